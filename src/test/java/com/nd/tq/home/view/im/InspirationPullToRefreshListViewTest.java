/*
 * Drives the inspiration list's refresh through its header states. A delayed refresh must call the
 * listener once and leave the header REFRESHING. Completing it must bring the header back to
 * RESET. The second test drags down while the list is scrolled into its middle and expects the
 * rows to scroll rather than the header to move.
 */
package com.nd.tq.home.view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.R;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inspiration lists' refresh: a started refresh reloads, and once it is done the header is back at rest. */
@RunWith(RobolectricTestRunner.class)
public class InspirationPullToRefreshListViewTest {

    /**
     * Counts onRefreshStarted calls, so a double start would show as 2.
     */
    private int started;

    @Test
    public void refreshStartsTheListenerAndCompletionPutsTheHeaderBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InspirationPullToRefreshListView view = new InspirationPullToRefreshListView(activity);
        activity.setContentView(view);
        view.setOnInspirationRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefreshStarted(InspirationPullToRefreshBase refreshView) {
                started++;
            }

            @Override
            public void onRefreshFinished(InspirationPullToRefreshBase refreshView) {
            }
        });

        // The refresh is posted 100 ms ahead. Idling for one second runs it together with anything
        // it schedules.
        view.refreshDelayed(true, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The listener is called exactly once for one refresh.
        assertEquals(1, started);
        assertEquals(PullState.REFRESHING, view.getHeaderLoadingLayout().getState());

        view.onPullDownRefreshComplete();
        // The second idle gives the header time to go back before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PullState.RESET, view.getHeaderLoadingLayout().getState());
    }

    @Test
    public void draggingDownFromARowEdgeMidListScrollsTheListUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InspirationPullToRefreshListView view = new InspirationPullToRefreshListView(activity);
        activity.setContentView(view);
        ListView list = view.getRefreshableView();
        // Fifty rows give the list room to scroll both ways.
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.simple_list_item_1,
                Collections.nCopies(50, "row")));
        // Row 10 at the top means the list is not at its start when the drag begins.
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();

        // Down at y 100, then moves from 120 to 500 in 20 px steps, which is 20 moves, and up at
        // 500.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500, 0));
        // A drag of 400 px down must bring the list back to row 5 or earlier.
        assertTrue(list.getFirstVisiblePosition() <= 5);
        // The header must stay in NONE, so the drag scrolled rows and did not start a pull.
        assertEquals(PullState.NONE, view.getHeaderLoadingLayout().getState());
    }
}
