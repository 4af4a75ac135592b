/*
 * Bridges a Cocos game's script layer to several native SDKs: the QG account and payment SDK, the
 * Gravity Engine analytics SDK, Bugly crash reporting and a QK customer-service screen. Script
 * messages arrive through the one JsbBridge callback, are looked up by event name in the static
 * mJsbCallbacks map and, for most events, are re-posted to the UI thread, where a _sdk_* method
 * calls into an SDK. Results travel back through _callJs_* methods, which hop to the game thread
 * and send a named message with a string payload, often JSON. Start-up order matters: onCreate
 * registers the handlers, the privacy prompt must succeed before QG init, and only QG init success
 * creates the Gravity Engine instance that the ge handlers need. Login state lives in mLogout and
 * SDK init state in initState.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.gravity.android.DryRunEventCallback;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.qk.plugin.customservice.utils.ParamUtils;
import com.quickgamesdk.QGManager;
import com.quickgamesdk.callback.QGCallBack;
import com.quickgamesdk.entity.QGOrderInfo;
import com.quickgamesdk.entity.QGRoleInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {
    /**
     * Shape of the JSON that script posts with BuglyPostException; Jackson fills these public
     * fields by name, and only reason and message are forwarded to Bugly. With Jackson's default
     * settings an unknown key makes readValue throw, which the handler catches and prints, so
     * nothing is posted for that report.
     */
    public static class JSException {
        public String message;
        public String name;
        public String reason;
    }

    /**
     * One handler per script event name; it receives the raw argument string exactly as script
     * sent it, and each handler does its own parsing.
     */
    public interface CustomJsbCallback {
        void onTrigger(String data);
    }

    /**
     * Static, so it outlives any one activity instance; each _initJsbBridge run puts the same keys
     * again, and HashMap.put replaces the earlier lambdas that captured the previous activity.
     */
    public static HashMap<String, CustomJsbCallback> mJsbCallbacks = new HashMap<>();
    private static final String TAG = "zgdz";

    private static final String GE_ACCESS_TOKEN = "YOUR_GE_ACCESS_TOKEN";
    private static final String QUICK_PRODUCT_CODE = "YOUR_QUICK_PRODUCT_CODE";
    private static final String QUICK_PRODUCT_CODE_DEBUG = "YOUR_QUICK_PRODUCT_CODE_DEBUG";
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;

    private static final String CUSTOM_SERVICE_APPID = "YOUR_CUSTOM_SERVICE_APP_ID";

    /**
     * Holds "none" until QG init reports, then "fail" or "success"; _callJs_onInitSdkFinish reads
     * it when its game-thread task runs, so a CheckInitSdkState that arrives before init finishes
     * replies "none".
     */
    public String initState = "none";

    /**
     * Assigned in onCreate before _init runs; used as the context for every toast in this class.
     */
    private Activity mActivity = null;
    private GravityEngineSDK mGeSDKIns;

    /**
     * Starts true so a Logout request is ignored before any login; _doLoginSuccess clears it and
     * the logout listener sets it again.
     */
    private boolean mLogout = true;
    /**
     * Divisor for the order price reported in onTrackPay; default 100, replaced by payAmountRate
     * from each GeTrackCtrl request before its dry run starts. Example: order_total_price 600 with
     * rate 100 is reported as (int)(600 / 100.0) = 6.
     */
    private double mPayAmountRate = 100;
    /**
     * Set on the first successful GE initialize and not cleared anywhere in this class, so later
     * GeInitialize requests reply "success" without calling the SDK again.
     */
    private boolean mInitGeSuccess = false;

    /**
     * Shows the reason in a toast and sends {"reason":..., "is_success":false} to script; if
     * building the JSON throws, script receives an empty string instead.
     */
    private void _doLoginFail(String reason) {
        Toast.makeText(mActivity, "登录失败: " + reason, Toast.LENGTH_SHORT).show();
        String loginResult = "";
        try {
            JSONObject result = new JSONObject();
            result.put("reason", reason);
            result.put("is_success", false);
            loginResult = result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _callJs_loginFinish(loginResult);
    }

    /**
     * Shared by Login and SilenceLogin; clears mLogout so a later Logout reaches the SDK, then
     * reads uid, token and user name from QGManager at this moment and sends them with is_success
     * true.
     */
    private void _doLoginSuccess() {
        mLogout = false;
        String loginResult = "";

        try {
            JSONObject result = new JSONObject();
            result.put("uid", QGManager.getUID());
            result.put("token", QGManager.getLoginToken());
            result.put("user_name", QGManager.getUserName());
            result.put("is_success", true);
            loginResult = result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _callJs_loginFinish(loginResult);
    }

    /**
     * Builds {"state":..., "param":...} for _on_native_pay_finish; _sdk_pay passes the SDK's
     * failure reason as param on fail and the request's product_id on success. Returns an empty
     * string if building fails.
     */
    private String _getPayFinishStr(String state, String param) {
        String payFinishResult = "";
        try {
            JSONObject result = new JSONObject();
            result.put("state", state);
            result.put("param", param);
            payFinishResult = result.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return payFinishResult;
    }

    /**
     * Registers the logout listener before anything else, then shows the privacy prompt. Declining
     * ends the process without sending any init result to script; accepting starts Bugly and then
     * QG init, so Bugly is never started without consent.
     */
    private void _init() {
        _log("init start");

        // 注销
        QGManager.setLogoutCallback(new QGCallBack() {
            @Override
            public void onFailed(String reason) {
                _log("logout fail" + reason);
                Toast.makeText(mActivity, "注销失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Hides the float, marks the user logged out so further Logout requests are
                // ignored, and tells script with an empty payload.
                _log("logout success");
                Toast.makeText(mActivity, "注销成功", Toast.LENGTH_SHORT).show();
                QGManager.hideFloat();
                mLogout = true;
                _callJs_onLogout();
            }
        });

        // 初始化SDK
        QGManager.showPrivace(this, new QGCallBack() {
            @Override
            public void onFailed(String reason) {
                _log("showPrivace fail");
                // Refusing the privacy prompt terminates the whole process rather than only
                // closing this activity.
                System.exit(0);
                finish();
            }

            @Override
            public void onSuccess() {
                // Bugly starts here, after consent and before QG init begins.
                _log("showPrivace success");
                // bugly
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // end bugly

                _initQG();
            }
        });
        _log("init end");
    }

    /**
     * Fills mJsbCallbacks and then installs the single JsbBridge callback that dispatches into it.
     * Most handlers re-post their work to the UI thread with runOnUiThread, so SDK calls and
     * toasts run there; BuglyPostException and BuglySetUserId run directly on whichever thread
     * delivers the event.
     */
    private void _initJsbBridge() {

        _log("activity _initJsbBridge start");

        // Replies with the current initState and the OAID, whatever stage init has reached, so
        // script can ask for the result again instead of relying only on the push from _initQG.
        mJsbCallbacks.put("CheckInitSdkState", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _callJs_onInitSdkFinish();
                }
            });
        });
        // The argument is a fallback client ID, used only when the SDK's OAID is empty; the
        // automatic call from _initQG passes null instead.
        mJsbCallbacks.put("GeInitialize", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _log("GeInitialize");
                    _initGravityEngine(data);
                }
            });
        });
        mJsbCallbacks.put("GeBindTa", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_geBindTa(data);
                }
            });
        });
        mJsbCallbacks.put("GeGetClientID", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_geGetClientID();
                }
            });
        });
        mJsbCallbacks.put("GeUserSet", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_geUserSet(data);
                }
            });
        });
        mJsbCallbacks.put("GeTrackAdShowEvent", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_geTrackAdShowEvent(data);
                }
            });
        });
        mJsbCallbacks.put("Login", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_login();
                }
            });
        });
        mJsbCallbacks.put("SilenceLogin", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_silenceLogin();
                }
            });
        });
        mJsbCallbacks.put("GetLoginType", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_getLoginType();
                }
            });
        });
        // The argument is compared with the exact string "true" to choose landscape.
        mJsbCallbacks.put("ShowFloat", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_showFloat(data);
                }
            });
        });
        mJsbCallbacks.put("HideFloat", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_hideFloat();
                }
            });
        });
        mJsbCallbacks.put("ShowUserCenter", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_showUserCenter();
                }
            });
        });
        mJsbCallbacks.put("GetAge", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_getAge();
                }
            });
        });
        mJsbCallbacks.put("GetRealName", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_getRealName();
                }
            });
        });
        mJsbCallbacks.put("GetExtUserInfo", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_getExtUserInfo();
                }
            });
        });
        mJsbCallbacks.put("CheckNotificationEnabled", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_checkNotificationEnabled();
                }
            });
        });

        mJsbCallbacks.put("JumpToNotificationSetting", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_jumpToNotificationSetting();
                }
            });
        });

        mJsbCallbacks.put("Logout", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_logout();
                }
            });
        });
        mJsbCallbacks.put("Exit", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_exit();
                }
            });
        });
        // The argument is the order JSON whose keys _sdk_pay reads.
        mJsbCallbacks.put("Pay", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_pay(data);
                }
            });
        });
        mJsbCallbacks.put("GeTrackCtrl", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_geTrackCtrl(data);
                }
            });
        });
        mJsbCallbacks.put("SetGameRoleInfo", data -> {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_setGameRoleInfo(data);
                }
            });
        });
        // Parses with Jackson rather than org.json; the category 4 and the "JS ERROR" label are
        // fixed, and reason then message are passed in that order. A parse failure is only
        // printed, and script gets no reply either way.
        mJsbCallbacks.put("BuglyPostException", data -> {
            ObjectMapper serial = new ObjectMapper();
            try {
                JSException exception = serial.readValue(data, JSException.class);
                CrashReport.postException(4, "JS ERROR", exception.reason, exception.message, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // Passes the raw argument to Bugly as the user id, with no parsing or empty check.
        mJsbCallbacks.put("BuglySetUserId", data -> {
            CrashReport.setUserId(data);
        });
        // The customer-service bean must be installed before the chat screen opens, so _sdk_initKf
        // runs first inside the same UI-thread task.
        mJsbCallbacks.put("ShowKf",data->{
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _sdk_initKf(data);
                    QKCustomService.getInstance().goChatActivity(AppActivity.this);
                }
            });
        });
        // Single entry point for all script-to-native events; the event name must match a key
        // exactly, and names with no entry are dropped without a reply.
        JsbBridge.setCallback((eventName, arg) -> {
            if (mJsbCallbacks.containsKey(eventName)) {
                mJsbCallbacks.get(eventName).onTrigger(arg);
            }
        });


        _log("activity _initJsbBridge end");
    }

    /**
     * Chooses the debug product code whenever _isDebug is true. On success it reports to script
     * first, then creates the Gravity Engine instance and tries GE init with no fallback ID, so
     * this attempt works only if QGManager already has a non-empty OAID. On failure Gravity Engine
     * is never created, so later ge requests reply "fail" or "error" or do nothing.
     */
    private void _initQG() {
        _log("_initQG start");
        QGManager.init(this, _isDebug()?QUICK_PRODUCT_CODE_DEBUG:QUICK_PRODUCT_CODE, new QGCallBack() {
            @Override
            public void onFailed(String reason) {
                _log("_initQG onFailed");
                Toast.makeText(mActivity, "初始化失败:" + reason, Toast.LENGTH_SHORT).show();
                initState = "fail";
                _callJs_onInitSdkFinish();
            }

            @Override
            public void onSuccess() {
                _log("_initQG onSuccess");
                Toast.makeText(mActivity, "初始化成功", Toast.LENGTH_SHORT).show();
                initState = "success";

                _callJs_onInitSdkFinish();

                // _setupGravityEngine must run first, since _initGravityEngine replies "fail"
                // while mGeSDKIns is null. With an empty OAID and the null fallback, the call
                // below only logs and sends nothing to script; script can retry with GeInitialize
                // and its own ID.
                _setupGravityEngine();
                _initGravityEngine(null);

            }
        });
        _log("_initQG end");
    }

    /**
     * Counts null, "" and any value that trims to "0" as missing. Example: " 0 " is empty, but
     * "00" and a string of spaces alone are not, since trimming spaces gives "" and that is not
     * compared.
     */
    private boolean _isEmptyClientID(String clientID) {
        return clientID == null || clientID.equals("") || clientID.trim().equals("0");
    }

    /**
     * Prefers QGManager's OAID and falls back to defaultClientID only when the OAID counts as
     * empty; for example OAID "0" with default "abc" initializes with "abc". Checks run in this
     * order: no usable ID returns with no reply, an earlier success replies "success" at once, a
     * missing SDK instance replies "fail", otherwise initialize runs and replies from its
     * callback.
     */
    private void _initGravityEngine(String defaultClientID) {
        String clientID = QGManager.getOaid();
        if (_isEmptyClientID(clientID)) {
            clientID = defaultClientID;
        }

        if (_isEmptyClientID(clientID)) {
            _log("ge _initGravityEngine fail, empty oaid", defaultClientID);
            return;
        }
        _log("ge _initGravityEngine id = " + clientID);

        if (mInitGeSuccess) {
            _callJs_onGeInitFinish("success");
            return;
        }

        // mGeSDKIns is assigned only in _setupGravityEngine, which runs only after QG init
        // succeeds. Until then the ge handlers skip the SDK: this one replies "fail", GeTrackCtrl
        // replies "error" and the others do nothing. The same value is passed as both the first
        // and second ID argument.
        if (mGeSDKIns == null) {
            _callJs_onGeInitFinish("fail");
            return;
        }
        mGeSDKIns.initialize(GE_ACCESS_TOKEN, clientID, clientID, GameEnv.CHANNEL, new InitializeCallback() {
            @Override
            public void onFailed(String errorMessage, JSONObject responseBody) {
                _log("ge initialize failed " + errorMessage);
                _callJs_onGeInitFinish("fail");
            }

            @Override
            public void onSuccess(JSONObject responseBody, JSONObject requestPayload) {
                _log("ge initialize success");
                mInitGeSuccess = true;
                mGeSDKIns.trackRegisterEvent();
                _callJs_onGeInitFinish("success");
            }
        }, false);
    }

    /**
     * Any ENV other than exactly "release" counts as debug; this picks the debug product code and
     * makes the two-argument _log print its extra value.
     */
    private boolean _isDebug() {
        return !GameEnv.ENV.equals("release");
    }

    /**
     * The extra value, often raw request JSON, is appended only in debug; release logs carry the
     * message alone. No separator is inserted between the two.
     */
    private void _log(String message, String obj) {
        if (_isDebug()) {
            Log.d(TAG, message + obj);
        } else {
            Log.d(TAG, message);
        }
    }

    private void _log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Reads this app's system notification switch and sends it to script as the text "true" or
     * "false".
     */
    private void _sdk_checkNotificationEnabled() {
        _log("_sdk_checkNotificationEnabled");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        _callJs_checkNotificationEnabled(Boolean.toString(manager.areNotificationsEnabled()));
    }

    /**
     * Opens this app's notification settings screen; nothing is sent back to script, so script has
     * to call CheckNotificationEnabled again to see any change the user made.
     */
    private void _sdk_jumpToNotificationSetting() {
        _log("_sdk_jumpToNotificationSetting");
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    /**
     * Only creates and starts the shared instance from the access token; the separate initialize
     * step with a client ID happens in _initGravityEngine.
     */
    private void _setupGravityEngine() {
        GEConfig geConfig = GEConfig.getInstance(getApplicationContext(), GE_ACCESS_TOKEN);
        mGeSDKIns = GravityEngineSDK.setupAndStart(geConfig);
    }

    /**
     * Like the other _callJs_* helpers, it sends on the game thread through
     * CocosHelper.runOnGameThread, so the UI or SDK thread that produced the value never calls
     * sendToScript itself; the message name is what the script side listens for.
     */
    private void _callJs_geGetClientID(String clientID) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                _log("_on_native_ge_get_client_id");
                JsbBridge.sendToScript("_on_native_ge_get_client_id", clientID);
            }
        });
    }

    /**
     * The payload is "empty", "error", or the order id passed to onTrackPay.
     */
    private void _callJs_geOnTrackPayFinish(String state) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                _log("_on_native_ge_on_track_pay_finish", state);
                JsbBridge.sendToScript("_on_native_ge_on_track_pay_finish", state);
            }
        });
    }

    /**
     * The age is sent as decimal text, for example 18 becomes "18".
     */
    private void _callJs_getAge(int age) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_get_age", Integer.toString(age));
            }
        });
    }

    /**
     * Sends the Boolean as the text "true" or "false".
     */
    private void _callJs_getRealName(Boolean realName) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_get_real_name", realName.toString());
            }
        });
    }

    private void _callJs_getJPushRegisterID(String id) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_get_jpush_register_id", id);
            }
        });
    }

    private void _callJs_getExtUserInfo(String json) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_get_ext_user_info", json);
            }
        });
    }

    private void _callJs_getLoginType(String loginType) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_get_login_type", loginType);
            }
        });
    }

    private void _callJs_checkNotificationEnabled(String enabled) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_check_notification_enabled", enabled);
            }
        });
    }

    /**
     * The payload is the JSON built by _doLoginSuccess or _doLoginFail, or an empty string when
     * building it failed.
     */
    private void _callJs_loginFinish(String loginResult) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_login_result", loginResult);
            }
        });
    }

    private void _callJs_payFinish(String payFinishResult) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_pay_finish", payFinishResult);
            }
        });
    }

    /**
     * The payload is empty; the message name alone carries the news.
     */
    private void _callJs_onLogout() {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridge.sendToScript("_on_native_logout", "");
            }
        });
    }

    private void _callJs_onGeInitFinish(String state) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                _log("_on_native_ge_init_finish", state);
                JsbBridge.sendToScript("_on_native_ge_init_finish", state);
            }
        });
    }

    /**
     * Reads initState and the OAID when the task runs on the game thread, not when it was posted,
     * so the reply reflects the latest state. The payload is {"state":..., "oaid":...}, or an
     * empty string if building fails.
     */
    private void _callJs_onInitSdkFinish() {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String id = QGManager.getOaid();
                _log("_on_native_init_finish, " + initState + ", id = " + id);

                String ret = "";
                try {
                    JSONObject result = new JSONObject();
                    result.put("state", initState);
                    result.put("oaid", id);
                    ret = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsbBridge.sendToScript("_on_native_init_finish", ret);
            }
        });
    }

    /**
     * Expects JSON with account_id and distinct_id; optString turns a missing key into an empty
     * string. Does nothing before Gravity Engine is created, and bad JSON is only printed, with no
     * reply to script.
     */
    private void _sdk_geBindTa(String rawData) {
        _log("_sdk_geBindTa", rawData);
        if (mGeSDKIns == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawData);
            String account_id = data.optString("account_id");
            String distinct_id = data.optString("distinct_id");
            mGeSDKIns.bindTAThirdPlatform(account_id, distinct_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the OAID as QGManager returns it, which may be empty; unlike
     * _initGravityEngine, no fallback ID or emptiness check is applied.
     */
    private void _sdk_geGetClientID() {
        _log("_sdk_geGetClientID");
        _callJs_geGetClientID(QGManager.getOaid());
    }

    /**
     * All string fields default to "" when missing; a missing ecpm gives NaN from optDouble, which
     * stays NaN after the cast to float.
     */
    private void _sdk_geTrackAdShowEvent(String rawData) {
        _log("_sdk_geTrackAdShowEvent", rawData);
        if (mGeSDKIns == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawData);
            String ad_union_type = data.optString("ad_union_type");
            String ad_placement_id = data.optString("ad_placement_id");
            String ad_source_id = data.optString("ad_source_id");
            String ad_type = data.optString("ad_type");
            String ad_n_type = data.optString("ad_n_type");
            float ecpm = (float) data.optDouble("ecpm");
            mGeSDKIns.trackAdShowEvent(ad_union_type, ad_placement_id, ad_source_id, ad_type, ad_n_type, ecpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any argument other than exactly "true", including "True", passes false.
     */
    private void _sdk_showFloat(String is_landscape) {
        _log("_sdk_showFloat");
        QGManager.showFloat(is_landscape.equals("true"));
    }

    private void _sdk_hideFloat() {
        _log("_sdk_hideFloat");
        QGManager.hideFloat();
    }

    private void _sdk_getAge() {
        _log("_sdk_getAge");
        _callJs_getAge(QGManager.getAge());
    }

    private void _sdk_getRealName() {
        _log("_sdk_getRealName");
        _callJs_getRealName(QGManager.getRealName());
    }

    private void _sdk_getLoginType() {
        _log("_sdk_getLoginType");
        _callJs_getLoginType(QGManager.getLoginType());
    }

    /**
     * Sends {"open_id":..., "open_type":...}; the try only covers building the JSON, and a failure
     * there sends an empty string.
     */
    private void _sdk_getExtUserInfo() {
        _log("_sdk_getExtUserInfo");
        String oauthId = QGManager.getExtInfo().getOauthId();
        int oauthType = QGManager.getExtInfo().getOauthType();
        String ret = "";
        try {
            JSONObject result = new JSONObject();
            result.put("open_id", oauthId);
            result.put("open_type", oauthType);
            ret = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _callJs_getExtUserInfo(ret);
    }

    private void _sdk_showUserCenter() {
        _log("_sdk_showUserCenter");
        QGManager.showUserCenter(this);
    }

    /**
     * Forwards the whole parsed object as user properties; non-object JSON is only printed.
     */
    private void _sdk_geUserSet(String rawData) {
        _log("_sdk_geUserSet", rawData);
        if (mGeSDKIns == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawData);
            mGeSDKIns.user_set(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both outcomes reach script only through _on_native_login_result, via the same _doLoginFail
     * and _doLoginSuccess helpers used by SilenceLogin.
     */
    private void _sdk_login() {
        _log("_sdk_login");
        QGManager.login(this, new QGCallBack() {
            @Override
            public void onFailed(String reason) {
                _log("login onFailed");
                _doLoginFail(reason);
            }

            @Override
            public void onSuccess() {
                _log("login onSuccess");
                _doLoginSuccess();
            }
        });
    }

    private void _sdk_silenceLogin() {
        _log("_sdk_silenceLogin");
        QGManager.slienceLogin(this, new QGCallBack() {
            @Override
            public void onFailed(String reason) {
                _log("slienceLogin onFailed");
                _doLoginFail(reason);
            }

            @Override
            public void onSuccess() {
                _log("slienceLogin onSuccess");
                _doLoginSuccess();
            }
        });
    }

    /**
     * Ignored while mLogout is true, that is before the first login success or after a logout; the
     * result arrives through the listener registered in _init, not here.
     */
    private void _sdk_logout() {
        if (mLogout) {
            return;
        }

        _log("_sdk_logout");
        QGManager.logout(this);
    }

    /**
     * Only a successful exit closes the activity; on failure nothing happens and script is not
     * told.
     */
    private void _sdk_exit() {
        _log("_sdk_exit");
        QGManager.exit(this, new QGCallBack() {
            @Override
            public void onFailed(String s) {
            }

            @Override
            public void onSuccess() {
                finish();
            }
        });
    }

    /**
     * Turns the script's order JSON into QG role and order objects and starts payment. The amount
     * is String.valueOf of a double, so a price of 6 is sent as "6.0", and the count is fixed at
     * 1. Success reports the request's product_id through _on_native_pay_finish and failure
     * reports the SDK's reason; malformed JSON is only logged, so script gets no pay result.
     */
    private void _sdk_pay(String rawData) {
        _log("_sdk_pay", rawData);
        try {
            JSONObject data = new JSONObject(rawData);
            String productOrderId = data.optString("product_id");
            double price = data.optDouble("price");
            String extStr = data.optString("extra");

            // Role fields below are copied straight from the request, and a missing key becomes an
            // empty string.
            QGOrderInfo orderInfo = new QGOrderInfo();
            //　设置角色信息
            QGRoleInfo roleInfo = new QGRoleInfo();
            //　设置当前登录用户角色ID（设置当前登录用户游戏里面的角色ID，如果不能传或者游戏无该角色ID，则传入默认的游戏里面的角色ID）
            roleInfo.setRoleId(data.optString("role_id"));
            //　设置当前登录用户角色等级（设置当前登录用户游戏角色等级，如果不能传或者游戏无该角色等级，则传入默认的游戏角色等级）
            roleInfo.setRoleLevel(data.optString("role_level"));
            //　设置当前登录用户角色名称（设置当前登录用户游戏角色名称，如果不能传或者游戏无该角色名称，则传入默认的游戏角色名称）
            roleInfo.setRoleName(data.optString("role_name"));
            //　设置当前登录用户所属服务器（如果不能传或者游戏无该appId，则传入默认的游戏appId）
            roleInfo.setServerName(data.optString("server_name"));
            //　设置用户VIP等级（设置当前登录用户VIP等级，如果不能传或者游戏无VIP等级，则传入默认的VIP等级）
            roleInfo.setVipLevel(data.optString("vip_level"));

            //　设置金额（必填） 设置SDK拉起支付时需要支付的金额（jz 价格）

            orderInfo.setAmount(String.valueOf(price));
            //　设置购买数量（默认为1，必填） 成功必须为正整数
            orderInfo.setCount(1);
            //　设置扩展参数（QG透传字段，支付成功后SDK回调的参数为QG支付回调内的参数（游戏自定义），选填）
            orderInfo.setExtrasParams(extStr);
            //　设置第三方的订单描述（选填）
            orderInfo.setPayParam(data.optString("item_desc"));
            //　设置商品名称，也就是订单名称（必填） SDK拉起支付时展示的商品名称（jz:道具名称）
            orderInfo.setOrderSubject(data.optString("item_name"));
            //　设置第三方的订单号，需填写不能为空
            orderInfo.setProductOrderId(productOrderId);

            QGManager.pay(this, roleInfo, orderInfo, new QGCallBack() {
                @Override
                public void onFailed(String reason) {
                    _callJs_payFinish(_getPayFinishStr("fail", reason));
                }

                @Override
                public void onSuccess() {
                    _callJs_payFinish(_getPayFinishStr("success", productOrderId));
                }
            });
        } catch (JSONException e) {
            _log("_sdk_pay err");
            e.printStackTrace();
        }
    }

    /**
     * Runs a Gravity Engine dry run keyed by the request's traceId and reports the outcome to
     * script. The callback is built first so that the not-set-up case can reuse its onFailed path
     * and reply "error". Each outcome except onTrackKeyActive sends one
     * _on_native_ge_on_track_pay_finish: "empty", "error" or the order id.
     */
    private void _sdk_geTrackCtrl(String rawData) {
        _log("_sdk_geTrackCtrl", rawData);

        DryRunEventCallback callback = new DryRunEventCallback() {
            @Override
            public void onEmpty() {
                Log.d(TAG, "[ge_track_ctrl] not need to postback anyone");
                // 不需要回传任何平台
                _callJs_geOnTrackPayFinish("empty");
            }

            @Override
            public void onFailed(String s) {
                Log.d(TAG, "[ge_track_ctrl] errorMsg " + s);
                _callJs_geOnTrackPayFinish("error");
            }

            // Only the "bytedance" branch reports anything: a game_addiction event whose
            // origin_event falls back to a fixed default when the params lack one. No reply goes
            // to script from this method.
            @Override
            public void onTrackKeyActive(String s, String trackKey, JSONObject jsonParams) {
                Log.d(TAG, "[ge_track_ctrl] p " + s + " " + trackKey);
                // 回传定向激活事件，构建激活参数，并回传
                if (s.equals("bytedance")) {
                    JSONObject params = new JSONObject();
                    String origin_event = jsonParams.optString("origin_event", "游戏过一关");

                    try {
                        params.put("origin_event", origin_event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ConvertReportHelper.onEventV3("game_addiction", params);
                } else if (s.equals("tencent")){
                }
            }

            // Divides the price by the mPayAmountRate set from this request and truncates to int,
            // for example 1999 with rate 100 gives 19. Missing fields use defaults such as num 1
            // and currency "$". The order id is sent to script whatever the platform.
            @Override
            public void onTrackPay(String platform, int order_total_price, String orderId, JSONObject eventParams) throws JSONException {
                Log.d(TAG, "[ge_track_ctrl] p " + platform + " " + order_total_price + " " + orderId);
                // 支付成功，回传支付事件，构建订单参数，并回传
                if (platform.equals("bytedance")) {
                    ConvertReportHelper.onEventPurchase(
                            eventParams.optString("type", ""),
                            eventParams.optString("name", ""),
                            eventParams.optString("id", ""),
                            eventParams.optInt("num", 1),
                            eventParams.optString("channel", ""),
                            eventParams.optString("currency", "$"),
                            true,
                            (int)(order_total_price / mPayAmountRate)
                    );
                } else if (platform.equals("tencent")){
                }

                _callJs_geOnTrackPayFinish(orderId);
            }
        };

        try {
            JSONObject data = new JSONObject(rawData);
            String order_id = data.optString("traceId");
            // Set before the dry run starts, so the division in onTrackPay uses this request's
            // rate.
            mPayAmountRate = data.optDouble("payAmountRate");
            // Product fields are copied from the top level of the request; optInt gives 0 for a
            // missing num.
            JSONObject product = new JSONObject();
            product.put("type", data.optString("type"));
            product.put("name", data.optString("name"));
            product.put("id", data.optString("id"));
            product.put("num", data.optInt("num"));
            product.put("channel", data.optString("channel"));
            product.put("currency", data.optString("currency"));

            // Checked after parsing, so malformed JSON is logged and sends no reply even when the
            // SDK is missing, while valid JSON without an SDK replies "error".
            if (mGeSDKIns == null) {
                callback.onFailed("Gravity Engine is not set up");
                return;
            }
            mGeSDKIns.dryRunEventWithCallback(order_id, product, callback);
        } catch (JSONException e) {
            _log("_sdk_geTrackCtrl err");
            e.printStackTrace();
        }
    }

    /**
     * Builds a QGRoleInfo from snake_case request keys, with role_fight_power going to the role
     * power, and hands it to QG; invalid JSON skips the call entirely.
     */
    public void _sdk_setGameRoleInfo(String rawData) {
        _log("_sdk_setGameRoleInfo", rawData);
        try {
            JSONObject data = new JSONObject(rawData);
            QGRoleInfo qgRoleInfo = new QGRoleInfo();
            qgRoleInfo.setBalance(data.optString("balance"));
            qgRoleInfo.setPartyName(data.optString("party_name"));
            qgRoleInfo.setRoleId(data.optString("role_id"));
            qgRoleInfo.setRoleLevel(data.optString("role_level"));
            qgRoleInfo.setRoleName(data.optString("role_name"));
            qgRoleInfo.setServerName(data.optString("server_name"));
            qgRoleInfo.setVipLevel(data.optString("vip_level"));
            qgRoleInfo.setRolePower(data.optString("role_fight_power"));
            QGManager.setGameRoleInfo(this, qgRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the customer-service bean. Empty data uses fixed literal nickname and VIP values;
     * otherwise the nickname id, name, note and VIP level come from uid, name, server_id and
     * vip_level. If the JSON fails to parse, the bean has only the common fields set below and is
     * still installed.
     */
    public void _sdk_initKf(String data) {
        _log("_sdk_initKf", data);
        CustomServiceBean bean = new CustomServiceBean();
        if (data.isEmpty()) {
            bean.setUid(QGManager.getUID());
            bean.setUsername(QGManager.getUserName());
            bean.setNickNameId("id");
            bean.setNickName("name");
            bean.setNickNameNote("0");
            bean.setVipLevel("0");
            bean.setSessionId(ParamUtils.getSessionID());
        }
        else {
            try {
                JSONObject jsonObject = new JSONObject(data);

                bean.setUid(QGManager.getUID());
                bean.setUsername(QGManager.getUserName());
                bean.setNickNameId(jsonObject.optString("uid"));
                bean.setNickName(jsonObject.optString("name"));
                bean.setNickNameNote(jsonObject.optString("server_id"));
                bean.setVipLevel(jsonObject.optString("vip_level"));
                bean.setSessionId(ParamUtils.getSessionID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These common fields are applied in both branches above.
        bean.setChannelCode("0");
        bean.setDeviceName(Build.MODEL);
        bean.setMainColor(-1);
        bean.setTitle("客服中心");
        bean.setPlatform("android");
        bean.setAppId(CUSTOM_SERVICE_APPID);

        // Must happen before goChatActivity, as the ShowKf handler ensures.
        QKCustomService.getInstance().setCustomServiceBean(bean);
    }


    /**
     * mActivity is set before _init, whose toasts use it, and the bridge handlers are registered
     * before SDK init starts, so script requests that arrive during init are dispatched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW
        SDKWrapper.shared().init(this);
        mActivity = this;

        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _initJsbBridge();
        _init();
    }

    /**
     * Shows the float again, with landscape false, only when QGManager reports a non-empty UID;
     * onPause hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        if(!TextUtils.isEmpty(QGManager.getUID())){
            QGManager.showFloat(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        QGManager.hideFloat();
    }

    /**
     * SDK teardown runs only when this activity is the task's root; any other instance returns
     * right after the framework call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        QKCustomService.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    /**
     * SDKWrapper is notified before the framework call and the QK custom service after it.
     */
    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
        QKCustomService.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SDKWrapper writes into outState before the framework saves it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * SDKWrapper reads the saved state before the framework restores it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }
}
