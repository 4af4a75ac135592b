/*
 * Stand-in for the Gravity Engine SDK's initialise callback.
 */
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMessage, JSONObject responseBody);

    void onSuccess(JSONObject responseBody, JSONObject requestPayload);
}
