/*
 * Exercises the timetable screens reached from the home tabs. These are the station list with its
 * search filter, a station's timetable with up and down DownLineFragment pages, one train's stops,
 * and the fares dialog. Expected rows are rebuilt from the same .fai files through
 * HomeTabsTest.departures and table and formatted by shown and clock, so only the fares are fixed
 * strings. The helpers chain: stationList opens the list, timetable taps a station in it, and page
 * and list find a direction's fragment and its ListView. tap and search end with AppStart.settle.
 */
package com.ixrelix.yaatri;

import static com.ixrelix.yaatri.HomeTabsTest.clock;
import static com.ixrelix.yaatri.HomeTabsTest.departures;
import static com.ixrelix.yaatri.HomeTabsTest.rows;
import static com.ixrelix.yaatri.HomeTabsTest.text;
import static com.ixrelix.yaatri.HomeTabsTest.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A line's station list, a station's timetable, one train's stops and its fares (home Kurla, office Thane). */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Test
    public void stationListShowsTheLineAndFilters() {
        // Tab 1 is the Western line, whose stations come from western_line_en.
        ActionBarActivity list = stationList(1);
        assertEquals("Select Station", title(list));
        ListView stations = (ListView) list.findViewById(R.id.listViewLocation);
        assertEquals(Arrays.asList(list.getResources().getStringArray(R.array.western_line_en)), rows(stations));
        // The list opens scrolled to position 4, not to the top.
        assertEquals(4, stations.getFirstVisiblePosition());
        search(list, "an");
        // The filter ignores case: "an" keeps Andheri as well as Bandra and Bhayandar.
        assertEquals(Arrays.asList("Bandra", "Andheri", "Bhayandar"), rows(stations));
        tap(stations, 1);
        Intent timetable = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(TabsShowScheduleActivity.class.getName(), timetable.getComponent().getClassName());
        // The index and fileName extras pair up: index 12 belongs to the up file and 13 to the
        // down file.
        assertArrayEquals(new int[] {12, 13}, timetable.getIntArrayExtra("index"));
        assertArrayEquals(new String[] {"western_up_en.fai", "western_down_en.fai"}, timetable.getStringArrayExtra("fileName"));
        assertEquals(1, timetable.getIntExtra("fragmentPosition", -1));
    }

    @Test
    public void timetableUpAndDownWithSearch() {
        // Taken before opening the screen because the next train can change while the test runs;
        // either the start or the end time is accepted.
        LocalTime before = LocalTime.now();
        ActionBarActivity timetable = timetable(1, "Andheri");
        assertEquals("Andheri", title(timetable));
        assertEquals("Western Down", text(timetable.getSupportActionBar().getTabAt(1).getCustomView(), R.id.tabTitle));
        ListView up = list(timetable, "up");
        List<String[]> trains = departures("western_up_en.fai", "Andheri");
        assertEquals(shown(trains), rows(up));
        int checked = up.getCheckedItemPosition();
        assertTrue(checked == HomeTabsTest.next(trains, before) || checked == HomeTabsTest.next(trains, LocalTime.now()));
        // The highlighted row is found among laid-out children, so the checked position is offset
        // by the first visible one.
        View next = up.getChildAt(checked - up.getFirstVisiblePosition()); // the next train is highlighted
        assertTrue(((CheckedTextView) next.findViewById(R.id.simple_list_location)).isChecked());

        timetable.getSupportActionBar().getTabAt(1).select();
        AppStart.settle();
        ListView down = list(timetable, "down");
        assertEquals(shown(departures("western_down_en.fai", "Andheri")), rows(down));
        search(timetable, "boriv");
        // The search on the down tab matches destinations; shown upper-cases field 1, hence the "
        // BORIVALI" suffix.
        List<String> borivali = rows(down);
        assertTrue(borivali.size() > 0);
        for (String row : borivali)
            assertTrue(row, row.endsWith(" BORIVALI"));
    }

    @Test
    public void timetableMadeAgainStillShowsItsTrains() {
        List<String> up = shown(departures("western_up_en.fai", "Andheri"));
        ActionBarActivity timetable = timetable(1, "Andheri");
        Fragment page = page(timetable, "up"); // its view made again on the same page
        // Detaching and attaching the same fragment destroys and rebuilds its view, which must
        // fill its list again.
        timetable.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        timetable.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        AppStart.settle();
        assertEquals(up, rows(list(timetable, "up")));

        // AppStart.controllers maps an activity to its controller; after recreate, get returns the
        // new activity, not the old one.
        AppStart.controllers.get(timetable).recreate(); // as on a rotation
        AppStart.settle();
        ActionBarActivity again = (ActionBarActivity) AppStart.controllers.get(timetable).get();
        assertEquals(up, rows(list(again, "up")));
        assertEquals(shown(departures("western_down_en.fai", "Andheri")), rows(list(again, "down")));
    }

    @Test
    public void trainStopsThenSuburbanFares() {
        ListView up = list(timetable(1, "Andheri"), "up");
        tap(up, 0);
        ActionBarActivity train = (ActionBarActivity) AppStart.follow(null);
        assertTrue(train instanceof ShowTrainActivity);
        // Fields 0 and 1 of a train form the title; fields from index 7 line up with the station
        // names in the table's first row, and entries equal to NA are left out of the stops.
        String[] first = departures("western_up_en.fai", "Andheri").get(0);
        assertEquals(first[0] + " - " + first[1], title(train));
        String[] stations = HomeTabsTest.table("western_up_en.fai").get(0);
        List<String> expected = new ArrayList<String>();
        for (int i = 7; i < first.length; i++)
            if (!first[i].equals("NA"))
                expected.add(clock(first[i]) + " " + stations[i]);
        ListView stops = (ListView) train.findViewById(R.id.listViewLocation);
        assertEquals(expected, rows(stops));
        // Tapping the last stop (Churchgate) must open suburban fares in two classes.
        tap(stops, expected.size() - 1);
        assertEquals(Arrays.asList("Andheri - Churchgate Fares", "Second class", "Rs. 15", "First class", "Rs. 140"), fares());
    }

    @Test
    public void metroFareComesFromTheFareTable() {
        ActionBarActivity timetable = timetable(4, "Andheri");
        timetable.getSupportActionBar().getTabAt(1).select();
        AppStart.settle();
        tap(list(timetable, "down"), 0);
        ListView stops = (ListView) AppStart.follow(null).findViewById(R.id.listViewLocation);
        List<String> rows = rows(stops);
        assertTrue(rows.get(rows.size() - 1).endsWith(" Ghatkopar"));
        tap(stops, rows.size() - 1);
        assertEquals(Arrays.asList("Andheri - Ghatkopar Fares", "Journey fare", "Rs. 30"), fares());
    }

    /** Home (Kurla, Thane) -> the line's tab -> tap its train list: the station list. */
    static ActionBarActivity stationList(int line) {
        ActionBarActivity main = HomeTabsTest.main(4, 7);
        HomeTabsTest.tab(main, line).getView().findViewById(R.id.list_layout).performClick();
        ActionBarActivity list = (ActionBarActivity) AppStart.follow(null);
        assertTrue(list instanceof CurrentLocationActivity);
        return list;
    }

    static ActionBarActivity timetable(int line, String station) {
        ListView stations = (ListView) stationList(line).findViewById(R.id.listViewLocation);
        // indexOf gives -1 for a station that is not listed, and tapping position -1 fails in the
        // adapter.
        tap(stations, rows(stations).indexOf(station));
        ActionBarActivity timetable = (ActionBarActivity) AppStart.follow(null);
        assertTrue(timetable instanceof TabsShowScheduleActivity);
        return timetable;
    }

    static DownLineFragment page(ActionBarActivity timetable, String direction) {
        // Both tab pages are DownLineFragment; only their direction field ("up" or "down") tells
        // them apart.
        for (Fragment f : timetable.getSupportFragmentManager().getFragments())
            if (f instanceof DownLineFragment && ((DownLineFragment) f).direction.equals(direction))
                return (DownLineFragment) f;
        throw new AssertionError("no " + direction + " tab");
    }

    static ListView list(ActionBarActivity timetable, String direction) {
        // getView is null while the fragment has no view, which would throw here.
        return (ListView) page(timetable, direction).getView().findViewById(R.id.listViewLocation);
    }

    static List<String> shown(List<String[]> trains) {
        List<String> out = new ArrayList<String>();
        // Builds a row as the timetable draws it: the clock form of field 6, a space, then field 1
        // in upper case.
        for (String[] t : trains)
            out.add(clock(t[6]) + " " + t[1].toUpperCase());
        return out;
    }

    static void tap(ListView list, int position) {
        // Builds the row from the adapter and passes the adapter's item id, so positions that are
        // off screen can be tapped too.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppStart.settle();
    }

    /** Taps the search icon in the action bar and types the query. */
    static void search(ActionBarActivity screen, String query) {
        screen.findViewById(R.id.actionbar_search).performClick();
        AppStart.settle();
        // Clicking the search icon expands a SearchView; setQuery with submit false filters as
        // typing would.
        find(screen.getWindow().getDecorView(), SearchView.class).setQuery(query, false);
        AppStart.settle();
    }

    static <T> T find(View root, Class<T> type) {
        // Depth-first, returning the first instance whose view and ancestors are all shown; null
        // when there is none.
        if (type.isInstance(root) && root.isShown())
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The fares dialog's title and rows. */
    static List<String> fares() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<String>();
        // The title comes first, then the texts of every adapter row flattened in order, for
        // example "Second class", "Rs. 15".
        out.add(text(dialog.getWindow().getDecorView(), R.id.currentLocationTitle));
        ListView lv = (ListView) dialog.findViewById(R.id.listViewLocation);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.addAll(AppStart.texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }
}
