/*
 * Stand-in for the Cocos engine's CocosHelper. There is no separate game thread here, so a task
 * for the game thread runs at once on the calling thread.
 */
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
