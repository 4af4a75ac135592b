/*
 * Checks how AppActivity answers the channel SDK events that a script sends over JsbBridge, with
 * the QGManager stub standing in for sign-in and billing. Each test starts from the activity that
 * ScriptTest launches. It sends an event with send, then reads either the "name argument" lines
 * native sent back or the lines the stub logged under the QGManager tag. Sign-in state matters
 * here, so several tests send Login first to get a uid, a token and the float ball.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quickgamesdk.QGManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ChannelSdkTest extends ScriptTest {
    private static final String LOGIN_RESULT = "_on_native_login_result ";

    /**
     * Sends a login-type event and parses its one reply. The reply is LOGIN_RESULT followed by a
     * JSON object, so cutting off LOGIN_RESULT's length leaves only the JSON.
     */
    private JSONObject loginResult(String event) throws JSONException {
        List<String> reply = send(event, "");
        // Exactly one reply is expected, so an extra message or a missing one fails here, before
        // parsing.
        assertEquals(1, reply.size());
        assertTrue(reply.get(0).startsWith(LOGIN_RESULT));
        return new JSONObject(reply.get(0).substring(LOGIN_RESULT.length()));
    }

    @Test
    public void loginAnswersTheSignedInAccount() throws JSONException {
        JSONObject result = loginResult("Login");
        assertTrue(result.getBoolean("is_success"));
        assertFalse(result.getString("uid").isEmpty());
        assertFalse(result.getString("token").isEmpty());
        assertFalse(result.getString("user_name").isEmpty());
    }

    @Test
    public void silenceLoginNeedsAKeptAccount() throws JSONException {
        // Robolectric gives each test empty SharedPreferences, so no account is kept yet.
        // SilenceLogin therefore fails first, and the reason reaches both the script and a toast
        // prefixed with 登录失败.
        JSONObject failed = loginResult("SilenceLogin");
        assertFalse(failed.getBoolean("is_success"));
        assertEquals("no account to sign in again", failed.getString("reason"));
        assertEquals("登录失败: no account to sign in again", ShadowToast.getTextOfLatestToast());

        // Login keeps the account, so the SilenceLogin after it signs the same uid in again.
        String uid = loginResult("Login").getString("uid");
        JSONObject again = loginResult("SilenceLogin");
        assertTrue(again.getBoolean("is_success"));
        assertEquals(uid, again.getString("uid"));
    }

    @Test
    public void accountQueriesAnswerScript() {
        send("Login", "");
        // Each answer is plain text after the event name: the signed-in guest reports login type
        // guest, age 0 and no real name.
        assertEquals(List.of("_on_native_get_login_type guest"), send("GetLoginType", ""));
        assertEquals(List.of("_on_native_get_age 0"), send("GetAge", ""));
        assertEquals(List.of("_on_native_get_real_name false"), send("GetRealName", ""));
        // The extended info goes to the script as JSON with an empty open_id and open_type 0.
        assertEquals(List.of("_on_native_get_ext_user_info {\"open_id\":\"\",\"open_type\":0}"), send("GetExtUserInfo", ""));
    }

    @Test
    public void floatBallFollowsScript() {
        // The check on the argument is case-sensitive: "true" gives landscape, while "True" gives
        // portrait.
        send("ShowFloat", "true");
        assertTrue(logged("QGManager", "showFloat landscape"));
        send("ShowFloat", "True");
        assertTrue(logged("QGManager", "showFloat portrait"));
        // The launch's own resume already logged hideFloat, so the log is reset first; otherwise
        // the check below would pass without HideFloat.
        ShadowLog.reset();
        send("HideFloat", "");
        assertTrue(logged("QGManager", "hideFloat"));
    }

    @Test
    public void onResumeShowsTheFloatOnlyWhenSignedIn() {
        // Launch already ran a resume, so the log is cleared before this pause and resume cycle is
        // checked.
        ShadowLog.reset();
        // With nobody signed in, a resume hides the float ball and does not show it.
        controller.pause().resume();
        assertTrue(logged("QGManager", "hideFloat"));
        assertFalse(logged("QGManager", "showFloat"));
        send("Login", "");
        // After Login, the same cycle shows the float ball in portrait.
        controller.pause().resume();
        assertTrue(logged("QGManager", "showFloat portrait"));
    }

    @Test
    public void showUserCenterOpensTheSignedInAccount() {
        send("Login", "");
        send("ShowUserCenter", "");
        // The user-center log carries the uid that the stub signed in, read back through getUID.
        assertTrue(logged("QGManager", "showUserCenter uid=" + QGManager.getUID()));
    }

    @Test
    public void logoutOnlyAfterALogin() {
        // A logout with nobody signed in sends no reply to the script.
        assertTrue(send("Logout", "").isEmpty());
        send("Login", "");
        // After Login, a logout answers _on_native_logout with an empty argument and shows 注销成功.
        // The stub also clears its prefs, so a second logout is silent again.
        assertEquals(List.of("_on_native_logout "), send("Logout", ""));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send("Logout", "").isEmpty());
    }

    @Test
    public void exitFinishesTheActivity() {
        // The stub confirms exit at once through its callback, so the activity is finishing right
        // after the send.
        send("Exit", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payIsNeverTakenByTheBillingStandIn() {
        // The billing stub refuses any order it reaches. Even a signed-in, well-formed order is
        // answered with state fail and param "not paid".
        send("Login", "");
        assertEquals(List.of("_on_native_pay_finish {\"state\":\"fail\",\"param\":\"not paid\"}"),
                send("Pay", "{\"product_id\":\"order-1\",\"price\":6,\"item_name\":\"Gems\"}"));
        // A debug build logs the request's payload.
        assertTrue(logged("zgdz", "_sdk_pay{\"product_id\":\"order-1\""));
        // A payload that is not JSON gets no reply at all.
        assertTrue(send("Pay", "not json").isEmpty());
    }

    @Test
    public void setGameRoleInfoHandsTheRoleOn() {
        // role_name is absent from the payload and logs as empty, and role_fight_power arrives in
        // the role as role_power.
        send("SetGameRoleInfo", "{\"role_id\":\"r1\",\"role_level\":\"10\",\"role_fight_power\":\"900\"}");
        assertTrue(logged("QGManager", "role_id=r1 role_level=10 role_name= "));
        assertTrue(logged("QGManager", "role_power=900"));
    }
}
