/*
 * Checks fare and search rules mostly against YaatriTools directly, without the main screen. It
 * covers the fares dialog for several lines and both languages, and a positive fare from every
 * station to both ends of its line. It also covers which typed strings count as known station
 * codes, stops or bus numbers, and how the list screens' filters match and reset.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FareAndSearchRulesTest {

    final Context context = RuntimeEnvironment.getApplication();

    /** The fares dialog's title followed by its rows' texts. */
    static List<String> fares(Activity screen, int line, String from, String to) {
        YaatriTools.showFares(screen, line, from, to, 0, 0, line == 4 || line == 6 ? 1 : 0);
        // The dialog showFares just opened is the latest one, and dismissing it below keeps the
        // next call from reading a stale dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<String>();
        shown.add(((TextView) dialog.findViewById(R.id.currentLocationTitle)).getText().toString());
        ListView rows = (ListView) dialog.findViewById(R.id.listViewLocation);
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            shown.addAll(AppStart.texts(rows.getAdapter().getView(i, null, rows)));
        dialog.dismiss();
        return shown;
    }

    @Test
    public void faresFromDistanceBandsAndFareTables() {
        // A plain Activity is enough here, because showFares only needs a screen to attach its
        // dialog to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Dadar 9.0 km, Kalyan 53.8 km: 44.8 km is the 40-45 km band
        assertEquals(Arrays.asList("Dadar - Kalyan Fares", "Second class", "Rs. 25", "First class", "Rs. 190"),
                fares(screen, 0, "Dadar", "Kalyan"));
        // Line index 4 shows a single journey fare row instead of the second and first class pair.
        assertEquals(Arrays.asList("Versova - Ghatkopar Fares", "Journey fare", "Rs. 40"),
                fares(screen, 4, "Versova", "Ghatkopar"));
        context.getSharedPreferences("settings", 0).edit().putString("language", "hindi").commit();
        // After the switch to Hindi, one station typed in English and one in Devanagari both come
        // back in Hindi, with Devanagari digits in the fares.
        assertEquals(Arrays.asList("दादर - कल्याण किराया", "द्वितीय श्रेणी", "२५ रुपये", "प्रथम श्रेणी", "१९० रुपये"),
                fares(screen, 0, "Dadar", "कल्याण"));
    }

    @Test
    public void everyStationHasAFareToAndFromTheEndsOfItsLine() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Each of the seven station arrays is tested against its own first and last entries, in
        // both directions.
        int[] lines = YaatriTools.initLineResIdArray("english");
        for (int line = 0; line < 7; line++) {
            String[] stations = context.getResources().getStringArray(lines[line]);
            String first = stations[0], last = stations[stations.length - 1];
            for (String station : stations) {
                if (!station.equals(first))
                    assertTrue(station, fares(screen, line, first, station).toString().matches(".*Rs\\. [1-9].*"));
                if (!station.equals(last))
                    assertTrue(station, fares(screen, line, station, last).toString().matches(".*Rs\\. [1-9].*"));
            }
        }
    }

    @Test
    public void searchesAcceptOnlyKnownStationCodesStopsAndBusNumbers() {
        ArrayList<ArrayList<String>> stations = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> stops = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> buses = new ArrayList<ArrayList<String>>();
        YaatriTools.getTrainSchedule(context, "express_station_list.fai", stations, 0);
        YaatriTools.getTrainSchedule(context, "mumbai_bus_stops.fai", stops, 0);
        YaatriTools.getTrainSchedule(context, "mumbai_bus_no.fai", buses, 0);
        // In mode 0 both values must be station codes; a full station name such as "Pune Jn" does
        // not count as one.
        assertTrue(YaatriTools.expressValidationFlag("CSMT", "PUNE", 0, stations));
        assertFalse(YaatriTools.expressValidationFlag("CSMT", "Pune Jn", 0, stations));
        // Mode 2 accepts an empty source as long as the destination is a known code.
        assertTrue(YaatriTools.expressValidationFlag("", "PUNE", 2, stations));
        // In mode 1 a stop must be named in full: "Colaba" fails where "Colaba Depot" passes.
        assertFalse(YaatriTools.expressValidationFlag("Colaba", "", 1, stops));
        assertTrue(YaatriTools.expressValidationFlag("Colaba Depot", "", 1, stops));
        assertFalse(YaatriTools.expressValidationFlag("6", "", 3, buses));
    }

    static List<String> filtered(Activity list, String query) {
        ListView rows = (ListView) list.findViewById(R.id.listViewLocation);
        ((ArrayAdapter<?>) rows.getAdapter()).getFilter().filter(query);
        // ArrayAdapter filtering publishes its result through the main looper, so the looper is
        // run before the rows are read.
        AppStart.settle();
        List<String> shown = new ArrayList<String>();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            shown.add(AppStart.texts(adapter.getView(i, null, rows)).get(0));
        return shown;
    }

    @Test
    public void listFiltersMatchNumberOrRouteIgnoringCaseAndClearBack() {
        // The list screens are started directly with their flag extra at 0, without the main
        // screen, and they show the full six trains and five buses.
        Activity express = AppStart.follow(new Intent(context, ExpressTrainListActivity.class).putExtra("trainsFlag", 0));
        // The filter matches the route, ignoring case: "PUNE" finds the one train that ends at
        // Pune Jn.
        assertEquals(Arrays.asList("Deccan Queen (12123)"), filtered(express, "PUNE"));
        assertEquals(Arrays.asList("Mumbai Rajdhani Express (12951)"), filtered(express, "12951"));
        // An empty query brings back the whole list.
        assertEquals(6, filtered(express, "").size());
        Activity buses = AppStart.follow(new Intent(context, BusListActivity.class).putExtra("busFlag", 0));
        // "andheri" in lower case matches both buses whose route ends at Andheri Station East.
        assertEquals(Arrays.asList("332", "340"), filtered(buses, "andheri"));
        assertEquals(Arrays.asList("66"), filtered(buses, "66"));
        assertEquals(5, filtered(buses, "").size());
    }
}
