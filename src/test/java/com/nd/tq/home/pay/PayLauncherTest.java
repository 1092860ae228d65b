/*
 * Runs the pay call with an order string and a main-looper handler, waits until that handler has
 * stored the reply, and then parses the reply for its status. The pay work is off the main thread,
 * so the reply only arrives when the main looper is idled.
 */
package com.nd.tq.home.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paying an order: the pay task runs off the main thread and its answer comes back to the screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class PayLauncherTest {

    /**
     * The handler writes this field on the main looper, and the wait loop reads it.
     */
    private String answer;

    @Test
    public void anOrderPaidThroughTheStandInComesBackNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other what are ignored, so answer stays null until the pay
                // reply comes.
                if (msg.what == 1) {
                    answer = (String) msg.obj;
                }
            }
        };

        PayLauncher.payAsync(activity, "out_trade_no=\"o-1\"&total_fee=\"12.50\"", handler);
        // Polls at most 500 times, 10 ms apart, which is about 5 seconds. Each pass idles the main
        // looper so a posted reply reaches handleMessage.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(answer);
        // createOrder parses the raw reply string, and the test reads only its result status.
        assertEquals("6001", PayLauncher.createOrder(answer).getResultStatus());
    }
}
