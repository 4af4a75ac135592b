/*
 * Stand-in for an outside JSON helper that ships under a shrunk name: it reads a JSON text into
 * an object of the given class, handing on to Jackson.
 */
package l4;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class s_2 {
    private final ObjectMapper mapper = new ObjectMapper();

    public <T> T p(String json, Class<T> type) throws IOException {
        return mapper.readValue(json, type);
    }
}
