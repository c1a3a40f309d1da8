/*
 * Tests the Home screen's per-line tabs after a first run that picks home and office stations.
 * main runs that first run, and tab selects a line's tab and returns its page fragment. text,
 * title and rows read what the views show. For the next-train checks, the expected trains come
 * from the timetable assets: table reads a "|"-separated file, departures keeps trains calling at
 * a station sorted by their time there, next picks the first one after a time, and clock formats
 * that time as the app shows it.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home tabs, on the first run's main screen with Kurla as home and Thane as office. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void nextUpAndDownTrainsAtHomeAndOffice() {
        // Taken before the screen is built, so assertNext can accept the train due at build time
        // even if a departure passes while the screen is being built.
        LocalTime before = LocalTime.now();
        // Positions 4 and 7 give Kurla as home and Thane as office, as the headings below confirm.
        ActionBarActivity main = main(4, 7);
        View central = tab(main, 0).getView();
        assertEquals("Trains from Kurla", text(central, R.id.homeHeadingUpDown));
        assertEquals("Trains from Thane", text(central, R.id.officeHeadingUpDown));
        assertNext(before, "central_up_en.fai", "Kurla", text(central, R.id.homeCurrentUp), text(central, R.id.flag_homeCurrentUp_train));
        assertNext(before, "central_down_en.fai", "Kurla", text(central, R.id.homeCurrentDown), text(central, R.id.flag_homeCurrentDown_train));
        assertNext(before, "central_up_en.fai", "Thane", text(central, R.id.officeCurrentUp), text(central, R.id.flag_officeCurrentUp_train));
        assertNext(before, "central_down_en.fai", "Thane", text(central, R.id.officeCurrentDown), text(central, R.id.flag_officeCurrentDown_train));
        assertEquals("12 Cars", text(central, R.id.flag_homeCurrentUp_cars));
        View western = tab(main, 1).getView(); // neither station is on it: its default stations
        assertEquals("Trains from Dadar", text(western, R.id.homeHeadingUpDown));
        assertEquals("Trains from Andheri", text(western, R.id.officeHeadingUpDown));
    }

    @Test
    public void viewThisTrainListsItsStops() {
        View central = tab(main(4, 7), 0).getView();
        // The shown text and route are kept so the stop list in the dialog can be checked against
        // them.
        String next = text(central, R.id.homeCurrentUp), route = text(central, R.id.flag_homeCurrentUp_train);
        central.findViewById(R.id.viewThisTrainHomeUp).performClick();
        AppStart.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(route.replace("-", " - "),
                text(dialog.getWindow().getDecorView(), R.id.currentLocationTitle));
        List<String> stops = rows((ListView) dialog.findViewById(R.id.listViewLocation));
        // The shown text begins with an eight-character time such as " 5:05 PM". The stop list
        // should hold that time followed by KURLA in capitals.
        assertTrue(stops + " has " + next, stops.contains(next.substring(0, 8) + " KURLA"));
        // The route has the form "X-Y". The last stop must end with Y in capitals, and the dialog
        // title is the route with spaces around the dash.
        assertTrue(stops.get(stops.size() - 1).endsWith(" " + route.split("-")[1].toUpperCase()));
    }

    @Test
    public void helplineOpensTheDialerWithTheLinesNumber() {
        // A tel: ACTION_DIAL handler is registered before the tap, so the dial intent can resolve.
        handledBy(Intent.ACTION_DIAL, "tel");
        tab(main(4, 7), 1).getView().findViewById(R.id.railway_helpline_call_layout).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1311", dial.getDataString());
    }

    @Test
    public void shortcutIsAddedThenOpensTheTimetable() {
        ActionBarActivity main = main(4, 7);
        tab(main, 1).getView().findViewById(R.id.shortcutLayout2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner stations = (Spinner) dialog.findViewById(R.id.source_list);
        // Position 0 holds "Empty", so position 6 is a station, Bandra.
        assertEquals("Empty", stations.getItemAtPosition(0));
        stations.setSelection(6);
        dialog.findViewById(R.id.shortcutOk).performClick();
        AppStart.settle();
        // The second shortcut on tab 1 is saved under the key "shortcut5", not "shortcut2".
        assertEquals("Bandra", main.getSharedPreferences("settings", 0).getString("shortcut5", null));
        View western = tab(main, 1).getView();
        assertEquals("Bandra", text(western, R.id.shortcut2));
        // With Bandra stored, tapping the same row starts TabsShowScheduleActivity, which follow
        // picks up, with the Western Up tab first.
        western.findViewById(R.id.shortcutLayout2).performClick();
        ActionBarActivity timetable = (ActionBarActivity) AppStart.follow(null);
        assertTrue(timetable instanceof TabsShowScheduleActivity);
        assertEquals("Bandra", title(timetable));
        assertEquals("Western Up", text(timetable.getSupportActionBar().getTabAt(0).getCustomView(), R.id.tabTitle));
    }

    /** The first run, choosing home and office in the defaults screen; ends on the main screen. */
    static ActionBarActivity main(int home, int office) {
        // Taps past the start screen without choosing a language, then follows each started screen
        // in turn. The last one followed is the main screen.
        AppStart.launch().findViewById(R.id.nextActivity).performClick();
        android.app.Activity defaults = AppStart.follow(null);
        ((Spinner) defaults.findViewById(R.id.spinner1)).setSelection(home);
        ((Spinner) defaults.findViewById(R.id.spinner2)).setSelection(office);
        defaults.findViewById(R.id.imageView1).performClick();
        return (ActionBarActivity) AppStart.follow(null);
    }

    /** Taps the line's tab on Home and returns its page. */
    static CentralLineHomeFragment tab(ActionBarActivity main, int line) {
        // Settling after the tab select lets the fragment work run before the child fragments are
        // searched. Each page is identified by its position field, which holds its line index.
        main.getSupportActionBar().getTabAt(line).select();
        AppStart.settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof CentralLineHomeFragment && ((CentralLineHomeFragment) f).position == line)
                return (CentralLineHomeFragment) f;
        // Reached when no child of the Home fragment has that position, so the test fails with a
        // message naming the line.
        throw new AssertionError("no page for line " + line);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(ActionBarActivity screen) {
        // The title text lives in a custom action-bar view, not in the bar's standard title.
        return text(screen.getSupportActionBar().getCustomView(), R.id.custom_actionbar_text);
    }

    /** The first visible text of each row, as the list shows it. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(AppStart.texts(list.getAdapter().getView(i, null, list)).get(0));
        return out;
    }

    /** Another app on the device takes the action, for a data scheme or (with a "/") a type. */
    static void handledBy(String action, String data) {
        ComponentName app = new ComponentName("other.app", "other.app.Handler");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType throws the checked MalformedMimeTypeException, which is wrapped so callers
        // need no throws clause.
        try {
            // A value with a slash, such as "text/plain", becomes a MIME type; "tel" becomes a
            // scheme.
            if (data.contains("/"))
                filter.addDataType(data);
            else
                filter.addDataScheme(data);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A timetable file's rows, each split on "|"; row 0 names the columns. */
    static List<String[]> table(String file) {
        List<String[]> out = new ArrayList<String[]>();
        // try-with-resources closes the asset even if reading fails. A missing file or read error
        // becomes an IllegalStateException that fails the test.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(file)))) {
            // The bar is escaped because split takes a regex. split also drops trailing empty
            // fields, so a row can be shorter than the header.
            for (String line; (line = in.readLine()) != null; )
                out.add(line.split("\\|"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Trains that call at the station and do not end there, in time order: {time, source, destination, ...}. */
    static List<String[]> departures(String file, String station) {
        List<String[]> table = table(file);
        // col is the station's index in the header row. If the name is absent, indexOf gives -1
        // and row[col] throws.
        int col = Arrays.asList(table.get(0)).indexOf(station);
        List<String[]> out = new ArrayList<String[]>();
        for (String[] row : table.subList(1, table.size()))
            if (!row[col].equals("NA") && !row[1].equals(station)) {
                // The clone keeps the table rows unchanged. Column 6 of the copy then holds this
                // station's time, which sorting and next read.
                String[] train = row.clone();
                train[6] = row[col];
                out.add(train);
            }
        // Times are compared as strings. LocalTime.parse in next needs two-digit "HH:mm", so
        // string order matches clock order: "09:10" sorts before "17:05".
        out.sort(Comparator.comparing((String[] t) -> t[6]));
        return out;
    }

    /** The index of the first departure after the time, or 0 (the first train of the next day). */
    static int next(List<String[]> departures, LocalTime time) {
        // The test is strictly after, so a train at exactly the given time is skipped. If the last
        // train was 23:50 and the time is 23:58, no index matches and 0 is returned.
        for (int i = 0; i < departures.size(); i++)
            if (LocalTime.parse(departures.get(i)[6]).isAfter(time))
                return i;
        return 0;
    }

    /** "17:05" as the app shows it: " 5:05 PM". */
    static String clock(String time) {
        // For "17:05", h is 17 and 17 % 12 is 5, giving "05:05 PM", whose leading zero becomes a
        // space: " 5:05 PM". "12:30" stays "12:30 PM". "00:15" gives "00:15 AM", kept as is
        // because its second character is '0'.
        int h = Integer.parseInt(time.substring(0, 2));
        String s = String.format("%02d:%s %s", h == 12 ? 12 : h % 12, time.substring(3), h < 12 ? "AM" : "PM");
        return s.charAt(0) == '0' && s.charAt(1) != '0' ? " " + s.substring(1) : s;
    }

    /** The shown next train is the first after the time the screen was built (or after now, if a minute passed). */
    static void assertNext(LocalTime before, String file, String station, String shown, String route) {
        List<String[]> trains = departures(file, station);
        // a is the train due when the screen was built and b the one due now. They differ only if
        // a departure time passed in between.
        String[] a = trains.get(next(trains, before)), b = trains.get(next(trains, LocalTime.now()));
        String got = shown + " | " + route;
        // Expected text is the clock time, then column 1, then " | " and the route
        // "column0-column1". Matching b passes at once; otherwise the check against a gives the
        // failure message.
        if (!got.equals(clock(b[6]) + " " + b[1] + " | " + b[0] + "-" + b[1]))
            assertEquals(clock(a[6]) + " " + a[1] + " | " + a[0] + "-" + a[1], got);
    }
}
