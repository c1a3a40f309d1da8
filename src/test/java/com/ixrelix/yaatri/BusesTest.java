/*
 * Drives the bus section of the main screen (drawer item 3) through the shared helpers of
 * ExpressTrainsTest and AppStart. It covers search by stops, the full list and search by number,
 * toasts for unknown input, loads that finish while screens are stopped, and autocomplete lists
 * that must not grow when drawer items are reopened.
 */
package com.ixrelix.yaatri;

import static com.ixrelix.yaatri.ExpressTrainsTest.open;
import static com.ixrelix.yaatri.ExpressTrainsTest.rows;
import static com.ixrelix.yaatri.ExpressTrainsTest.tap;
import static com.ixrelix.yaatri.ExpressTrainsTest.text;
import static com.ixrelix.yaatri.ExpressTrainsTest.toast;
import static com.ixrelix.yaatri.ExpressTrainsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BusesTest {

    @Test
    public void byStopsListsBusesThenOneBussStops() {
        Activity main = open(3);
        type(main, R.id.bus_source, "Saki Naka");
        type(main, R.id.bus_destination, "Marol Naka");
        Activity list = tap(main, R.id.bus_view_bus);
        // Each row is the bus number and its route joined by spaces, as rows builds it.
        assertEquals(Arrays.asList("332 Kurla Station West - Andheri Station East",
                "340 Ghatkopar Depot - Andheri Station East"), rows(list.findViewById(R.id.listViewLocation)));
        assertEquals("Bus Count: 2", text(list, R.id.bus_count));

        // Row 1 is the second bus, so its stop list is opened; Saki Naka and Marol Naka appear in
        // that order on it.
        Activity bus = ExpressTrainsTest.tapRow(list, R.id.listViewLocation, 1);
        assertEquals(Arrays.asList("Ghatkopar Depot", "Asalpha", "Saki Naka", "Marol Naka", "Andheri Station East"),
                rows(bus.findViewById(R.id.listViewLocation)));
    }

    @Test
    public void allBusesAndOneByNumber() {
        Activity main = open(3);
        // Tapping the all-buses layout opens the full list, whose count line must read 5.
        assertEquals("Bus Count: 5", text(tap(main, R.id.bus_all_bus_layout), R.id.bus_count));
        type(main, R.id.bus_no, "202");
        Activity bus = tap(main, R.id.bus_view_bus_no);
        assertEquals(Arrays.asList("Mahim Bus Station", "Bandra Station West", "Santacruz Depot",
                "Andheri Station West", "Goregaon Depot", "Borivali Station West"),
                rows(bus.findViewById(R.id.listViewLocation)));
    }

    @Test
    public void unknownStopOrBusIsRejected() {
        Activity main = open(3);
        type(main, R.id.bus_source, "Nowhere");
        // A null from tap means no screen was started, so the unknown stop was refused before any
        // search ran.
        assertNull(tap(main, R.id.bus_view_bus));
        assertEquals(main.getString(R.string.source_error_en), toast());
        type(main, R.id.bus_no, "999");
        // The number field is checked the same way, and its own error text is toasted.
        assertNull(tap(main, R.id.bus_view_bus_no));
        assertEquals(main.getString(R.string.bus_number_error_en), toast());
    }

    @Test
    public void listsLoadedWhileLeftStillShowAndStopsFollowTheLanguage() {
        Activity main = open(3);
        PausedExecutorService background = new PausedExecutorService();
        // Pausing the AsyncTask executor keeps both screens' loads queued until leaveWhileLoading
        // has cycled the screens through pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity all = tap(main, R.id.bus_all_bus_layout);
        // Hindi is set after the all-buses list opened but before the single-bus screen opens, so
        // the stop rows built afterwards follow the Hindi setting.
        main.getSharedPreferences("settings", 0).edit().putString("language", "hindi").commit();
        type(main, R.id.bus_no, "202");
        Activity bus = tap(main, R.id.bus_view_bus_no);
        ExpressTrainsTest.leaveWhileLoading(background, all, bus);
        assertEquals("Bus Count: 5", text(all, R.id.bus_count));
        ListView stops = bus.findViewById(R.id.listViewLocation);
        assertEquals(6, stops.getAdapter().getCount());
        TextView stop = stops.getAdapter().getView(0, null, stops).findViewById(R.id.bus_stop);
        // With Hindi set, the stop rows use the mangal font loaded from assets.
        assertEquals("fonts/mangal.ttf", shadowOf(stop.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void stationAndStopListsAreNotRepeatedAfterComingBack() {
        Activity main = open(2);
        // The train-name suggestion count on item 2 serves as the baseline.
        int trains = ((AutoCompleteTextView) main.findViewById(R.id.express_train_name)).getAdapter().getCount();
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 3, 3);
        AppStart.settle();
        int stops = ((AutoCompleteTextView) main.findViewById(R.id.bus_source)).getAdapter().getCount();
        // Item 4 is opened on top of the bus item, so two Back presses return through buses to
        // trains.
        drawer.performItemClick(null, 4, 4);
        AppStart.settle();
        main.onBackPressed();
        AppStart.settle();
        // An equal count shows that coming back to the bus screen did not append the stops a
        // second time.
        assertEquals(stops, ((AutoCompleteTextView) main.findViewById(R.id.bus_source)).getAdapter().getCount());
        main.onBackPressed();
        AppStart.settle();
        // The same holds for the train names after the second Back.
        assertEquals(trains, ((AutoCompleteTextView) main.findViewById(R.id.express_train_name)).getAdapter().getCount());
    }
}
