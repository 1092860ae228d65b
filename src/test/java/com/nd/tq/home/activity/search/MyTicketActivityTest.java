/*
 * Signs in with a fresh account, checks that its coupon list loads empty, redeems a code on the
 * convert screen, and waits for the list to show one coupon with its expiry date. A second convert
 * screen then tries the same code and must be refused with a toast. The steps share the signed-in
 * account and the server's record of used codes, so they only hold in this order.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coupons: a redeem code typed in is redeemed once, and the coupon it gives is listed among mine. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketActivityTest {

    @Test
    public void aRedeemedCodeListsItsCouponAndCannotBeRedeemedAgain() {
        UiWait.signIn("13800000351", "secret351");
        ActivityController<MyTicketActivity> tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().visible();
        // tickets stays null until the first load ends, so reading its size before this wait would
        // throw.
        await(() -> tickets.get().tickets != null);
        assertEquals(0, tickets.get().tickets.size());

        tickets.get().findViewById(R.id.goToBtn).performClick(); // redeem
        TicketConvertActivity convert = Robolectric.buildActivity(TicketConvertActivity.class,
                shadowOf(tickets.get()).getNextStartedActivity()).setup().get();
        ((EditText) convert.findViewById(R.id.convert_code)).setText("HOME2026B");
        convert.findViewById(R.id.btn_convert).performClick();
        await(convert::isFinishing);

        // Pausing and resuming the list screen stands for returning to it from the convert screen,
        // so it gets another chance to load before the one coupon is awaited.
        tickets.pause().resume();
        await(() -> tickets.get().tickets.size() == 1 && UiWait.shows(tickets.get().listView, "有效日期至 2027-12-31"));

        // This screen is built without an intent. The refusal shows only as a toast, so the test
        // waits on the toast text, which says the code is already used.
        TicketConvertActivity again = Robolectric.buildActivity(TicketConvertActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.convert_code)).setText("HOME2026B");
        again.findViewById(R.id.btn_convert).performClick();
        await(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
