/*
 * Tests the travel blog screen, opened from drawer item 10, against StubServer's blog data. With
 * the default data it lists three items showing the stub's PNG, and tapping one opens
 * DisplayWebPageActivity on its page. With a one-line blog.txt whose image does not load, the
 * entry is still listed and opens. Loading happens off the test thread, so both tests settle up to
 * 20 times until the list fills.
 */
package com.ixrelix.yaatri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TravelBlogTest {

    /**
     * Polling condition: false while the list or adapter is missing or has fewer than three rows,
     * and true only when every row's image view is VISIBLE.
     */
    static boolean imagesShown(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.blog_items_list);
        ListAdapter rows = list == null ? null : list.getAdapter();
        if (rows == null || rows.getCount() < 3)
            return false;
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getView(i, null, list).findViewById(R.id.blog_item_image).getVisibility() != View.VISIBLE)
                return false;
        return true;
    }

    @Test
    public void listsStubItemsWithImagesAndOpensTappedPage() {
        StubServer.start();
        Activity main = AppStart.firstRun();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // The drawer row is built through the adapter, so item 10 can be clicked whether or not it
        // is laid out.
        drawer.performItemClick(drawer.getAdapter().getView(10, null, drawer), 10, 10);
        for (int i = 0; i < 20 && !imagesShown(main); i++)
            AppStart.settle();

        assertTrue(imagesShown(main));
        ListView list = (ListView) main.findViewById(R.id.blog_items_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Gateway of India, Colaba", "A morning at the Gateway"),
                AppStart.texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("Marine Drive, Churchgate", "Sunset on the Queen's Necklace"),
                AppStart.texts(list.getAdapter().getView(1, null, list)));
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(View.GONE, row.findViewById(R.id.image_progress).getVisibility());
            ImageView image = (ImageView) row.findViewById(R.id.blog_item_image);
            assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the stub's PNG, not the 64-px placeholder
        }

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity page = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page instanceof DisplayWebPageActivity);
        assertEquals("http://blog-host.example/pages/marine_drive.html",
                shadowOf((WebView) page.findViewById(R.id.display_web_page)).getLastLoadedUrl());
    }

    @Test
    public void entriesOpenEvenWhenNoImageLoads() throws Exception {
        StubServer.start();
        Path data = Files.createTempDirectory("blog");
        // One row in the stub's format "title|pageurl|imageurl|locationtitle". StubServer answers
        // 404 for a .png unless a file by that name exists in the data folder or stubs.
        Files.write(data.resolve("blog.txt"), Arrays.asList(
                "Caves across the harbour|http://blog-host.example/pages/elephanta.html|http://blog-host.example/images/none.png|Elephanta Island"));
        System.setProperty("stub.data", data.toString());
        try {
            Activity main = AppStart.firstRun();
            ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
            drawer.performItemClick(drawer.getAdapter().getView(10, null, drawer), 10, 10);
            AppStart.settle();
            ListView list = (ListView) main.findViewById(R.id.blog_items_list);
            // Waits until the adapter is set, which marks the item download as done.
            for (int i = 0; i < 20 && list.getAdapter() == null; i++)
                AppStart.settle();
            AppStart.settle(); // the image's failed download has come back too
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // The started activity's "url" extra must be the row's pageurl field.
            assertEquals("http://blog-host.example/pages/elephanta.html",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        } finally {
            System.clearProperty("stub.data");
        }
    }
}
