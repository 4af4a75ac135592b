/*
 * Stand-in for the channel SDK's result callback. The channel SDK (sign-in and billing) is not
 * rebuilt here.
 */
package com.quickgamesdk.callback;

public interface QGCallBack {
    void onSuccess();

    void onFailed(String reason);
}
