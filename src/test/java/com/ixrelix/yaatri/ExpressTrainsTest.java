/*
 * Tests the express-train part of the main screen (drawer item 2) and holds helpers that BusesTest
 * and FaresTest import. Each test runs AppStart.firstRun, opens a drawer item, then types into
 * autocomplete fields, taps, and reads texts, list rows and toasts. tap and tapRow end in
 * AppStart.follow, so any screen a click starts is fully created and its background work settled
 * before it is inspected.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressTrainsTest {

    /** The main screen after the first run, with drawer item `item` opened. */
    static Activity open(int item) {
        // Each call runs the first-run screens again and uses the main screen they end on.
        Activity main = AppStart.firstRun();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, item, item);
        AppStart.settle();
        return main;
    }

    static void type(Activity a, int id, String text) {
        ((AutoCompleteTextView) a.findViewById(id)).setText(text, false);
    }

    /** Taps the view and follows to the screen it opens (null: none). */
    static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // follow(null) starts nothing itself; it only runs what the click started and returns that
        // screen, or null when nothing was started.
        return AppStart.follow(null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // This expects the app's custom toast layout; a toast without the custom_toast_text view
        // fails here.
        return ((TextView) t.getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    /** Each list row's visible texts joined by spaces. */
    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(String.join(" ", AppStart.texts(lv.getAdapter().getView(i, null, lv))));
        return out;
    }

    static Activity tapRow(Activity a, int listId, int row) {
        ListView lv = a.findViewById(listId);
        // The row is built first so the click carries a real item view, as a tap on the list
        // would.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return AppStart.follow(null);
    }

    /** The user leaves the screens and comes back while their loads wait; then the loads run. */
    static void leaveWhileLoading(PausedExecutorService background, Activity... screens) {
        for (Activity screen : screens)
            AppStart.controllers.get(screen).pause().stop().start().resume();
        // runAll executes the queued background work, and settle then runs the main looper so the
        // results are posted to the screens.
        background.runAll();
        AppStart.settle();
    }

    @Test
    public void byStationsListsTrainsRunningThatWayThenOneTrainsStops() {
        Activity main = open(2);
        type(main, R.id.express_source, "Dadar (DR)");
        type(main, R.id.express_destination, "Thane (TNA)");
        Activity list = tap(main, R.id.express_view_train);
        assertEquals(Arrays.asList("Deccan Queen (12123) Mumbai CSMT - Pune Jn Daily",
                "Mangaluru Express (12133) Mumbai CSMT - Mangaluru Jn Daily"),
                rows(list.findViewById(R.id.listViewLocation)));
        assertEquals("Train Count: 2", text(list, R.id.express_train_count));

        // Row 1 is the second listed train.
        Activity train = tapRow(list, R.id.listViewLocation, 1);
        assertEquals("Train Name: Mangaluru Express (12133)", text(train, R.id.express_train_name));
        List<String> stops = rows(train.findViewById(R.id.express_train_schedule_arrival));
        assertEquals(7, stops.size());
        // The first stop shows Source in the arrival place and the last shows Dest in the
        // departure place; the rows in between show arrival then departure.
        assertEquals("Mumbai CSMT (CSMT) Source 22:02", stops.get(0));
        assertEquals("Mangaluru Jn (MAJN) 17:35 Dest", stops.get(6));

        // Reversing the two stations gives no trains, so a train must reach the source before the
        // destination, not merely serve both.
        type(main, R.id.express_source, "Thane (TNA)");
        type(main, R.id.express_destination, "Dadar (DR)");
        assertEquals("Train Count: 0", text(tap(main, R.id.express_view_train), R.id.express_train_count));
    }

    @Test
    public void viewAllListsEveryTrain() {
        Activity list = tap(open(2), R.id.express_all_trains_layout);
        // Six is every train in the list.
        assertEquals("Train Count: 6", text(list, R.id.express_train_count));
        ListView trains = list.findViewById(R.id.listViewLocation);
        assertEquals("Mumbai Rajdhani Express (12951) Mumbai Central - New Delhi Daily", rows(trains).get(0));
        ((Filterable) trains.getAdapter()).getFilter().filter("deccan");
        // The filter works off the main thread and posts its result, so the looper must run before
        // the count changes.
        AppStart.settle();
        assertEquals(1, trains.getAdapter().getCount());
        ((Filterable) trains.getAdapter()).getFilter().filter(null); // a reset brings back every train
        AppStart.settle();
        assertEquals(6, trains.getAdapter().getCount());
    }

    @Test
    public void listAndTrainLoadedWhileLeftStillShow() {
        Activity main = open(2);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity list = tap(main, R.id.express_all_trains_layout);
        type(main, R.id.express_train_no, "12123");
        Activity train = tap(main, R.id.express_view_train_no);
        leaveWhileLoading(background, list, train);
        // Both screens still fill in, although their loads finished only after they had been
        // stopped and restarted.
        assertEquals("Train Count: 6", text(list, R.id.express_train_count));
        assertEquals("Lonavala (LNL) 19:27 19:29",
                rows(train.findViewById(R.id.express_train_schedule_arrival)).get(5));
    }

    @Test
    public void byNameAndByNumberShowTheTrain() {
        Activity main = open(2);
        // The name must be typed whole, in the "name (number)" form the suggestions use.
        type(main, R.id.express_train_name, "Deccan Queen (12123)");
        Activity train = tap(main, R.id.express_view_train_name);
        assertEquals(Arrays.asList("Train Name: Deccan Queen (12123)", "Source: Mumbai CSMT",
                "Destination: Pune Jn", "Running Days: Daily"), Arrays.asList(text(train, R.id.express_train_name),
                text(train, R.id.express_train_source), text(train, R.id.express_train_destination),
                text(train, R.id.express_train_days)));
        // Row 5 reads station (code), then arrival, then departure.
        assertEquals("Lonavala (LNL) 19:27 19:29",
                rows(train.findViewById(R.id.express_train_schedule_arrival)).get(5));

        type(main, R.id.express_train_no, "12951");
        train = tap(main, R.id.express_view_train_no);
        assertEquals("Train Name: Mumbai Rajdhani Express (12951)", text(train, R.id.express_train_name));
    }

    @Test
    public void unknownStationOrTrainIsRejected() {
        Activity main = open(2);
        type(main, R.id.express_source, "Nowhere (XYZ)");
        type(main, R.id.express_destination, "Thane (TNA)");
        assertNull(tap(main, R.id.express_view_train));
        assertEquals(main.getString(R.string.source_error_en), toast());

        // A name cut off before the number matches no train and is refused.
        type(main, R.id.express_train_name, "Deccan Queen (");
        assertNull(tap(main, R.id.express_view_train_name));
        assertEquals(main.getString(R.string.train_name_error_en), toast());

        type(main, R.id.express_train_no, "99999");
        // An unknown five-digit number is refused with its own error text.
        assertNull(tap(main, R.id.express_view_train_no));
        assertEquals(main.getString(R.string.train_number_error_en), toast());
    }
}
