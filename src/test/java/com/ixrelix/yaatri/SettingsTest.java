/*
 * Tests the Settings screen under Robolectric, opened before each test from a first-run main
 * activity through the drawer. Each test taps a row of the preference list and works the dialog it
 * opens. It then checks the "settings" SharedPreferences, the row's redrawn summary and side
 * effects: reloaded YaatriTools home or office train lists, the updating dialog, or the alarm and
 * boot receiver state. The helpers row, tapRow and pick idle the main looper, so posted UI work
 * has run before anything is read.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the Settings screen (drawer item 7), its seven rows and their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new instance for each test method, so these three fields are set afresh by
     * openSettings every time.
     */
    Activity main;
    SharedPreferences prefs;
    Resources res;

    @Before
    public void openSettings() {
        main = AppStart.firstRun();
        prefs = main.getSharedPreferences("settings", 0);
        res = main.getResources();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // getChildAt counts laid-out children, so this relies on drawer position 7 being on screen
        // with the list scrolled to the top; the position and id passed are both 7.
        drawer.performItemClick(drawer.getChildAt(7), 7, 7);
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper, such as dialog and list updates
        // posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Name and summary of a row as the list draws it (scrolled into view). */
    List<String> row(int row) {
        idle();
        ListView list = main.findViewById(R.id.listPreference);
        // getView with a null convertView builds a fresh row from the adapter, so this works even
        // for rows that are not laid out.
        return AppStart.texts(list.getAdapter().getView(row, null, list));
    }

    Dialog tapRow(int row) {
        ListView list = main.findViewById(R.id.listPreference);
        // Scrolls the row into view so that its child index is row minus the first visible
        // position (for example, row 6 with first visible 2 is child 4). The method returns the
        // dialog most recently shown, which is expected to be the one this click opened.
        list.setSelection(row);
        idle();
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void pick(Dialog dialog, int child) {
        ((RadioGroup) dialog.findViewById(R.id.radioGroupHome)).getChildAt(child).performClick();
        idle();
    }

    @Test
    public void languageHindiThenGpsModeSummaryFollowsTheChoice() {
        // Before any choice the language summary is English. Choosing Hindi must save it both in
        // prefs and in the main activity's intent extra, and switch the row names to pref_names_hi
        // and the GPS summary to its Hindi string.
        assertEquals(List.of("Language", "English"), row(0));
        tapRow(0).findViewById(R.id.dialogHi).performClick();
        assertEquals("hindi", prefs.getString("language", null));
        assertEquals("hindi", main.getIntent().getStringExtra("language"));
        assertEquals(List.of(res.getStringArray(R.array.pref_names_hi)[0], "\u0939\u093f\u0928\u094d\u0926\u0940"), row(0));
        assertEquals(res.getString(R.string.no_hi), row(1).get(1));

        // The GPS dialog's title must also follow the language chosen just before.
        Dialog gps = tapRow(1);
        assertEquals(res.getString(R.string.gps_setting_title_hi),
                ((TextView) gps.findViewById(R.id.gps_setting_title)).getText().toString());
        gps.findViewById(R.id.gps_setting_yes).performClick();
        assertTrue(prefs.getBoolean("gpsMode", false));
        assertEquals(res.getString(R.string.yes_hi), row(1).get(1));
    }

    @Test
    public void homeAndOfficeStationsSavedAndTheirTrainsReloaded() {
        // Picking a home station must also rebuild YaatriTools.homeItems, one list per line. An
        // item string begins with the departure time and carries '&'-separated fields, so contains
        // matches one whole train.
        Dialog home = tapRow(2);
        assertEquals("Home Station", ((TextView) home.findViewById(R.id.dialog_home_title)).getText().toString());
        pick(home, 7);
        assertEquals(7, prefs.getInt("homePosition", -1));
        assertEquals("Thane", row(2).get(1));
        // central up at Thane: the first Kalyan-CSMT train leaves Thane at 04:37
        assertTrue(YaatriTools.homeItems.get(0).contains(" 4:37 AM CSMT&Kalyan-CSMT&12&NA&NA&NA"));
        assertTrue(YaatriTools.homeItems.get(6).isEmpty()); // trans-harbour up trains end at Thane
        assertFalse(YaatriTools.homeItems.get(7).isEmpty());

        // Office position 19 is shown as Borivali; officeItems is rebuilt the same way, with its
        // index 2 holding trains that run to Churchgate.
        pick(tapRow(3), 19);
        assertEquals(19, prefs.getInt("officePosition", -1));
        assertEquals("Borivali", row(3).get(1));
        assertTrue(YaatriTools.officeItems.get(2).contains(" 4:48 AM Churchgate&Virar-Churchgate&12&NA&NA&NA"));
    }

    @Test
    public void defaultStationOfALineSavedThenSchedulesReloaded() {
        Dialog defaults = tapRow(4);
        ListView table = defaults.findViewById(R.id.listViewLocation);
        // Each table row reads line name, home default, office default; child 2 is Western and
        // child 3 Harbour.
        assertEquals(List.of("Western", "Dadar", "Andheri"), AppStart.texts(table.getChildAt(2)));
        assertEquals(List.of("Harbour", "Kurla", "Vashi"), AppStart.texts(table.getChildAt(3)));
        TextView home = table.getChildAt(3).findViewById(R.id.default_line_home);
        home.performClick();
        Dialog stations = ShadowDialog.getLatestDialog();
        assertEquals(11, ((RadioGroup) stations.findViewById(R.id.radioGroupHome)).getChildCount());
        // The fifth radio child of the Harbour home list is saved as the string "24" under
        // defaultPositions4; the key suffix and value differ from the table row and the radio
        // child.
        pick(stations, 4);
        assertEquals("24", prefs.getString("defaultPositions4", null));
        assertEquals("Chembur", home.getText().toString());

        // OK must show the updating dialog at once; after AppStart.follow it must be closed and
        // homeItems.get(4) reloaded with the new default's trains.
        defaults.findViewById(R.id.buttonOk).performClick();
        assertTrue(MainActivity.dialogUpdating.isShowing());
        AppStart.follow(null);
        assertFalse(MainActivity.dialogUpdating.isShowing());
        assertTrue(YaatriTools.homeItems.get(4).contains(" 4:59 AM CSMT&Panvel-CSMT&12&NA&NA&NA"));
    }

    @Test
    public void shortcutSavedForTheLineChosenInTheSpinner() {
        Dialog shortcuts = tapRow(5);
        Spinner line = shortcuts.findViewById(R.id.choose_line);
        // Spinner selection callbacks are posted, so the looper is idled before the slot text is
        // read.
        line.setSelection(2);
        idle();
        TextView slot = shortcuts.findViewById(R.id.shortcut2);
        assertEquals("Empty", slot.getText().toString());
        slot.performClick();
        Dialog stations = ShadowDialog.getLatestDialog();
        assertEquals(12, ((RadioGroup) stations.findViewById(R.id.radioGroupHome)).getChildCount());
        pick(stations, 7);
        assertEquals("Vashi", prefs.getString("shortcut9", null));
        assertEquals("Vashi", slot.getText().toString());
    }

    @Test
    public void notificationsYesSetsTheAlarmNoCancelsIt() {
        Context app = main.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ComponentName boot = new ComponentName(app, SampleBootReceiver.class);
        PackageManager pm = app.getPackageManager();

        // With both cleared, No must still leave no scheduled alarm and disable the boot receiver.
        YaatriTools.alarmMgr = null; // as after a restart: the alarm was set by an earlier process
        YaatriTools.alarmIntent = null;
        tapRow(6).findViewById(R.id.gps_setting_no).performClick();
        assertFalse(prefs.getBoolean("notificationPref", true));
        assertEquals("No", row(6).get(1));
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot));

        // Yes must schedule an elapsed-time wakeup alarm every 10,800,000 ms (three hours) whose
        // PendingIntent targets SampleAlarmReceiver, and enable the boot receiver.
        Dialog dialog = tapRow(6);
        assertEquals("Notifications", ((TextView) dialog.findViewById(R.id.gps_setting_title)).getText().toString());
        dialog.findViewById(R.id.gps_setting_yes).performClick();
        assertTrue(prefs.getBoolean("notificationPref", false));
        assertEquals("Yes", row(6).get(1));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(3 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(SampleAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
    }
}
