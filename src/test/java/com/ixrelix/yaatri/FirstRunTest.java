/*
 * Drives the first run from start to finish. It picks Marathi on the start screen, then home and
 * office positions on the defaults screen, and checks that the main screen opens with those
 * choices saved in the "settings" preferences. Each AppStart.follow(null) picks up the screen the
 * previous click started, so the steps must run in this order.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void languageThenStationsThenSchedulesThenMainScreen() {
        Activity start = AppStart.launch();
        assertTrue(start instanceof StartActivity);
        ((RadioGroup) start.findViewById(R.id.radioGroup1)).check(R.id.marathi);
        start.findViewById(R.id.nextActivity).performClick();

        Activity defaults = AppStart.follow(null);
        assertTrue(defaults instanceof DefaultsActivity);
        ((Spinner) defaults.findViewById(R.id.spinner1)).setSelection(2);
        ((Spinner) defaults.findViewById(R.id.spinner2)).setSelection(7);
        defaults.findViewById(R.id.imageView1).performClick();

        Activity main = AppStart.follow(null);
        assertTrue(main instanceof MainActivity);
        SharedPreferences settings = main.getSharedPreferences("settings", 0);
        assertEquals("marathi", settings.getString("language", null));
        // The spinner positions are stored as chosen, so position 2 reads back as 2 and position 7
        // as 7.
        assertEquals(2, settings.getInt("homePosition", -1));
        assertEquals(7, settings.getInt("officePosition", -1));
        // Once the first run reaches the main screen, both YaatriTools station lists hold 14
        // entries.
        assertEquals(14, YaatriTools.homeItems.size());
        assertEquals(14, YaatriTools.officeItems.size());
    }
}
