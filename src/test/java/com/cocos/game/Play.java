package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches AppActivity in Robolectric and plays the game script's part from the file
 * named by -Dscript, one "event argument" line each; "!pause", "!resume" and "!destroy" drive the
 * activity's lifecycle. Surefire leaves it out of `mvn test`: run it as the README says.
 */
public class Play extends ScriptTest {
    private int toastsSeen;
    private boolean destroyed;

    @Override
    public void launch() {
        ShadowLog.stream = System.out;
        super.launch();
        report();
    }

    @Override
    protected void onScript(String name, String arg) {
        super.onScript(name, arg);
        System.out.println("< " + name + " " + arg);
    }

    @Test
    public void play() throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("!pause")) {
                controller.pause();
            } else if (line.equals("!resume")) {
                controller.resume();
            } else if (line.equals("!destroy")) {
                controller.pause().stop().destroy();
                destroyed = true;
            } else {
                int space = line.indexOf(' ');
                send(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
            }
            report();
        }
        if (!destroyed) {
            controller.pause().stop().destroy();
        }
    }

    /** Prints the Toast shown and the activities started since the last report. */
    private void report() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent.toUri(0));
        }
    }
}
