/*
 * Stand-in for the Gravity Engine SDK, an ad-attribution service that is not rebuilt here. It has
 * no server: events are logged as they would be sent, and with no attribution server there is no
 * ad platform to post back to.
 */
package cn.gravity.android;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngine";
    private boolean initialized;

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        Log.d(TAG, "setupAndStart " + config.context.getPackageName() + " access_token=" + config.accessToken);
        return new GravityEngineSDK();
    }

    public void initialize(String accessToken, String clientId, String secondId, String channel,
                           InitializeCallback callback, boolean asyncRegister) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(clientId)) {
            callback.onFailed(TextUtils.isEmpty(accessToken) ? "empty access token" : "empty client ID", null);
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("client_id", clientId).put("second_id", secondId).put("channel", channel);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage(), null);
            return;
        }
        initialized = true;
        Log.d(TAG, "initialize " + request);
        // The callback runs at once with an empty JSONObject as the response body, where the SDK
        // itself passes on the body that its server answered with.
        callback.onSuccess(new JSONObject(), request);
    }

    public void trackRegisterEvent() {
        Log.d(TAG, "track $AppRegister");
    }

    public void bindTAThirdPlatform(String accountId, String distinctId) {
        Log.d(TAG, "bindTAThirdPlatform account_id=" + accountId + " distinct_id=" + distinctId);
    }

    public void trackAdShowEvent(String adUnionType, String adPlacementId, String adSourceId,
                                 String adType, String adNType, float ecpm) {
        Log.d(TAG, "track $AdShow ad_union_type=" + adUnionType + " ad_placement_id=" + adPlacementId
                + " ad_source_id=" + adSourceId + " ad_type=" + adType + " ad_n_type=" + adNType + " ecpm=" + ecpm);
    }

    public void user_set(JSONObject properties) {
        Log.d(TAG, "user_set " + properties);
    }

    public void dryRunEventWithCallback(String orderId, JSONObject product, DryRunEventCallback callback) {
        if (!initialized) {
            callback.onFailed("not initialised");
        } else if (TextUtils.isEmpty(orderId)) {
            callback.onFailed("empty order ID");
        } else {
            Log.d(TAG, "dryRun order_id=" + orderId + " product=" + product);
            callback.onEmpty();
        }
    }
}
