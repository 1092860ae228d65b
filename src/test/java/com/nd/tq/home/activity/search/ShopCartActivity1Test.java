package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Shopping cart: goods bought are in the cart; a quantity raised, an item deleted and a remark written reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopCartActivity1Test {

    @Test
    public void cartRaisesAQuantityAndDeletesAnItem() throws Exception {
        UiWait.signIn("13800000301", "secret301");
        buy("r101");
        buy("r105");
        ShopCartActivity1 cart = Robolectric.buildActivity(ShopCartActivity1.class).setup().visible().get();
        await(() -> row(cart, "Round tea table"));
        // a full cart hides its empty tip; its checkout bar is there to tap
        assertFalse(cart.findViewById(R.id.show_text).isShown());
        assertTrue(cart.findViewById(R.id.ll_shoppingcar_bottom).getHeight() > 0);
        // a goods row: its picture, name and price are what a tap opens; one check box to choose it
        View table = row(cart, "Round tea table");
        assertTrue(table.findViewById(R.id.ll_product_info).getHeight() > 0);
        assertFalse(table.findViewById(R.id.rl_checkbox) instanceof android.widget.CheckBox);

        cart.findViewById(R.id.goToBtn).performClick(); // edit
        row(cart, "Linen three-seat sofa").findViewById(R.id.btn_up).performClick();
        row(cart, "Round tea table").findViewById(R.id.img_translucent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        await(() -> row(cart, "Round tea table") == null);
        cart.findViewById(R.id.goToBtn).performClick(); // done: the changed quantity is sent

        await(() -> cartOnServer().equals(List.of("Linen three-seat sofa x2")));

        // the remark screen, as the cart row's (hidden) remark line opens it
        Intent intent = new Intent(cart, CommentActivity.class).putExtra("GOODS", cart.shopCartList.get(0).getGoodsList().get(0));
        CommentActivity remark = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ((EditText) remark.findViewById(R.id.comment_input)).setText("deliver after six");
        remark.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(remark::isFinishing);
        // handed back only once the server took it
        assertEquals("deliver after six", shadowOf(remark).getResultIntent().getStringExtra("remark"));
    }

    /** What the goods detail's buy button sends (GoodsRequestThread): the goods goes into the cart. */
    private static void buy(String guid) throws Exception {
        Goods goods = new Goods();
        goods.setGoodsGuid(guid);
        assertEquals(0, ShopCartService.getInstance().queryGoods(goods).getResultCode());
    }

    private static View row(ShopCartActivity1 cart, String name) {
        for (int i = 0; i < cart.listView.getChildCount(); i++) {
            View v = cart.listView.getChildAt(i);
            TextView title = (TextView) v.findViewById(R.id.tv_show_name);
            if (title != null && name.contentEquals(title.getText())) {
                return v;
            }
        }
        return null;
    }

    private static List<String> cartOnServer() {
        List<String> out = new ArrayList<>();
        try {
            for (Object store : (List<?>) ShopCartService.getInstance().getCartList(1, 100, -1, -1).getData()) {
                for (Object g : ((ShopCartBean) store).getGoodsList()) {
                    out.add(((Goods) g).getName() + " x" + ((Goods) g).num);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out;
    }
}
