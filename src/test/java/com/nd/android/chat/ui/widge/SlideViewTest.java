/*
 * Drives SlideView rows with synthetic touch sequences and checks where they settle. The drag
 * helper feeds events straight into a row's handleTouchEvent, while swipeOpenAndTapDelete and the
 * list test dispatch through the ListView, so its own routing decides which row moves. Distances
 * come from 120 times the display density, taken as the width a row slides open. Each gesture ends
 * by advancing the main looper so the row finishes settling before any assertion.
 * swipeOpenAndTapDelete is public and static so that other tests can reuse it.
 */
package com.nd.android.chat.ui.widge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend and message rows that slide open to show their delete area. */
@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {

    /**
     * Last response code from the slide listener. It is -1 until a callback arrives, so an
     * assertion fails if no state was reported.
     */
    private int lastState = -1;

    /**
     * Sends down, a midpoint move, the end move and up, 100 ms apart at a fixed y of 10. It then
     * runs 2 s of main-looper time so the row settles open or closed.
     */
    private static void drag(SlideView row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        row.handleTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, 10, 0));
        row.handleTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Swipes a row of the list left from its right end as a finger does, at the height of the middle of
     * the view pressed (the row or a view in it), then taps the delete area the row uncovers.
     */
    public static void swipeOpenAndTapDelete(ListView list, View pressed) {
        // Pixel width from the density. At density 1.0 the swipe covers 120 px, and the tap later
        // lands 60 px left of the start.
        float holder = 120 * list.getResources().getDisplayMetrics().density;
        // Starting one pixel inside the right edge keeps the down event within the list's bounds.
        float x = list.getWidth() - 1;
        int[] at = new int[2];
        int[] listAt = new int[2];
        pressed.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Converts window coordinates into the list's own, so the gesture hits the pressed view's
        // row even when it sits lower in the list or is a child of a row.
        float y = at[1] - listAt[1] + pressed.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four even moves of a quarter of the width, 50 ms apart, so the list sees a steady
        // horizontal swipe rather than one jump.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x - holder * i / 4, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x - holder, y, 0));
        // Two seconds of looper time let the row reach its open position before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        t = SystemClock.uptimeMillis();
        // Half the width from the right edge falls inside the area the opened row uncovered.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - holder / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - holder / 2, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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

        // Half the width is expected to leave the row closed, reported as SLIDE_STATUS_OFF.
        drag(row, 300, 300 - holder / 2);
        assertEquals(SlideView.SLIDE_STATUS_OFF, lastState);

        // The full width is expected to open the row, reported as SLIDE_STATUS_ON.
        drag(row, 300, 300 - holder);
        assertEquals(SlideView.SLIDE_STATUS_ON, lastState);

        // reset must bring the content back to scroll 0 whatever state the row was in.
        row.reset();
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aSwipeBelowTheRowsSlidesNoRowOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SlideView row = new SlideView(activity);
        TextView name = new TextView(activity);
        name.setText("Friend");
        row.setContentView(name);
        ListViewCompat list = new ListViewCompat(activity);
        list.setAdapter(new ArrayAdapter<SlideView>(activity, 0, new SlideView[] { row }) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row;
            }
        });
        activity.setContentView(list);
        // Idling lets the activity lay out the list, so getWidth, getHeight and the row's height
        // are real values.
        shadowOf(Looper.getMainLooper()).idle();
        float holder = 120 * activity.getResources().getDisplayMetrics().density;
        float x = list.getWidth() - 1;

        // a tap on the row, then a long left swipe in the empty part of the list below it
        long t = SystemClock.uptimeMillis();
        // A tap on the row comes first, so the row has already been touched when the swipe
        // arrives.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, row.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, row.getHeight() / 2f, 0));
        // Ten pixels above the list's bottom, below its single row, where the test expects no row
        // to respond.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 + 50 * i, MotionEvent.ACTION_MOVE, x - holder * i / 4, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, x - holder, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A scroll of 0 means the swipe in the empty area slid no row open.
        assertEquals(0, row.getScrollX());
    }
}
