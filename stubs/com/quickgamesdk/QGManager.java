/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not rebuilt here. It signs
 * in a local guest account kept in the app's SharedPreferences, logs what would be shown, and, as
 * a billing stand-in, never takes a payment.
 */
package com.quickgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quickgamesdk.callback.QGCallBack;
import com.quickgamesdk.entity.QGOrderInfo;
import com.quickgamesdk.entity.QGRoleInfo;
import com.quickgamesdk.entity.QGUserExtInfo;

import java.util.UUID;

public class QGManager {
    private static final String TAG = "QGManager";
    private static final String PREFS = "qg_account";
    private static final String GUEST = "guest";

    private static Context appContext;
    private static boolean initialized;
    private static QGCallBack logoutCallback;
    private static String uid, token, userName;

    public static void showPrivace(Activity activity, QGCallBack callBack) {
        appContext = activity.getApplicationContext();
        callBack.onSuccess();
    }

    /** A new app session: nobody is signed in until login or slienceLogin. */
    public static void init(Activity activity, String productCode, QGCallBack callBack) {
        appContext = activity.getApplicationContext();
        uid = token = userName = null;
        initialized = !TextUtils.isEmpty(productCode);
        if (initialized) {
            callBack.onSuccess();
        } else {
            callBack.onFailed("empty product code");
        }
    }

    public static void setLogoutCallback(QGCallBack callBack) {
        logoutCallback = callBack;
    }

    public static void login(Activity activity, QGCallBack callBack) {
        if (!initialized) {
            callBack.onFailed("SDK not initialised");
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String keptUid = prefs.getString("uid", null);
        if (keptUid == null) {
            keptUid = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("uid", keptUid).putString("user_name", GUEST + keptUid.substring(0, 6)).apply();
        }
        signIn(prefs, callBack);
    }

    public static void slienceLogin(Activity activity, QGCallBack callBack) {
        SharedPreferences prefs = prefs(activity);
        if (!prefs.contains("uid")) {
            callBack.onFailed("no account to sign in again");
            return;
        }
        signIn(prefs, callBack);
    }

    private static void signIn(SharedPreferences prefs, QGCallBack callBack) {
        uid = prefs.getString("uid", null);
        userName = prefs.getString("user_name", null);
        token = UUID.randomUUID().toString();
        Log.d(TAG, "signed in uid=" + uid + " user_name=" + userName);
        callBack.onSuccess();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUID() { return uid; }

    public static String getLoginToken() { return token; }

    public static String getUserName() { return userName; }

    public static String getLoginType() { return uid == null ? "" : GUEST; }

    /** A guest account has no real-name record. */
    public static int getAge() { return 0; }

    public static boolean getRealName() { return false; }

    /** A guest account has no third-party login. */
    public static QGUserExtInfo getExtInfo() { return new QGUserExtInfo("", 0); }

    /**
     * This stub uses Settings.Secure.ANDROID_ID as the OAID and returns an empty string until init
     * or showPrivace sets the context. On a real device the OAID is an advertising identifier
     * separate from the Android ID.
     */
    public static String getOaid() {
        String id = appContext == null ? null
                : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void logout(Activity activity) {
        if (uid == null) {
            if (logoutCallback != null) {
                logoutCallback.onFailed("nobody is signed in");
            }
            return;
        }
        uid = token = userName = null;
        prefs(activity).edit().clear().apply();
        if (logoutCallback != null) {
            logoutCallback.onSuccess();
        }
    }

    public static void exit(Activity activity, QGCallBack callBack) {
        Log.d(TAG, "exit confirmed");
        callBack.onSuccess();
    }

    public static void showFloat(boolean landscape) {
        Log.d(TAG, "showFloat " + (landscape ? "landscape" : "portrait"));
    }

    public static void hideFloat() {
        Log.d(TAG, "hideFloat");
    }

    public static void showUserCenter(Activity activity) {
        Log.d(TAG, "showUserCenter uid=" + uid + " user_name=" + userName);
    }

    public static void setGameRoleInfo(Activity activity, QGRoleInfo info) {
        Log.d(TAG, "setGameRoleInfo " + info);
    }

    public static void pay(Activity activity, QGRoleInfo role, QGOrderInfo order, QGCallBack callBack) {
        Log.d(TAG, "pay " + order + " " + role);
        if (uid == null) {
            callBack.onFailed("nobody is signed in");
        } else if (TextUtils.isEmpty(order.getProductOrderId())) {
            callBack.onFailed("no product order ID");
        } else {
            callBack.onFailed("not paid");
        }
    }
}
