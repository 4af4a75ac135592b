/*
 * Stand-in for the Cocos engine's JsbBridge, the message channel between the game script and
 * native code. It also plays the script's side: sendToNative hands a script message to the native
 * callback, and what native sends with sendToScript goes to the script-side callback.
 */
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptCallback;

    public static void setCallback(ICallback f) {
        callback = f;
    }

    /** Sets who receives, on the script's side, what native sends. */
    public static void setScriptCallback(ICallback f) {
        scriptCallback = f;
    }

    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) {
            scriptCallback.onScript(arg0, arg1);
        }
    }

    /** What the engine does when script calls the bridge. */
    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }
}
