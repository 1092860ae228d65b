/*
 * Places two orders through the confirm screen, with the payment answer set through
 * PayTask.setAnswer, and checks what each order leaves behind. confirm follows the cart checkout
 * path. It looks up the goods through the cart service, fetches the confirm list from OrderApi2
 * and passes it as the orderList extra. It then waits until the screen has loaded a receiver, so
 * saveAddress must run first. Orders are read back as the first entry of page 1 (20 per page) of
 * the order list, taken as the newest.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Receiver;

import java.io.Serializable;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Paying an order: the pay stand-in answers unpaid, and the confirm screen closes with the order
 * left waiting for payment; only an answer the test itself sets as paid opens the finish screen,
 * whose home button leads back to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishPayActivityTest {

    @After
    public void unpaidAgain() {
        // Restores answer code 6001 after each test, so the 9000 set during the test does not
        // carry over into later tests.
        PayTask.setAnswer("6001", "");
    }

    @Test
    public void anUnpaidAnswerLeavesTheOrderWaitingAndOnlyAPaidOneOpensTheFinishScreen() throws Exception {
        UiWait.signIn("13800000321", "secret321");
        saveAddress();
        // With the first answer, submitting closes the confirm screen without starting another
        // one, and the newest order is still waiting for payment.
        PlaceOrderActivity1 unpaid = confirm("r201");
        unpaid.findViewById(R.id.btn_submit_order).performClick();
        await(unpaid::isFinishing);
        assertEquals(null, shadowOf(unpaid).getNextStartedActivity());
        assertEquals("待付款", ((OrderBean) ((List<?>) OrderApi2.getInstance()
                .getOrderList(1, 20, "0", -1, -1).getData()).get(0)).getStatus());

        // From here the answer code is 9000, so the second order's submit starts the finish screen
        // instead.
        PayTask.setAnswer("9000", "");
        PlaceOrderActivity1 paid = confirm("r202");
        paid.findViewById(R.id.btn_submit_order).performClick();
        Intent toFinish = await(() -> shadowOf(paid).getNextStartedActivity());
        FinishPayActivity finish = Robolectric.buildActivity(FinishPayActivity.class, toFinish).setup().get();
        OrderBean newest = (OrderBean) ((List<?>) OrderApi2.getInstance().getOrderList(1, 20, "0", -1, -1).getData()).get(0);
        // The newest order on the server must be the one passed to the finish screen in its Orders
        // extra.
        assertEquals(newest.getId(), ((OrderBean) ((List<?>) toFinish.getSerializableExtra("Orders")).get(0)).getId());
        ListView paidOrders = (ListView) finish.findViewById(R.id.finish_pay_order_list);
        assertEquals(1, paidOrders.getAdapter().getCount());
        // the order's row tells when it was placed, as a date
        assertTrue(((TextView) paidOrders.getAdapter().getView(0, null, paidOrders).findViewById(R.id.tv_order_item_time)).getText()
                .toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // and names its link to the order's detail
        assertEquals("查看详情", ((TextView) paidOrders.getAdapter().getView(0, null, paidOrders).findViewById(R.id.tv_look_detail)).getText().toString());

        finish.findViewById(R.id.finish_pay_home).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Saves one address so the confirm screen has a receiver to load. The region beans here use
     * the same text for id and name.
     */
    private static void saveAddress() {
        Receiver r = new Receiver();
        r.setRealName("Han Meimei");
        r.setPhone1("13800000321");
        r.setAddress("1 Harbour Street");
        r.setZipCode("350001");
        r.setProvince(city("Fujian"));
        r.setCity(city("Fuzhou"));
        r.setDistrict(city("Gulou"));
        assertEquals(0, AddressService.getInstance().saveAddress(r).getResultCode());
    }

    private static CityBean city(String name) {
        CityBean c = new CityBean();
        c.id = name;
        c.name = name;
        return c;
    }

    /** The confirm screen as the cart's checkout opens it, for one goods put in the cart. */
    private static PlaceOrderActivity1 confirm(String guid) throws Exception {
        Goods goods = new Goods();
        goods.setGoodsGuid(guid);
        ShopCartService.getInstance().queryGoods(goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity1.class).putExtra("orderList",
                (Serializable) OrderApi2.getInstance().getConfirmOrderList(List.of(goods), 0).getData());
        PlaceOrderActivity1 place = Robolectric.buildActivity(PlaceOrderActivity1.class, intent).setup().get();
        // Waits until the receiver row is tagged "1", which the test takes as the sign that the
        // saved address has loaded.
        await(() -> "1".equals(place.findViewById(R.id.rl_choose_receiver).getTag()));
        return place;
    }
}
