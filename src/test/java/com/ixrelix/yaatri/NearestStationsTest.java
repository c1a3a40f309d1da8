/*
 * Tests the Nearest Stations screen (drawer row 1) using Robolectric's shadow LocationManager. gps
 * opens the screen with the GPS provider on or off and the network provider off. The tests then
 * feed a GPS fix and read the three nearest stations and the train list, check that pause and
 * resume leave one GPS listener, and check the location-off prompt and its link to system
 * settings.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NearestStationsTest {

    /**
     * Allows any leading spaces and a one- or two-digit hour, as in " 9:05 AM " or "10:45 PM ",
     * with a space before the destination.
     */
    static final String TIME = " *\\d{1,2}:\\d\\d [AP]M ";

    static Activity gps(boolean gpsOn) {
        Activity main = AppStart.firstRun();
        LocationManager lm = main.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // With the network provider off, only the GPS provider is enabled while the screen opens.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        AppStart.settle();
        return main;
    }

    @Test
    public void nearestStationsWithTheirNextTrains() {
        Activity main = gps(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.0186);
        here.setLongitude(72.8430);
        here.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here);
        ListView list = main.findViewById(R.id.gps_listView);
        // The adapter appears only after the fix has been handled, so up to ten settle rounds are
        // run; the asserts below fail if it is still null.
        for (int i = 0; i < 10 && list.getAdapter() == null; i++)
            AppStart.settle();

        // Each layout's texts are joined into "name distance; " so all three stations are compared
        // in one string.
        String near = "";
        for (int id : new int[] {R.id.gps_layout1, R.id.gps_layout2, R.id.gps_layout3})
            near += String.join(" ", AppStart.texts(main.findViewById(id))) + "; ";
        // With the fix at these coordinates, the nearest stations come out in rising distance: 0
        // m, 619 m and 1173 m.
        assertEquals("Dadar 0 m; Dadar East 619 m; Naigaon 1173 m; ", near);
        List<String> rows = ExpressTrainsTest.rows(list);
        assertEquals(4, rows.size());
        // A row reads the station, then a time and destination one way, then a time and
        // destination the other way.
        assertTrue(rows.get(0), rows.get(0).matches("Dadar" + TIME + "CSMT .*" + TIME + "(Thane|Kalyan) .*"));
        assertTrue(rows.get(1), rows.get(1).matches("Dadar" + TIME + "Churchgate .*" + TIME + "\\w+ .*"));
        assertTrue(rows.get(2), rows.get(2).matches("Dadar East" + TIME + "Chembur .*" + TIME + "Sant Gadge .*"));
        assertTrue(rows.get(3), rows.get(3).startsWith("Naigaon"));

        // Clicking row 1 starts CurrentLocationActivity with fragmentPosition equal to the row
        // index.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CurrentLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragmentPosition", -1));
    }

    @Test
    public void gpsUpdatesComeBackAfterAPause() {
        Activity main = AppStart.firstRun();
        LocationManager lm = main.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location earlier = new Location(LocationManager.GPS_PROVIDER);
        earlier.setLatitude(19.0186);
        earlier.setLongitude(72.8430);
        earlier.setTime(System.currentTimeMillis());
        // The last known fix is set before the screen opens, so it has a location without a
        // simulated update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, earlier);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        AppStart.settle();
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // After pause and resume there must still be exactly one GPS listener, so a registration
        // that outlives the pause would show up as two.
        AppStart.controllers.get(main).pause().resume();
        AppStart.settle();
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void locationOffPromptOpensLocationSettings() {
        Activity main = gps(false);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.gps_alert_title_en),
                ((TextView) alert.findViewById(R.id.alert_dialog_title)).getText().toString());
        // Pressing OK on the prompt dismisses it and opens the system location settings.
        alert.findViewById(R.id.alert_ok_button).performClick();
        assertFalse(alert.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
