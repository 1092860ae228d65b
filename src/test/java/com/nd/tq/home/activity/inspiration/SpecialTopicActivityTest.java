/*
 * Opens the inspiration tab and clicks the picture of the banner page that is on show. It follows
 * the started intent into the special topic screen, then checks that screen's title. It also
 * checks its loaded topics, which must be exactly design i1.
 */
package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.InspirationBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The special topic of the inspiration tab's banner opens and lists its designs. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void theBannerTopicListsItsDesigns() {
        InspirationNewActivity tab = Robolectric.buildActivity(InspirationNewActivity.class).setup().get();
        await(() -> tab.viewFlow);
        // the banner's page on show (its first) is the first topic, nordic designs
        ViewGroup banner = tab.viewFlow.getView().findViewById(R.id.view_page);
        // The first child is the fallback. The loop picks the child whose left edge equals the
        // pager's scroll offset, which is the page on screen, because a ViewPager's children can
        // include neighbouring pages and their order need not follow page order.
        View shown = banner.getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                shown = banner.getChildAt(i);
            }
        }
        shown.findViewById(R.id.page_ad_img).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(SpecialTopicActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is reused as it is, so the topic screen gets whatever extras the
        // banner put in it.
        SpecialTopicActivity activity = Robolectric.buildActivity(SpecialTopicActivity.class, intent).setup().get();

        assertEquals("Nordic living", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        await(() -> activity.topics != null && !activity.topics.isEmpty());
        List<String> listed = new ArrayList<>();
        for (Object design : activity.topics) {
            listed.add(((InspirationBean) design).getGuid());
        }
        assertEquals(List.of("i1"), listed);
    }
}
