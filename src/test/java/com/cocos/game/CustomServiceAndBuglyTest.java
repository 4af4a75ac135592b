/*
 * Checks the ShowKf event, which opens the customer-service chat through the QKCustomService stub,
 * and the two Bugly events that post a script error and set the crash-report user. ShowKf results
 * are read from the session record the stub logs. The crash test reads the crash table that Bugly
 * writes to the app's database.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Bugly keeps the context of its first initialisation for the whole JVM (surefire gives each test
 * class its own), so the test that reads Bugly's database runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomServiceAndBuglyTest extends ScriptTest {
    @Test
    public void showKfWithoutDataUsesPlaceholders() {
        send("ShowKf", "");
        // With no argument the role fields fall back to the placeholders id, name and 0. uid and
        // username are null here because no Login was sent.
        assertTrue(logged("QKCustomService", "open chat uid=null username=null nick_name_id=id nick_name=name nick_name_note=0 vip_level=0 session_id="));
    }

    @Test
    public void showKfTakesTheRoleFromScript() {
        send("ShowKf", "{\"uid\":\"r1\",\"name\":\"Hero\",\"server_id\":\"s1\",\"vip_level\":\"2\"}");
        // The JSON keys uid, name, server_id and vip_level fill nick_name_id, nick_name,
        // nick_name_note and vip_level.
        assertTrue(logged("QKCustomService", "nick_name_id=r1 nick_name=Hero nick_name_note=s1 vip_level=2"));
    }

    @Test
    public void showKfWithDataThatIsNotJsonStillOpensTheChat() {
        send("ShowKf", "not json");
        // A payload that is not JSON still opens the chat, but nick_name_id is null instead of the
        // placeholder. The fixed fields are still set: channel code 0, title 客服中心 and platform
        // android.
        assertTrue(logged("QKCustomService", "open chat uid=null username=null nick_name_id=null"));
        assertTrue(logged("QKCustomService", "channel_code=0"));
        assertTrue(logged("QKCustomService", "title=客服中心 platform=android"));
    }

    /** Bugly keeps a posted exception in its crash table until it is uploaded. */
    private long storedCrashes() {
        // The database is opened read-only and closed in finally, so a failing count does not
        // leave it open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("bugly_db_").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "t_cr");
        } finally {
            db.close();
        }
    }

    @Test
    public void buglyPostExceptionPostsTheScriptError() throws InterruptedException {
        // Two payloads are posted but one stored crash is expected below, so only one of these
        // sends may produce a row.
        send("BuglyPostException", "not json");
        send("BuglyPostException", "{\"name\":\"TypeError\",\"message\":\"x is undefined\",\"reason\":\"at main.js:1\"}");
        // The crash reaches the table asynchronously. The count is polled up to 100 times, 100 ms
        // apart (about ten seconds), before the final check.
        for (int i = 0; i < 100 && storedCrashes() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, storedCrashes());
    }

    @Test
    public void buglySetUserIdSetsTheUser() {
        send("BuglySetUserId", "r1");
        assertEquals("r1", CrashReport.getUserId());
    }
}
