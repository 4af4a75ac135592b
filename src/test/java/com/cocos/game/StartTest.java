/*
 * Checks launch: the channel SDK is initialised, the script is told, and lifecycle calls reach
 * SDKWrapper and QKCustomService.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class StartTest extends ScriptTest {
    @Test
    public void startInitialisesTheChannelSdkAndTellsScript() {
        // With no ANDROID_ID set, the OAID is empty. CheckInitSdkState later repeats the same init
        // message.
        String init = "_on_native_init_finish {\"state\":\"success\",\"oaid\":\"\"}";
        assertTrue(sent.contains(init));
        assertEquals("com.cocos.game", activity.getPackageName());
        assertTrue(logged("SDKWrapper", "init"));
        assertEquals(List.of(init), send("CheckInitSdkState", ""));
    }

    @Test
    public void lifecycleReachesTheSdks() {
        // Driving the activity to destroy shows each lifecycle step forwarded to both stubs.
        controller.pause().stop().destroy();
        assertTrue(logged("SDKWrapper", "onStart"));
        assertTrue(logged("SDKWrapper", "onResume"));
        assertTrue(logged("SDKWrapper", "onDestroy"));
        assertTrue(logged("QKCustomService", "onStart"));
        assertTrue(logged("QKCustomService", "onDestroy"));
    }
}
