/*
 * Exercises the taxi (drawer item 4) and auto (drawer item 5) fare calculators and the cab
 * services dialog. The fare is read right after each edit or radio click, so the calculators must
 * update on text change and on the night button, with no submit step.
 */
package com.ixrelix.yaatri;

import static com.ixrelix.yaatri.ExpressTrainsTest.open;
import static com.ixrelix.yaatri.ExpressTrainsTest.rows;
import static com.ixrelix.yaatri.ExpressTrainsTest.text;
import static com.ixrelix.yaatri.ExpressTrainsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FaresTest {

    /** Types each distance in turn (a "night" entry checks the night button) and returns what the fare shows. */
    static String fares(Activity main, int distance, int fare, int night, String... inputs) {
        String out = "";
        for (String in : inputs) {
            if (in.equals("night"))
                main.findViewById(night).performClick();
            else
                ((EditText) main.findViewById(distance)).setText(in);
            // Each input adds "fare;" to the result, and once "night" is clicked it stays selected
            // for every later distance.
            out += text(main, fare) + ";";
        }
        return out;
    }

    @Test
    public void taxiFareByDistanceDayAndNight() {
        Activity main = open(4);
        // For the taxi, 5.55 km gives 105.00 by day and 131.00 once night is on, 10 km at night
        // gives 234.00, and 31 km is out of range.
        assertEquals("105.00;131.00;234.00;Out of range;", fares(main, R.id.taxi_enter_distance,
                R.id.taxi_fare_display, R.id.radioNightTaxi, "5.55", "night", "10", "31"));
    }

    @Test
    public void autoFareByDistanceDayAndNight() {
        Activity main = open(5);
        // For the auto, 5.55 km gives 86.00 by day and 108.00 at night, 10 km at night gives
        // 191.00, and 30.1 km is already out of range.
        assertEquals("86.00;108.00;191.00;Out of range;", fares(main, R.id.enter_distance,
                R.id.fare_display, R.id.radioNight, "5.55", "night", "10", "30.1"));
    }

    @Test
    public void cabServicesCallAndWebsite() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] h : new String[][] {{Intent.ACTION_CALL, "tel"}, {Intent.ACTION_VIEW, "http"}}) {
            ComponentName c = new ComponentName("handler." + h[1], "handler." + h[1] + ".Main");
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(h[0]);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataScheme(h[1]);
            pm.addIntentFilterForActivity(c, f);
        }
        Activity main = open(4);
        main.findViewById(R.id.cab_services_call_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lv = dialog.findViewById(R.id.listViewLocation);
        // The dialog lists five services, and row 1 below is the second of them.
        assertEquals(Arrays.asList("TabCab", "Meru", "EasyCabs", "Ola Cabs", "TaxiForSure"), rows(lv));

        View meru = lv.getAdapter().getView(1, null, lv);
        // The call button shows a toast naming the service and starts an ACTION_CALL on a tel:
        // URI.
        meru.findViewById(R.id.cab_sevice_call).performClick();
        assertEquals("Calling Meru", toast());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+912244224422", call.getDataString());
        // The web button starts a view intent on the service's http address.
        meru.findViewById(R.id.cab_service_web).performClick();
        assertEquals("http://www.merucabs.com",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
