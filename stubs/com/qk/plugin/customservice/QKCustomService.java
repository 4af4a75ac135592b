/*
 * Stand-in for the customer-service chat SDK. The chat, with its own server and screen, is not
 * rebuilt here: opening it logs the session it would open.
 */
package com.qk.plugin.customservice;

import android.app.Activity;
import android.util.Log;

public class QKCustomService {
    private static final String TAG = "QKCustomService";
    private static final QKCustomService INSTANCE = new QKCustomService();
    private CustomServiceBean bean;

    public static QKCustomService getInstance() {
        return INSTANCE;
    }

    public void setCustomServiceBean(CustomServiceBean bean) {
        this.bean = bean;
    }

    public void goChatActivity(Activity activity) {
        if (bean == null) {
            Log.d(TAG, "no customer-service bean set, chat not opened");
        } else {
            Log.d(TAG, "open chat " + bean);
        }
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
