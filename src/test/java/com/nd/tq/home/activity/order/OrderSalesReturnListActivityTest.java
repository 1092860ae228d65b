/*
 * Drives the refund and return screens through real clicks, against orders the test places and
 * marks as paid or sent. The first test asks for a refund on a paid order, then checks the
 * reloaded list, the detail screen and the cancel button. The second returns a sent order, lets
 * the store agree, and fills in the return's express form. Rows are found by their text with
 * rowShowing and row buttons by their label with operation. Each started intent is taken from the
 * shadow of the activity that launched it.
 */
package com.nd.tq.home.activity.order;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.OrderListActivity1Test;
import com.nd.tq.home.api2.RefundApi;
import com.nd.tq.home.bean.RefundableBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Refunds and returns: a refund asked for a paid goods is listed as requested and can be cancelled; a sent goods is returned. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderSalesReturnListActivityTest {
    /**
     * Matches a four-digit year, a two-digit month and day, then hours, minutes and seconds;
     * because matches covers the whole text, nothing may come before or after.
     */
    private static final String DATE = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    @Test
    public void aRefundAskedForAPaidGoodsIsListedAsRequested() throws Exception {
        UiWait.signIn("13800000341", "secret341");
        StandIn.markPaid(OrderListActivity1Test.place("r105").get(0));

        // The controller is kept, not just the activity, so the list can later be paused and
        // resumed to make it reload.
        ActivityController<OrderSalesReturnListActivity> list = Robolectric.buildActivity(OrderSalesReturnListActivity.class).setup().visible();
        OrderSalesReturnListActivity refunds = list.get();
        refunds.findViewById(R.id.goToBtn).performClick(); // apply
        OrderSalesReturnChoiceGoodsActivity choice = Robolectric.buildActivity(OrderSalesReturnChoiceGoodsActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().visible().get();
        // rowShowing returns null while no laid-out row shows the goods name; once found, the row
        // is checked for its store, its distance and its purchase time.
        View row = await(() -> rowShowing(choice.listView.getRefreshableView(), "Round tea table"));
        assertEquals("Oakline Home Center", ((TextView) row.findViewById(R.id.store)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.store_distance)).getText().toString().endsWith("km"));
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches(DATE)); // when it was bought
        row.performClick(); // paid, not sent: a refund

        OrderRefundActivity apply = Robolectric.buildActivity(OrderRefundActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().visible().get();
        await(() -> apply.findViewById(R.id.rl_reasons).hasOnClickListeners()); // reasons loaded
        apply.findViewById(R.id.rl_reasons).performClick();
        // Confirming the reasons dialog without turning its wheel takes the first reason, which
        // the detail screen later shows as the request reason.
        ShadowDialog.getLatestDialog().findViewById(R.id.daocang_confirm_btn).performClick();
        assertEquals("899.0", ((TextView) apply.findViewById(R.id.tv_price)).getText().toString()); // at most what was paid
        ((EditText) apply.findViewById(R.id.tv_price)).setText("500");
        ((EditText) apply.findViewById(R.id.et_remark)).setText("the legs are scratched");
        apply.findViewById(R.id.sure).performClick();
        // The apply screen finishing marks the submit as done before the list is reloaded.
        await(apply::isFinishing);

        list.pause().resume(); // back on the list: it reloads
        View requested = await(() -> rowShowing(refunds.listView.getRefreshableView(), "Round tea table"));
        // The adapter must report a single entry, so the refund is not listed twice after the
        // reload.
        assertEquals(1, ((ListView) refunds.listView.getRefreshableView()).getAdapter().getCount());
        // The status reads as pending.
        assertEquals("待处理", ((TextView) requested.findViewById(R.id.refund_status)).getText().toString());
        assertEquals("Oakline Home Center", ((TextView) requested.findViewById(R.id.refund_store)).getText().toString());

        requested.performClick(); // its detail
        OrderSalesReturnDetailActivity detail = Robolectric.buildActivity(OrderSalesReturnDetailActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().get();
        // The detail fills in after setup, so the remark is polled for; contentEquals compares the
        // CharSequence that getText returns without converting it first.
        await(() -> "the legs are scratched".contentEquals(((TextView) detail.findViewById(R.id.request_remark)).getText()));
        assertEquals("待处理", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.request_time)).getText().toString().matches(DATE));
        assertEquals("未按约定时间发货", ((TextView) detail.findViewById(R.id.request_reason)).getText().toString()); // the first refund reason
        // a pending refund shows no return address yet, nor the confirm dialog's views
        assertEquals(View.GONE, ((View) detail.findViewById(R.id.return_address).getParent()).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.dialog_order_second_confirm_message).getVisibility());

        // The cancel button is looked up by its label on the list row, not on the detail screen.
        // Its second-confirm dialog must then be confirmed before the row shows the cancelled
        // status.
        operation(requested, "取消退款").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_second_confirm_confirm).performClick();
        await(() -> UiWait.shows(refunds.listView.getRefreshableView(), "已取消"));
    }

    @Test
    public void aSentGoodsIsReturned() throws Exception {
        UiWait.signIn("13800000342", "secret342");
        String order = OrderListActivity1Test.place("r104").get(0);
        StandIn.markPaid(order);
        // Paid and then sent, the order no longer leads to the refund form when picked; it leads
        // to the service choice screen instead.
        StandIn.markSent(order);

        OrderSalesReturnChoiceGoodsActivity choice = Robolectric.buildActivity(OrderSalesReturnChoiceGoodsActivity.class)
                .setup().visible().get();
        await(() -> rowShowing(choice.listView.getRefreshableView(), "Walnut dining table")).performClick();
        OrderOperationChoiceActivity service = Robolectric.buildActivity(OrderOperationChoiceActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        service.findViewById(R.id.btn_sure).performClick(); // return the goods
        OrderSalesReturnActivity ret = Robolectric.buildActivity(OrderSalesReturnActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().visible().get();
        await(() -> ret.findViewById(R.id.rl_select).hasOnClickListeners()); // reasons loaded
        ret.findViewById(R.id.rl_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.daocang_confirm_btn).performClick();
        ((EditText) ret.findViewById(R.id.et_return_remark)).setText("too large for the room");
        ret.findViewById(R.id.return_sure).performClick();
        await(ret::isFinishing);

        // The returned request is read from RefundApi rather than from the screen, and its first
        // entry is taken as the return just made.
        RefundableBean returned = (RefundableBean) ((List<?>) RefundApi.getInstance().getRefundableList(1, 20).getData()).get(0);
        assertEquals("待处理", returned.getStatus());
        // The amount is a double, so it is compared within a tolerance of 0.001.
        assertEquals(2799.0, returned.getRequestMoney(), 0.001); // what was paid, as the screen offered

        StandIn.answerRefund(order, "r104", 2, "send it back"); // the store agrees: the return form
        OrderSalesReturnListActivity refunds = Robolectric.buildActivity(OrderSalesReturnListActivity.class).setup().visible().get();
        // Once the store has agreed, the row is found by its fill-in-the-return-form label instead
        // of by the goods name.
        View row = await(() -> rowShowing(refunds.listView.getRefreshableView(), "填写退货单"));
        row.performClick(); // its detail: a return, agreed, with the store's remark and no refusal
        OrderSalesReturnDetailActivity detail = Robolectric.buildActivity(OrderSalesReturnDetailActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().get();
        await(() -> "send it back".contentEquals(((TextView) detail.findViewById(R.id.make_remark)).getText()));
        // The title reads as return details, which marks this request as a return rather than a
        // refund.
        assertEquals("退货详情", ((TextView) detail.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.refuse_reason_line).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.make_remark_line).getVisibility());
        // The form is opened from the row's button on the list, so its intent is taken from the
        // list activity's shadow, not from the detail's.
        operation(row, "填写退货单").performClick();
        OrderSalesReturnMakeActivity form = Robolectric.buildActivity(OrderSalesReturnMakeActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().visible().get();
        await(() -> form.findViewById(R.id.rl_select).hasOnClickListeners()); // express companies loaded
        form.findViewById(R.id.rl_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.daocang_confirm_btn).performClick();
        assertEquals("其他", ((TextView) form.findViewById(R.id.select_express_company)).getText().toString()); // the wheel's pick
        ((EditText) form.findViewById(R.id.input_express_number)).setText("SF1234567");
        form.findViewById(R.id.request_message).performClick();
        await(form::isFinishing);
        // After the form finishes, the API's first refundable entry must read as returned.
        assertEquals("已退货", ((RefundableBean) ((List<?>) RefundApi.getInstance().getRefundableList(1, 20)
                .getData()).get(0)).getStatus());
    }

    /** The operation button of a refund row. */
    static View operation(View row, String name) {
        // Only the direct children of the row's button group are checked. Each child is cast to
        // TextView, and the first whose text equals the label is returned, or null when none
        // matches.
        ViewGroup buttons = (ViewGroup) row.findViewById(R.id.group_operation_button);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (name.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                return buttons.getChildAt(i);
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View rowShowing(View list, String text) {
        // Only the list's current children are searched, and these are the rows laid out on
        // screen, so a row below the visible area is not found. The tall screen qualifier on the
        // class leaves room for more rows. Null means no row shows the text yet.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (UiWait.shows(child, text)) {
                return child;
            }
        }
        return null;
    }
}
