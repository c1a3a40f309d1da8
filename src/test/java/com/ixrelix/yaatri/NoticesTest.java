/*
 * Drives the notice path end to end under Robolectric: the first app start schedules a repeating
 * wakeup alarm, firing it starts GetNotificationService, and the notifications that service posts
 * are read back. noticesAfterAlarm runs that sequence and returns every posted notification. One
 * test checks the single notice's title, text and tap target; the other points StubServer at an
 * empty notices file and expects nothing. The stub.data property is set only for that test and
 * cleared in finally, because StubServer reads it on every request.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * The page a tapped notice must open, checked both as the "url" extra and as the WebView's
     * last loaded URL.
     */
    static final String PAGE = "https://notices.example/notifications.html";

    /** First run sets the alarm; it fires, and the system runs the service it starts and destroys it when it stops itself. */
    static List<Notification> noticesAfterAlarm() throws Exception {
        // After its first call in the JVM, start returns at once, so every test may call it.
        StubServer.start();
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // peekNextScheduledAlarm leaves the alarm queued; a null here fails at alarm.type. The
        // interval 3 * 3600 * 1000 is 10,800,000 ms, three hours.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(3 * 3600 * 1000L, alarm.interval);
        // Robolectric records services that are started instead of running them, so the service is
        // built by hand from the recorded intent below.
        shadowOf(alarms).fireAlarm(alarm);
        AppStart.settle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GetNotificationService.class.getName(), start.getComponent().getClassName());
        // onStartCommand of an IntentService hands the intent to a worker thread, so the result is
        // not ready when this returns.
        ServiceController<GetNotificationService> service =
                Robolectric.buildService(GetNotificationService.class, start).create().startCommand(0, 1);
        // Polls for the worker's stopSelf for at least 20 seconds, in 1 ms sleeps; the assertion
        // after the loop fails the test if it never comes.
        for (int ms = 0; ms < 20000 && !shadowOf(service.get()).isStoppedBySelf(); ms++)
            Thread.sleep(1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy(); // as the system does once an IntentService has stopped itself
        AppStart.settle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void alarmPostsFirstNoticeThatOpensNoticesPage() throws Exception {
        // With the default stub data, exactly one notification is expected.
        List<Notification> posted = noticesAfterAlarm();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("Harbour line block on Sunday", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("No Harbour line trains between CSMT and Vadala Road from 11:00 to 16:00 on Sunday.",
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content PendingIntent records an activity start, which AppStart.follow is
        // handed to bring up.
        notice.contentIntent.send();
        Activity page = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page instanceof DisplayWebPageActivity);
        assertEquals(PAGE, page.getIntent().getStringExtra("url"));
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.display_web_page)).getLastLoadedUrl());
    }

    @Test
    public void noNoticesNoNotification() throws Exception {
        // An empty notices.txt gives StubServer no rows, so it answers {"success":0}, and the
        // service must post nothing.
        File data = Files.createTempDirectory("notices").toFile();
        new File(data, "notices.txt").createNewFile();
        System.setProperty("stub.data", data.getPath());
        try {
            assertEquals(0, noticesAfterAlarm().size());
        } finally {
            System.clearProperty("stub.data");
        }
    }
}
