package com.nd.tq.home.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.tq.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker of the house search and upload screens: the option the wheel settles on is the one reported. */
@RunWith(RobolectricTestRunner.class)
public class SingleWheelDialogTest {

    private int chosen = -1;

    private static MotionEvent event(long downTime, long time, int action, float y) {
        return MotionEvent.obtain(downTime, time, action, 50, y, 0);
    }

    /** Drags the finger up by the given distance, slowly enough that the wheel does not fling. */
    private static void dragUp(View wheel, float distance) {
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 300));
        wheel.dispatchTouchEvent(event(down, down + 4000, MotionEvent.ACTION_MOVE, 300 - distance));
        wheel.dispatchTouchEvent(event(down, down + 8000, MotionEvent.ACTION_UP, 300 - distance));
    }

    @Test
    public void confirmReportsTheOptionTheWheelSettlesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleWheelDialog dialog = new SingleWheelDialog(activity, new String[] { "北京", "上海", "广州", "深圳", "厦门" });
        dialog.setCallback(new WheelSelectCallback() {
            @Override
            public void onItemSelected(int i) {
                chosen = i;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = dialog.findViewById(R.id.single_wheel);
        float itemHeight = 40 * activity.getResources().getDisplayMetrics().density;

        // Two rows and a bit: the wheel settles back on the third option.
        dragUp(wheel, itemHeight * 2 + itemHeight / 4);
        // Past the last option it stops on the last one.
        dragUp(wheel, itemHeight * 10);
        // Down by more than half a row goes one back.
        dragUp(wheel, -itemHeight * 0.75f);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.daocang_confirm_btn).performClick();
        assertEquals(3, chosen);
    }
}
