package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Receiver;
import com.nd.tq.home.list.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Orders: the "Me" tab opens them with its counts on the tabs; the tabs list the orders by state; paying an unpaid order is answered unpaid; its store header shows its store; its detail cancels it; a sent order's receipt is confirmed from its tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderListActivity1Test {

    @Test
    public void tabsListByStateDetailCancelsAndASentOrderIsConfirmed() throws Exception {
        UiWait.signIn("13800000331", "secret331");
        List<String> placed = place("r101", "r201"); // two stores: two orders
        StandIn.markPaid(placed.get(1));
        StandIn.markSent(placed.get(1));

        // the "Me" tab opens the orders with the counts it loaded
        MyselfActivity1 me = Robolectric.buildActivity(MyselfActivity1.class).setup().get();
        await(() -> "1".contentEquals(((TextView) me.findViewById(R.id.order3_unread)).getText())); // the sent order counted
        me.findViewById(R.id.rl_orderList).performClick();
        OrderListActivity1 orders = Robolectric.buildActivity(OrderListActivity1.class,
                shadowOf(me).getNextStartedActivity()).setup().visible().get();
        assertEquals("1", ((TextView) orders.findViewById(R.id.tv_unpay_count)).getText().toString());
        assertEquals("1", ((TextView) orders.findViewById(R.id.tv_unreceive_count)).getText().toString());
        View unpaid = page(orders, 1);
        View sent = page(orders, 3);
        await(() -> find(unpaid, "Linen three-seat sofa") != null && find(sent, "Glass pendant lamp") != null);
        assertEquals(null, find(unpaid, "Glass pendant lamp"));
        assertEquals(null, find(sent, "Linen three-seat sofa"));
        // a row shows its order's state and a deposit order's two payments
        assertNotNull(find(unpaid, "待付款"));
        assertNotNull(find(unpaid, "¥300.0"));
        assertNotNull(find(unpaid, "¥2999.0"));
        // and when it was placed, as a date
        assertTrue(((TextView) ((View) find(unpaid, "Linen three-seat sofa").getParent()).findViewById(R.id.key2)).getText()
                .toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // its actions sit in the bar the row shows when the order has some
        assertEquals(R.id.operation_layout, ((View) find(unpaid, "支付定金").getParent()).getId());
        find(unpaid, "支付定金").performClick(); // the pay stand-in answers unpaid
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待付款", statusOf(placed.get(0)));

        View header = (View) find(unpaid, "Oakline Home Center").getParent();
        assertTrue(((TextView) header.findViewById(R.id.store_distance)).getText().toString().endsWith("km")); // from where asked
        header.performClick(); // the sofa's store header opens the detail
        ActivityController<OrderDetailActivity> store = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        assertEquals("Oakline Home Center", ((TextView) store.get().findViewById(R.id.store_name)).getText().toString());
        store.destroy();

        ((View) find(unpaid, "Linen three-seat sofa").getParent()).performClick(); // its row opens the detail
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        await(() -> placed.get(0).contentEquals(((TextView) detail.get().findViewById(R.id.orderIdView)).getText())
                && detail.get().findViewById(R.id.operation_btn_left).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detail.get().findViewById(R.id.orderDateView)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")); // the order's time as a date
        detail.get().findViewById(R.id.operation_btn_left).performClick(); // cancel order
        await(() -> "已取消".equals(statusOf(placed.get(0))));

        orders.findViewById(R.id.btn_unreceive).performClick(); // the sent tab
        find(sent, "确认收货").performClick();
        await(() -> "已收货".equals(statusOf(placed.get(1))));
        await(() -> find(sent, "Glass pendant lamp") == null);
        assertFalse(orders.isFinishing());
    }

    /** The orders of a cart checkout of these goods, with a delivery address (the app's own calls). */
    public static List<String> place(String... guids) throws Exception {
        Receiver r = new Receiver();
        r.setRealName("Wei Ming");
        r.setPhone1("13800000331");
        r.setAddress("3 Bridge Street");
        r.setZipCode("350001");
        CityBean c = new CityBean();
        c.id = "Fuzhou";
        c.name = "Fuzhou";
        r.setProvince(c);
        r.setCity(c);
        r.setDistrict(c);
        AddressService.getInstance().saveAddress(r);
        Receiver address = (Receiver) AddressService.getInstance().getDefaultAddress().getData();
        List<Goods> chosen = new ArrayList<>();
        for (String guid : guids) {
            Goods g = new Goods();
            g.setGoodsGuid(guid);
            ShopCartService.getInstance().queryGoods(g);
            chosen.add(g);
        }
        List<?> confirmed = (List<?>) OrderApi2.getInstance().getConfirmOrderList(chosen, 0).getData();
        List<String> ids = new ArrayList<>();
        for (Object o : (List<?>) OrderApi2.getInstance().submitOrderAndWait(confirmed, address.getId()).getData()) {
            ids.add(((OrderBean) o).getId());
        }
        return ids;
    }

    private static String statusOf(String orderId) {
        for (Object o : (List<?>) OrderApi2.getInstance().getOrderList(1, 20, "all", -1, -1).getData()) {
            if (orderId.equals(((OrderBean) o).getId())) {
                return ((OrderBean) o).getStatus();
            }
        }
        return null;
    }

    private static View page(OrderListActivity1 activity, int tab) {
        return ((OrderFragment) activity.tabItems.get(tab)).getView();
    }

    /** The shown view with this text in a tab page. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
