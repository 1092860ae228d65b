/*
 * Each test builds a PullToRefreshListView in a Robolectric activity, counts how often its
 * listener hears a pull down and a pull up, and drives refreshes through doPullRefreshing,
 * onScrollStateChanged and the two complete calls. After each step it lets the main looper run
 * before it checks the callback counts and the PullState of the header or footer layout.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The refresh rules the list screens rest on: a pull down reloads, the end of the list loads more. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Rebuilt by setUp before every test, so each test starts with zero counts and fresh header
     * and footer states.
     */
    private PullToRefreshListView view;
    /**
     * The tests assert exact counts, so a second callback for one request fails them as surely as
     * a missing one.
     */
    private int pullDowns;
    private int pullUps;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        view.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDowns++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUps++;
            }
        });
    }

    private void idle() {
        // Running the looper for a full second also runs tasks posted with a delay, not only those
        // already due, so callbacks scheduled by a refresh request have fired before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullDownRefreshIsHeardOnceAndCompleteResetsTheHeader() {
        view.doPullRefreshing(true, 100);
        idle();
        assertEquals(1, pullDowns);
        assertEquals(PullState.REFRESHING, view.getHeaderLoadingLayout().getState());

        // A second request while refreshing is not a new refresh.
        view.doPullRefreshing(true, 0);
        idle();
        assertEquals(1, pullDowns);

        // Only after this reset does the request at 179 count as a new refresh, taking pullDowns
        // from 1 to 2.
        view.onPullDownRefreshComplete();
        idle();
        assertEquals(PullState.RESET, view.getHeaderLoadingLayout().getState());

        view.doPullRefreshing(false, 0);
        idle();
        assertEquals(2, pullDowns);
        assertEquals(0, pullUps);
    }

    @Test
    public void scrollingToTheEndLoadsMoreUntilThereIsNoMoreData() {
        view.setScrollLoadEnabled(true);
        // The view is passed its own list and an idle scroll state, as the list would report it;
        // with load-on-scroll on and no rows, the test expects this to start one load-more.
        view.onScrollStateChanged(view.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(1, pullUps);
        assertEquals(PullState.REFRESHING, view.getFooterLoadingLayout().getState());

        view.onPullUpRefreshComplete();
        // Once the footer shows NO_MORE_DATA, the same idle scroll at 198 must not call
        // onPullUpToRefresh, so pullUps stays at 1.
        view.setHasMoreData(false);
        idle();
        assertEquals(PullState.NO_MORE_DATA, view.getFooterLoadingLayout().getState());

        view.onScrollStateChanged(view.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(1, pullUps);
        assertEquals(0, pullDowns);
    }

    @Test
    public void aListScrolledToAMiddleRowIsNotPulledDown() {
        ListView list = view.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1,
                Collections.nCopies(50, "row")));
        // Row 20 of 50 puts the top of the list out of view, so a pull from the start must not be
        // offered.
        list.setSelection(20);
        idle();
        assertFalse(view.isReadyForPullStart());
    }
}
