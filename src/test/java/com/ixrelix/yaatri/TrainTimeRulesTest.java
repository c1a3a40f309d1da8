/*
 * Unit tests of YaatriTools' timetable rules, mostly on the central down file: 12- and 24-hour
 * clock conversion, a station's train list, next-train lookup against a set clock, line positions
 * from home and office, and station and numeral translation. clockAt moves the default time zone
 * so the wall clock reads the wanted time. restoreZone puts back the zone captured at class load
 * so later tests see the real one.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.time.Instant;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TrainTimeRulesTest {

    static final String DOWN = "central_down_en.fai";
    /**
     * Captured once at class initialisation, before any clockAt changes the default.
     */
    static final TimeZone ZONE = TimeZone.getDefault();
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * findCurrentTrainTime compares System.currentTimeMillis() (here the wall clock) with trains dated by
     * Calendar in the default time zone: pick the zone in which it is hh:mm now. Robolectric's clock is
     * moved to the same instant in case it serves currentTimeMillis.
     */
    static void clockAt(int hour, int minute) {
        long now = Instant.now().toEpochMilli(), day = 86400000L;
        // Works out the zone offset that makes local time read hour:minute now. For 8:00
        // (28,800,000 ms) with UTC at 02:30 into the day (9,000,000 ms), floorMod gives 19,800,000
        // ms, that is +5:30. The offset keeps now's seconds, so local time reads exactly hh:mm:00.
        long offset = Math.floorMod(hour * 3600000L + minute * 60000L - now, day);
        // Offsets of half a day or more become negative: 20 hours becomes −4 hours, keeping the
        // zone within ±12 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < day / 2 ? offset : offset - day), "Test"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, now - SystemClock.uptimeMillis())));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    ArrayList<String> trainsAt(int location, String file) {
        // getIndex gives the column of station number location in the file, or −1 when it is
        // absent; parseTrainTime reads that column.
        return YaatriTools.parseTrainTime(context, YaatriTools.getIndex(context, file, "english", location), "english", file);
    }

    @Test
    public void dateToStringRoundTripsEveryMinuteOfTheDay() {
        for (int m = 0; m < 24 * 60; m++) {
            int h = m / 60;
            String clock24 = String.format("%02d:%02d", h, m % 60);
            // Hour 0 stays 00 rather than 12: 00:05 must give "00:05 AM", 12:05 "12:05 PM" and
            // 13:05 "01:05 PM".
            String clock12 = String.format("%02d:%02d %s", h == 0 || h == 12 ? h : h % 12, m % 60, h < 12 ? "AM" : "PM");
            assertEquals(clock12, YaatriTools.dateToString(clock24, true));
            assertEquals(clock24, YaatriTools.dateToString(clock12, false));
        }
    }

    @Test
    public void parseTrainTimeSkipsTrainsThatEndAtTheStation() {
        ArrayList<String> thane = trainsAt(7, DOWN);
        assertEquals(36, thane.size()); // 48 trains stop at Thane, 12 of them end there
        assertEquals(" 5:15 AM Kalyan&CSMT-Kalyan&12&NA&NA&NA", thane.get(0));
        assertTrue(thane.contains(" 6:53 AM Kalyan&CSMT-Kalyan&15&NA&NA&F"));
        for (String train : thane)
            assertTrue(train, !train.contains("CSMT-Thane"));
        assertTrue(trainsAt(11, DOWN).isEmpty()); // Kalyan: every down train ends there
        assertEquals(-1, YaatriTools.getIndex(context, DOWN, "english", 12)); // Churchgate is not on the line
    }

    @Test
    public void nextTrainFromTheClockAndRollOverToTheFirstTrain() {
        ArrayList<String> dadar = trainsAt(0, DOWN);
        ArrayList<String> thane = trainsAt(7, DOWN);
        clockAt(8, 0);
        // At 8:00, the expected result at Dadar is the first train at or after that time.
        assertEquals(" 8:14 AM Kalyan&CSMT-Kalyan&12&NA&NA&NA", YaatriTools.findCurrentTrainTime(context, "english", dadar, 1));
        clockAt(23, 30);
        // last train in the file 11:14 PM has left: the first train is dated tomorrow
        assertEquals(" 4:29 AM Kalyan&CSMT-Kalyan&12&NA&NA&NA", YaatriTools.findCurrentTrainTime(context, "english", dadar, 1));
        // the midnight train
        assertEquals("00:00 AM Kalyan&CSMT-Kalyan&12&NA&NA&NA", YaatriTools.findCurrentTrainTime(context, "english", thane, 1));
        // With no trains, the result keeps the '&'-separated shape of a train entry.
        assertEquals("No down train from here&NA-NA&NA&NA&NA&NA",
                YaatriTools.findCurrentTrainTime(context, "english", trainsAt(11, DOWN), 1));
    }

    @Test
    public void positionsUseHomeAndOfficeOnTheirLinesElseTheDefaults() {
        SharedPreferences.Editor prefs = context.getSharedPreferences("settings", 0).edit();
        String[] defaults = context.getResources().getStringArray(R.array.default_line_positions);
        // Fourteen line slots, each seeded from the default_line_positions resource, since
        // getPositions is expected to fall back on these stored values.
        for (int i = 0; i < 14; i++)
            prefs.putString("defaultPositions" + i, defaults[i]);
        prefs.commit();
        // home Vashi (26): Harbour and Trans-Harbour; office Bandra (16): Western
        assertArrayEquals(new Integer[] {0, 7, 0, 16, 26, 26, 26, 35, 17, 42, 8, 49, 56, 15},
                YaatriTools.getPositions(context, 26, 16, "english"));
    }

    @Test
    public void stationsAndNumeralsTranslate() {
        String[] en = context.getResources().getStringArray(R.array.locations_en);
        String[] hi = context.getResources().getStringArray(R.array.locations_hi);
        String[] ma = context.getResources().getStringArray(R.array.locations_ma);
        // The three location arrays line up by index, so each station must survive English to
        // Hindi to Marathi and back to English.
        for (int i = 0; i < en.length; i++) {
            assertEquals(hi[i], YaatriTools.translateStation(context, "english", "hindi", en[i]));
            assertEquals(ma[i], YaatriTools.translateStation(context, "hindi", "marathi", hi[i]));
            assertEquals(en[i], YaatriTools.translateStation(context, "marathi", "english", ma[i]));
        }
        assertEquals("empty", YaatriTools.translateStation(context, "english", "hindi", "empty"));
        // Only the digits are replaced; the colon, space and AM are kept.
        assertEquals("१०:४५ AM", YaatriTools.translateNumerals("10:45 AM"));
    }
}
