package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches AppActivity as Android does and plays the game script's side of JsbBridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptTest {
    /** What native sent to script since the last event, as "name argument" lines. */
    protected final List<String> sent = new ArrayList<>();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        JsbBridge.setScriptCallback(this::onScript);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected void onScript(String name, String arg) {
        sent.add(name + " " + arg);
    }

    /** Sends an event as script does and returns what native sent back. */
    protected List<String> send(String event, String arg) {
        sent.clear();
        JsbBridge.sendToNative(event, arg);
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
