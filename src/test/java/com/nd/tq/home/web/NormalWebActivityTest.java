/*
 * Opens the plain web page with a URL extra. It checks that the web view loaded that URL, that the
 * back button finishes the activity, and that the pull header starts hidden by a negative top
 * padding equal to its height.
 */
package com.nd.tq.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain web page the goods detail opens (its Taobao search): it loads the URL it is given and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {

    @Test
    public void loadsTheGivenPageAndTheBackButtonClosesIt() {
        // The page is given as the URL extra.
        String url = "http://search.service.example/h5?q=sofa";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class).putExtra("URL", url);
        NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();

        // The shadow web view keeps the last URL passed to it, so this checks the page loaded
        // exactly the given URL.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePullToRefreshHeaderIsHiddenAboveThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class)
                .putExtra("URL", "http://search.service.example/h5?q=sofa");
        NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        // Idling lets layout run, so the header has a measured height.
        shadowOf(Looper.getMainLooper()).idle();

        PullToRefreshWebView page = activity.findViewById(R.id.webView);
        // The header is the first child of the pull-to-refresh view.
        View header = page.getChildAt(0);
        assertTrue(header.getHeight() > 0);
        // A top padding of minus the header's height keeps the header just above the visible page.
        assertEquals(-header.getHeight(), page.getPaddingTop());
    }
}
