/*
 * Checks the Gravity Engine events from the script and the start-up path that initialises Gravity
 * Engine with the channel SDK's OAID. The GravityEngineSDK stub logs under the GravityEngine tag
 * what it would send, and the tests read those logs and the replies ScriptTest collects. The
 * onScript override lets a test make the fake script send one more event the moment it hears
 * _on_native_init_finish. That reaches code that runs while the activity is still launching.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class GravityEngineTest extends ScriptTest {
    private static final String SUCCESS = "_on_native_ge_init_finish success";

    /** What script sends as soon as it hears the channel SDK's init result. */
    private String onInitFinish;

    @Override
    protected void onScript(String name, String arg) {
        super.onScript(name, arg);
        // The nested send runs inside the init-finish reply, so it reaches native during launch
        // rather than after it.
        if (name.equals("_on_native_init_finish") && onInitFinish != null) {
            JsbBridge.sendToNative(onInitFinish, "{}");
        }
    }

    private void setOaid(String oaid) {
        // The stub reads the OAID from Settings.Secure.ANDROID_ID, so writing that setting sets
        // the OAID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, oaid);
    }

    @Test
    public void startInitialisesWithTheOaid() {
        setOaid("oaid-1");
        // The OAID is read at start, so the first activity is destroyed and a new one launched.
        // Clearing sent drops the first launch's replies.
        controller.pause().stop().destroy();
        sent.clear();
        launch();
        // The relaunch reports oaid-1 to the script and then passes it to Gravity Engine as
        // client_id, which initialises successfully.
        assertTrue(sent.contains("_on_native_init_finish {\"state\":\"success\",\"oaid\":\"oaid-1\"}"));
        assertTrue(sent.contains(SUCCESS));
        assertTrue(logged("GravityEngine", "\"client_id\":\"oaid-1\""));
    }

    @Test
    public void geInitializeNeedsAnIdAndInitialisesOnce() {
        // The argument " 0 " gets no reply at all.
        assertTrue(send("GeInitialize", " 0 ").isEmpty());
        // A real client ID answers success and tracks the register event.
        assertEquals(List.of(SUCCESS), send("GeInitialize", "client-1"));
        assertTrue(logged("GravityEngine", "track $AppRegister"));
        // After the reset, a second GeInitialize still answers success but logs nothing to
        // GravityEngine, so set-up happens only once.
        ShadowLog.reset();
        assertEquals(List.of(SUCCESS), send("GeInitialize", "client-2"));
        assertTrue(ShadowLog.getLogsForTag("GravityEngine").isEmpty());
    }

    @Test
    public void geGetClientIdAnswersTheOaid() {
        setOaid("oaid-2");
        assertEquals(List.of("_on_native_ge_get_client_id oaid-2"), send("GeGetClientID", ""));
    }

    @Test
    public void geEventsReachGravityEngine() {
        // Each event's JSON fields are passed on as call arguments.
        send("GeBindTa", "{\"account_id\":\"a1\",\"distinct_id\":\"d1\"}");
        assertTrue(logged("GravityEngine", "bindTAThirdPlatform account_id=a1 distinct_id=d1"));
        send("GeUserSet", "{\"level\":3}");
        assertTrue(logged("GravityEngine", "user_set {\"level\":3}"));
        send("GeTrackAdShowEvent", "{\"ad_union_type\":\"csj\",\"ad_type\":\"reward\",\"ecpm\":1.5}");
        // Ad fields missing from the payload arrive as empty strings, and ecpm 1.5 passes through
        // as a float.
        assertTrue(logged("GravityEngine", "ad_union_type=csj ad_placement_id= ad_source_id= ad_type=reward ad_n_type= ecpm=1.5"));
    }

    @Test
    public void geEventsIgnoreDataThatIsNotJson() {
        ShadowLog.reset();
        for (String event : new String[] {"GeBindTa", "GeUserSet", "GeTrackAdShowEvent"}) {
            // None of the three events replies or logs to GravityEngine when its payload is not
            // JSON.
            assertTrue(send(event, "not json").isEmpty());
        }
        assertTrue(ShadowLog.getLogsForTag("GravityEngine").isEmpty());
    }

    @Test
    public void geTrackCtrlAnswersThePostbackDecision() {
        // Before GeInitialize the stub's dry run fails with "not initialised", which the script
        // hears as error. After it, an order with a traceId reaches the stub's onEmpty and is
        // heard as empty.
        assertEquals(List.of("_on_native_ge_on_track_pay_finish error"), send("GeTrackCtrl", "{\"payAmountRate\":100}"));
        send("GeInitialize", "client-1");
        assertEquals(List.of("_on_native_ge_on_track_pay_finish empty"),
                send("GeTrackCtrl", "{\"traceId\":\"order-1\",\"payAmountRate\":100,\"name\":\"Gems\",\"num\":1}"));
    }

    @Test
    public void geRequestsBeforeGravityEngineIsSetUpDoNotCrash() {
        // Each pass relaunches with the fake script sending one event during start-up. The first
        // destroy also ends the launch made before the test.
        for (String event : new String[] {"GeBindTa", "GeUserSet", "GeTrackAdShowEvent", "GeInitialize", "GeTrackCtrl"}) {
            onInitFinish = event;
            controller.pause().stop().destroy();
            launch();
        }
        // sent is not cleared between launches, so these checks see replies from all five passes.
        // Finishing the loop shows that none of the early events crashed the activity.
        assertTrue(sent.contains("_on_native_ge_init_finish fail"));
        assertTrue(sent.contains("_on_native_ge_on_track_pay_finish error"));
    }
}
