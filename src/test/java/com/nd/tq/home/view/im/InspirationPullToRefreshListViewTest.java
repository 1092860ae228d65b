package com.nd.tq.home.view.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inspiration lists' refresh: a started refresh reloads, and once it is done the header is back at rest. */
@RunWith(RobolectricTestRunner.class)
public class InspirationPullToRefreshListViewTest {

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

        view.refreshDelayed(true, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, started);
        assertEquals(PullState.REFRESHING, view.getHeaderLoadingLayout().getState());

        view.onPullDownRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PullState.RESET, view.getHeaderLoadingLayout().getState());
    }
}
