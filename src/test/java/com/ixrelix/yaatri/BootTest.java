/*
 * Checks what the boot receiver does to the alarm manager for both values of the notification
 * preference. boot stores the preference, looks up the receivers the manifest registers for
 * BOOT_COMPLETED, and requires exactly one, a SampleBootReceiver. It calls that receiver directly
 * and returns the next alarm Robolectric recorded, or null.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 18: after a reboot the notice alarm is set again, but only while notifications are on. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    static ShadowAlarmManager.ScheduledAlarm boot(boolean notifications) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", 0).edit().putBoolean("notificationPref", notifications).commit();
        Intent booted = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The receiver list comes from the manifest, so this also fails if the receiver is not
        // registered for the boot action.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(booted);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof SampleBootReceiver);
        receivers.get(0).onReceive(app, booted);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void notificationsOnSetsTheAlarmAgain() {
        ShadowAlarmManager.ScheduledAlarm alarm = boot(true);
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The repeat interval is three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
        assertEquals(3 * 60 * 60 * 1000L, alarm.getIntervalMs());
        // The alarm's pending intent must target SampleAlarmReceiver, so that receiver is the one
        // woken each time.
        assertEquals(SampleAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationsOffSetsNoAlarm() {
        // Null means no alarm was scheduled at all.
        assertNull(boot(false));
    }
}
