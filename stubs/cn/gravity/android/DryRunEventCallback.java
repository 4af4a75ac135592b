/*
 * Stand-in for the Gravity Engine SDK's postback decision callback.
 */
package cn.gravity.android;

import org.json.JSONException;
import org.json.JSONObject;

public interface DryRunEventCallback {
    void onEmpty();

    void onFailed(String errorMessage);

    void onTrackKeyActive(String platform, String trackKey, JSONObject params);

    void onTrackPay(String platform, int orderTotalPrice, String orderId, JSONObject eventParams) throws JSONException;
}
