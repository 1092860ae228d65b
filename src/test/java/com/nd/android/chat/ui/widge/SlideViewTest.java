package com.nd.android.chat.ui.widge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend and message rows that slide open to show their delete area. */
@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {

    private int lastState = -1;

    private static void drag(SlideView row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        row.handleTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aLongLeftSlideOpensTheRowAndAShortOneLeavesItClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideView row = new SlideView(activity);
        row.setContentView(new TextView(activity));
        row.setOnSlideListener(new ViewActionListener() {
            @Override
            public void onItemAction(View item, int responseCode) {
                lastState = responseCode;
            }
        });
        float holder = 120 * activity.getResources().getDisplayMetrics().density;

        drag(row, 300, 300 - holder / 2);
        assertEquals(SlideView.SLIDE_STATUS_OFF, lastState);

        drag(row, 300, 300 - holder);
        assertEquals(SlideView.SLIDE_STATUS_ON, lastState);

        row.reset();
        assertEquals(0, row.getScrollX());
    }
}
