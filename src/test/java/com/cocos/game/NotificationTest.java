/*
 * Checks that the notification events ask Android for this app's notification state and open its
 * notification settings screen.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;

import java.util.List;

public class NotificationTest extends ScriptTest {
    @Test
    public void checkNotificationEnabledAsksTheSystem() {
        assertEquals(List.of("_on_native_check_notification_enabled true"), send("CheckNotificationEnabled", ""));
        // Turning notifications off in Robolectric's manager flips the next answer, so the state
        // is read again for each event.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(List.of("_on_native_check_notification_enabled false"), send("CheckNotificationEnabled", ""));
    }

    @Test
    public void jumpToNotificationSettingOpensThisAppsSettings() {
        send("JumpToNotificationSetting", "");
        // The settings screen is requested with ACTION_APP_NOTIFICATION_SETTINGS and this app's
        // package in EXTRA_APP_PACKAGE.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals("com.cocos.game", started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
