/*
 * Tests the home-screen widget. Before each test, the shadow AppWidgetManager binds a widget with
 * widget_layout. A test may then run the configuration activity for that widget id and read the
 * texts of the widget's rendered view. Configuration stores the chosen station under "Widget"+id
 * and its line under "WidgetLine"+id in the "settings" preferences. The refresh test shows the
 * widget redrawing from those keys.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the home-screen widget, its configuration screen, update and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenWidgetTest {

    /**
     * Matches a shown time followed by its separating space, such as "10:45 PM " or " 9:05 AM ".
     * The first hour character may be a space or a digit.
     */
    static final String TIME = "[ 0-9]\\d:\\d\\d [AP]M ";

    Application app;
    ShadowAppWidgetManager widgets;
    SharedPreferences prefs;
    /**
     * The id from createWidget is used both for the preference keys and to fetch the widget's
     * view.
     */
    int id;

    /** The user drops the widget on the home screen: the host binds it and opens its configuration. */
    @Before
    public void placeWidget() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("settings", 0);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Before any configuration runs, the widget already shows Dadar, as the refresh test
        // checks first.
        id = widgets.createWidget(MumbaiLocalTimeWidget.class, R.layout.widget_layout);
    }

    /**
     * Sends the configure action to the configuration activity with this widget id and returns the
     * activity that AppStart.follow builds from the intent.
     */
    Activity configure() {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, MumbaiLocalTimeWidgetConfiguration.class.getName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return AppStart.follow(configure);
    }

    /**
     * Clicks the radio button at the child index, then idles the main looper so anything the click
     * posted, such as the line dialog, has appeared.
     */
    static void pick(RadioGroup group, int child) {
        group.getChildAt(child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A view that is not VISIBLE reads as an empty string, so leftover text in a hidden field is
     * never reported as shown.
     */
    String text(int viewId) {
        View view = widgets.getViewFor(id).findViewById(viewId);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void stationOnTwoLinesAsksTheLineThenShowsItsTrains() {
        Activity config = configure();
        assertEquals("Choose Station", ((TextView) config.findViewById(R.id.widget_home_title)).getText().toString());
        RadioGroup stations = config.findViewById(R.id.widget_radioGroupHome);
        assertEquals(62, stations.getChildCount());
        // Child 7 is Thane, which the dialog below lists on two lines.
        pick(stations, 7);

        Dialog lines = ShadowDialog.getLatestDialog();
        RadioGroup choice = lines.findViewById(R.id.radioGroupHome);
        assertEquals(List.of("Central Line", "Trans-Harbour Line"), AppStart.texts(choice));
        pick(choice, 1);
        config.findViewById(R.id.okButton).performClick();

        assertEquals(7, prefs.getInt("Widget" + id, -1));
        // Picking child 1 (Trans-Harbour Line) saves line value 3. In the next test, Kalyan with
        // no line picked saves 0.
        assertEquals(3, prefs.getInt("WidgetLine" + id, -1));
        // The activity returns the same widget id with RESULT_OK and finishes, which completes the
        // configure action.
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(config.isFinishing());
        assertEquals("Trains from Thane", text(R.id.homeHeadingUpDownWidget));
        // trans-harbour trains start at Thane going down and end there coming up
        assertEquals("No up train from here", text(R.id.homeCurrentUpWidget));
        assertTrue(text(R.id.homeCurrentDownWidget).matches(TIME + "Vashi"));
        assertTrue(text(R.id.statusBar).startsWith("Updated: "));
    }

    @Test
    public void terminusWithNoDownTrainShowsTheDownPlaceholder() {
        Activity config = configure();
        pick((RadioGroup) config.findViewById(R.id.widget_radioGroupHome), 11);
        config.findViewById(R.id.okButton).performClick();
        // Kalyan (child 11) is confirmed without picking a line, and the saved line value is 0.
        assertEquals(0, prefs.getInt("WidgetLine" + id, -1));
        assertEquals("Trains from Kalyan", text(R.id.homeHeadingUpDownWidget));
        assertTrue(text(R.id.homeCurrentUpWidget).matches(TIME + "CSMT"));
        assertEquals("No down train from here", text(R.id.homeCurrentDownWidget));
    }

    @Test
    public void refreshRedrawsFromTheSavedStationAndTapOpensTheApp() {
        assertEquals("Trains from Dadar", text(R.id.homeHeadingUpDownWidget));
        prefs.edit().putInt("Widget" + id, 4).commit();
        // Tapping refresh redraws from the preferences, so station 4 written just above replaces
        // Dadar with Kurla, and the status message turns to "Update".
        widgets.getViewFor(id).findViewById(R.id.widgetRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trains from Kurla", text(R.id.homeHeadingUpDownWidget));
        assertEquals("Update", text(R.id.statusMessage));

        // Tapping the widget body starts SplashActivity, the app's entry screen.
        widgets.getViewFor(id).findViewById(R.id.widgetLayout).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
