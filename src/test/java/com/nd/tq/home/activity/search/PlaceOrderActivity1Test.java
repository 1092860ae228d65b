/*
 * Runs a cart checkout end to end. The signed-in cart is filled through the service, and the cart
 * screen selects everything and checks out. The order screen starts with no address, and the
 * address screen adds one. The address screen's result is handed back to the order screen by hand,
 * and submitting then finishes that screen. Afterwards the order and address services are read
 * directly to prove that one unpaid order exists and that the typed address is the default. Each
 * step relies on the state the one before left.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Receiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Placing an order: the cart's goods are checked out, a new delivery address is added and the order is placed, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlaceOrderActivity1Test {

    @Test
    public void cartCheckoutPlacesAnOrderWithANewDeliveryAddress() throws Exception {
        UiWait.signIn("13800000311", "secret311");
        Goods sofa = new Goods();
        sofa.setGoodsGuid("r101");
        // The good is queried into the account's cart before the cart screen opens, so the await
        // below only has to wait for the screen's own load.
        ShopCartService.getInstance().queryGoods(sofa);
        ShopCartActivity1 cart = Robolectric.buildActivity(ShopCartActivity1.class).setup().visible().get();
        await(() -> !cart.shopCartList.isEmpty());
        cart.findViewById(R.id.cb_shoppingcar_chooseall).performClick();
        cart.findViewById(R.id.ll_shoppingcar_bottom).performClick(); // checkout

        // Checkout may start the order screen after an asynchronous step, so the started intent is
        // awaited rather than read at once.
        PlaceOrderActivity1 place = Robolectric.buildActivity(PlaceOrderActivity1.class,
                await(() -> shadowOf(cart).getNextStartedActivity())).setup().visible().get();
        // The receiver row is tagged "0" when the account has no address. Waiting on the tag makes
        // sure the address load ended before the row's text is checked.
        await(() -> "0".equals(place.findViewById(R.id.rl_choose_receiver).getTag())); // no address yet
        // the address row asks for one; the goods' stores, opened, can be folded
        assertEquals("新增收货地址", ((TextView) place.findViewById(R.id.tv_select)).getText().toString());
        assertEquals("全部收起", ((TextView) place.findViewById(R.id.tv_expand)).getText().toString());
        // from the cart the goods row has no quantity buttons, so no blank quantity either
        android.view.View goodsRow = place.adapter.getChildView(0, 0, true, null, null);
        // Walks from the quantity view up through every parent, ANDing each one's visibility. If
        // the view is VISIBLE but a parent is GONE, the result becomes false, which is what the
        // cart route expects.
        boolean quantityShows = true;
        for (android.view.View v = goodsRow.findViewById(R.id.goods_quantity); v != null;
                v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            quantityShows &= v.getVisibility() == android.view.View.VISIBLE;
        }
        assertEquals(false, quantityShows);
        place.findViewById(R.id.rl_choose_receiver).performClick();
        // The address screen is started for a result, so its intent is kept to pass back with
        // receiveResult.
        Intent toAdd = shadowOf(place).getNextStartedActivityForResult().intent;
        OrderGenerateActivity add = Robolectric.buildActivity(OrderGenerateActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000311");
        ((EditText) add.findViewById(R.id.et_zip)).setText("350001");
        ((EditText) add.findViewById(R.id.et_address)).setText("8 West Lake Road");
        add.findViewById(R.id.rl_region).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.area_confirm_btn).performClick();
        add.findViewById(R.id.goToBtn).performClick();
        await(add::isFinishing);
        // Robolectric does not deliver a finished activity's result by itself. This hands the
        // address screen's result code and intent to the order screen as a real return would.
        shadowOf(place).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        place.findViewById(R.id.btn_submit_order).performClick();
        await(place::isFinishing); // placed; the pay stand-in answered unpaid

        // The order list is read with filter "0". Exactly one order must come back, with the
        // unpaid status.
        List<?> orders = (List<?>) OrderApi2.getInstance().getOrderList(1, 20, "0", -1, -1).getData();
        assertEquals(1, orders.size());
        assertEquals("待付款", ((OrderBean) orders.get(0)).getStatus());
        // The default address may not be readable at once, so it is awaited. Name and street must
        // match what was typed.
        Receiver address = (Receiver) await(() -> AddressService.getInstance().getDefaultAddress().getData());
        assertEquals("Li Lei 8 West Lake Road", address.getRealName() + " " + address.getAddress());
    }
}
