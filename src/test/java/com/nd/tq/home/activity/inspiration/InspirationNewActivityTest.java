package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.view.viewflow.TopicBanner;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The inspiration tab shows the topic banner, featured and hot designs; a cover opens the
 * design; the filter opens the list of a chosen style.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationNewActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void showsBannerAndDesignsOpensACoverAndFilters() {
        InspirationNewActivity activity = Robolectric.buildActivity(InspirationNewActivity.class).setup().get();

        // every fixed slot holds a design: the last of the three featured and of the five hot ones
        TextView featured = activity.findViewById(R.id.tv_tilte_3);
        await(() -> featured.getText().length() > 0);
        TextView hot = activity.findViewById(R.id.tv_name_8);
        assertEquals("全部灵感", ((TextView) activity.findViewById(R.id.tv_all_inspirations)).getText().toString());
        assertEquals(true, hot.getText().length() > 0);
        // the designs' scroll view has room on the screen
        assertEquals(true, activity.findViewById(R.id.ll_pull_refresh).getHeight() > 0);
        await(() -> activity.viewFlow);
        assertEquals(activity.viewFlow.getView(), activity.headerView.getChildAt(0));
        // the banner's pages have room on the screen
        await(() -> activity.viewFlow.getView().findViewById(R.id.view_page).getHeight() > 0);

        activity.findViewById(R.id.iv_cover_8).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspirationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("i8", detail.getStringExtra("GUID"));

        await(() -> activity.filterDialog);
        assertEquals(true, activity.findViewById(R.id.iv_filter_search_select).getHeight() > 0);
        activity.findViewById(R.id.iv_filter_search_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup filters = activity.filterDialog.findViewById(R.id.filter_container);
        GridView styles = filters.getChildAt(1).findViewById(R.id.grid_view);
        // a style's word stands in its cell, the box the adapter shades and listens on
        assertEquals(styles.getChildAt(1).findViewById(R.id.filter_grid_item_layout), styles.getChildAt(1).findViewById(R.id.filter_item).getParent());
        styles.getChildAt(1).findViewById(R.id.filter_grid_item_layout).performClick();
        assertEquals("确定", ((TextView) activity.filterDialog.findViewById(R.id.common_topbar_rightText)).getText().toString());
        activity.filterDialog.findViewById(R.id.common_topbar_rightText).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspirationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("classic", list.getStringExtra("style"));
    }

    @Test
    public void theBannerTurnsOnAfterTheListTakesATouch() {
        InspirationNewActivity activity = Robolectric.buildActivity(InspirationNewActivity.class).setup().get();
        ViewPager pager = await(() -> activity.viewFlow).getView().findViewById(R.id.view_page);
        // a finger lands on the banner, then the list scrolls and the banner gets a cancel, not an up
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        int page = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(page, pager.getCurrentItem());
    }

    @Test
    public void aBannerOfNoTopicsShowsNoPage() {
        InspirationNewActivity activity = Robolectric.buildActivity(InspirationNewActivity.class).setup().get();
        ViewPager pager = new TopicBanner(activity, new ArrayList()).getView().findViewById(R.id.view_page);
        assertEquals(0, pager.getAdapter().getCount());
    }
}
