/*
 * Opens drawer item 6 through ExpressTrainsTest.open and checks that the screen's web view last
 * loaded the flight-search address for BOM.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightsTest {

    @Test
    public void flightsPageLoadsInTheWebView() {
        WebView web = ExpressTrainsTest.open(6).findViewById(R.id.display_web_page);
        assertEquals("https://www.google.co.in/flights/#search;f=BOM", shadowOf(web).getLastLoadedUrl());
    }
}
