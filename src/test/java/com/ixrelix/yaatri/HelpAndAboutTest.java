/*
 * Covers two drawer screens reached after a first run: the Help pager (item 8) and the About
 * page's feedback link (item 9). The pager test checks that jumping to the last page drops page
 * 0's text from the built views, and that a recreate brings back the last page rather than the
 * first. The feedback test registers an activity that accepts mailto sends before tapping, so the
 * app's intent has something to resolve to.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14 and 15: the Help pages (drawer item 8) and About with its feedback mail (drawer item 9). */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

    /**
     * Clicks the drawer row at the given index on a fresh first-run main screen. It then idles the
     * main looper so work the click posted to the main thread has run before the caller looks up
     * views.
     */
    static Activity open(int drawerItem) {
        Activity main = AppStart.firstRun();
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(drawerItem), drawerItem, drawerItem);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void helpPagerShowsSixteenPagesWithTheirTexts() {
        Activity main = open(8);
        String[] help = main.getResources().getStringArray(R.array.help_set_en);
        ViewPager pager = main.findViewById(R.id.helpTabs);
        assertEquals(16, pager.getAdapter().getCount());
        assertTrue(AppStart.texts(pager).contains(help[0]));

        // Passing false jumps straight to index 15 without a smooth scroll, so page 0 leaves the
        // built views and the assertFalse below can see that.
        pager.setCurrentItem(15, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppStart.texts(pager);
        assertTrue(texts.contains(help[15]));
        assertFalse(texts.contains(help[0]));

        // controllers maps each activity to its Robolectric controller; get(main) re-reads the new
        // instance after the recreate.
        AppStart.controllers.get(main).recreate(); // as on a rotation: the shown pages come back
        AppStart.settle();
        texts = AppStart.texts(AppStart.controllers.get(main).get().findViewById(R.id.helpTabs));
        assertTrue(texts.contains(help[15]));
        assertFalse(texts.contains(help[0]));
    }

    @Test
    public void feedbackOpensAMailToTheAuthorWithTheSubject() {
        Activity main = open(9);
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // Adds an activity to the shadow package manager with an ACTION_SENDTO filter for the
        // mailto scheme, in the default category.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);

        TextView feedback = main.findViewById(R.id.textView4);
        assertEquals("Send feedback", feedback.getText().toString());
        feedback.performClick();
        Intent mail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is only the bare "mailto:" URI; the recipient array and the subject travel as
        // extras.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"feedback@app-mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Yaatri Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
