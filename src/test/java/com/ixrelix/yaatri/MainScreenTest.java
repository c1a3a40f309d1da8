/*
 * Tests the main screen reached by a first run. It covers the drawer's eleven rows and the
 * fragment each opens, the text-size dialog and the share action from the options menu, and back
 * and recreate behaviour. content returns the fragment in R.id.content_frame. The HomeTabsTest
 * helpers read rows, texts and tab pages.
 */
package com.ixrelix.yaatri;

import static com.ixrelix.yaatri.HomeTabsTest.rows;
import static com.ixrelix.yaatri.HomeTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        ActionBarActivity main = (ActionBarActivity) AppStart.firstRun();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        assertEquals(Arrays.asList("Mumbai Local", "Nearest Stations", "Express Trains", "Mumbai Bus", "Taxi",
                "Auto Rickshaw", "Flights", "Settings", "Help", "About", "Travel Blog"), rows(drawer));
        Class<?>[] screens = {HomeFragmentTab.class, GPSFragment.class, ExpressTrainFragment.class, BusFragment.class,
                TaxiFragment.class, AutoFragment.class, FlightsFragment.class, SettingsFragment.class,
                HelpFragmentTab.class, AboutFragment.class, TravelBlogFragment.class};
        // The first run already shows row 0's screen, so the loop starts at 1. Idling after each
        // click lets the replacing fragment attach before content reads it.
        assertEquals(screens[0], content(main).getClass());
        for (int i = 1; i < screens.length; i++) {
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], content(main).getClass());
        }
    }

    @Test
    public void textSizeRedrawsHomeAndShareSendsTheStoreLink() {
        ActionBarActivity main = (ActionBarActivity) AppStart.firstRun();
        Fragment home = content(main);
        // A RoboMenuItem with the item's id lets the menu action run without inflating a real
        // menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_fontSize));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.changeTextSize);
        bar.setProgress(bar.getMax());
        // The title's size is lowestTextSize from settings plus the bar's progress. At full
        // progress, a lowest of 10 and a max of 20 would read "Text Size (30)".
        int size = (int) (main.getSharedPreferences("settings", 0).getFloat("lowestTextSize", 0) + bar.getMax());
        assertEquals("Text Size (" + size + ")", text(dialog.getWindow().getDecorView(), R.id.dialog_textSize_title));
        dialog.findViewById(R.id.buttonOk).performClick();
        AppStart.settle();
        // Pressing OK puts a new home fragment in place, so the one captured before the dialog is
        // no longer the content.
        assertNotSame(home, content(main));
        TextView shortcut = (TextView) HomeTabsTest.tab(main, 0).getView().findViewById(R.id.shortcut1);
        // The shortcut is drawn at 0.8 of the chosen size, in sp converted by scaledDensity. Size
        // 30 at density 1.0 gives 24 px, and the 0.5 px tolerance absorbs rounding.
        assertEquals(size * 0.8f * main.getResources().getDisplayMetrics().scaledDensity, shortcut.getTextSize(), 0.5f);

        // A text/plain ACTION_SEND handler is registered before sharing, so the chooser has a
        // target.
        HomeTabsTest.handledBy(Intent.ACTION_SEND, "text/plain");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ixrelix.yaatri"));
    }

    @Test
    public void backOnTheFirstScreenKeepsItAndARecreatedScreenKeepsItsLinesAndOneReceiver() {
        ActionBarActivity main = (ActionBarActivity) AppStart.firstRun();
        // Back on the first drawer screen keeps Home in place and does not finish the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(main) instanceof HomeFragmentTab);
        assertFalse(main.isFinishing());

        ActivityController<? extends android.app.Activity> controller = AppStart.controllers.get(main);
        // recreate destroys and rebuilds the activity as on a configuration change. The kept tab
        // page must come back with position 1, and exactly one TrainScheduleRequestReceiverMain
        // may stay registered afterwards.
        controller.recreate();
        AppStart.settle();
        ActionBarActivity again = (ActionBarActivity) controller.get();
        assertEquals(1, HomeTabsTest.tab(again, 1).position); // the kept page comes back with its line
        int receivers = 0;
        // Only receivers of that class are counted, so any other receivers on the application do
        // not affect the total.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(again.getApplication()).getRegisteredReceivers())
            if (w.broadcastReceiver instanceof MainActivity.TrainScheduleRequestReceiverMain)
                receivers++;
        assertEquals(1, receivers);
    }

    static Fragment content(ActionBarActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
