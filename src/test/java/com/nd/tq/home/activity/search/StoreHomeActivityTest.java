/*
 * Exercises a store's home screen and the goods lists it opens. Each next screen is built by
 * Robolectric from the intent the previous one recorded, so the step between activities is
 * followed without a real launch. Sales are seeded through the cart service and an order before
 * the home is built, so the ranking is fixed when it loads. Every check after an asynchronous load
 * goes through UiWait.await. The search tests use the dialog fetched with
 * ShadowDialog.getLatestDialog, on the home for cancelling and for the keyboard's search key, and
 * on an open goods list.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stores: a store's home shows its hot goods (most sold first) and newest goods; its goods list sorts by price and narrows to a price band; a goods group
 * picked from the store's group menu lists its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeActivityTest {

    @Test
    public void storeHomeOpensItsGoodsSortedByPriceAndFilteredByPrice() throws Exception {
        UiWait.signIn("13800000295", "secret295");
        // Nine beds go into the cart first so that the order placed next sells enough of them to
        // rank the bed first among the store's goods.
        ShopCartService.getInstance().addGoodsBatch(Map.of("r103", 9));
        OrderListActivity1Test.place("r103"); // ten oak beds sold
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("storeid", "s1");
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        // The wait is only on the hot container; the recommend container is read right after, so
        // both must be filled by the same load.
        await(() -> ((ViewGroup) home.findViewById(R.id.good_container_hot)).getChildCount() > 0);
        // the hot goods: the most sold first; the newest: the last added first
        assertEquals("Oak double bed", ((TextView) home.findViewById(R.id.good_container_recommend).findViewById(R.id.tx_1)).getText().toString());
        assertEquals("Round tea table", ((TextView) home.findViewById(R.id.good_container_hot).findViewById(R.id.tx_1)).getText().toString());

        // the sections' links name the lists they open
        assertEquals("店铺热卖", ((TextView) home.findViewById(R.id.tv_hot_sell)).getText().toString());
        assertEquals("最新上架", ((TextView) home.findViewById(R.id.tv_new)).getText().toString());
        // The list is built with visible() so its views are laid out; the height and isShown
        // checks below give nothing useful on an unattached window.
        home.findViewById(R.id.tv_hot_sell).performClick();
        StoreGoodsActivity list = Robolectric.buildActivity(StoreGoodsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Store s1 has five goods, and the sort and filter checks below all count from that list.
        await(() -> list.items != null && list.items.size() == 5);

        // the goods fill the screen; the filter panel stays shut until 筛选 opens it
        org.junit.Assert.assertTrue(list.findViewById(R.id.pull_refresh_list).getHeight() > 0);
        org.junit.Assert.assertFalse(list.priceGrid.isShown() || list.findViewById(R.id.select_ok).isShown());
        // its sort tabs: newest, sales, price
        assertEquals(List.of("最新上架", "销量", "价格"), List.of(((TextView) list.findViewById(R.id.tv_sg_id)).getText().toString(),
                ((TextView) list.findViewById(R.id.tv_sg_xiao_liang)).getText().toString(),
                ((TextView) list.findViewById(R.id.tv_sg_xiao_price)).getText().toString()));
        // Sorting reloads asynchronously, so the test waits for the cheapest price at the head
        // before reading the whole order.
        list.findViewById(R.id.layout_sg_xiao_price).performClick();
        await(() -> "899".equals(((Goods) list.items.get(0)).price));
        // Prices are compared as strings in list order, which checks the ascending order 899 <
        // 2799 < 3299 < 4599 < 8999.
        assertEquals(List.of("899", "2799", "3299", "4599", "8999"), prices(list.items));

        list.findViewById(R.id.choose).performClick();
        // The panel must show five bands, with none selected (-1), and the grid must have five
        // laid-out children before getChildAt(2) can be tapped.
        await(() -> list.priceAdapter.getSelectedPosition() == -1 && list.priceAdapter.getCount() == 5
                && list.priceGrid.getChildCount() == 5);
        list.priceGrid.getChildAt(2).findViewById(R.id.filter_item).performClick(); // 500-2000
        // Confirming applies the chosen band; of the five prices only 899 lies between 500 and
        // 2000, so one item must remain.
        list.findViewById(R.id.select_ok).performClick();
        await(() -> list.items.size() == 1);
        assertEquals(List.of("899"), prices(list.items));

        // the store's goods groups: a group with no subgroups opens its goods
        home.findViewById(R.id.select_store).performClick();
        // The group menu opens as a popup window rather than a dialog, so it is found through the
        // application shadow's latest popup.
        ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.group_list);
        await(() -> groups.getChildCount() == 2);
        // A group without subgroups starts StoreGoodsActivity directly, which is why the next
        // started intent is built as a goods list.
        shadowOf(groups).performItemClick(0); // Living room
        StoreGoodsActivity group = Robolectric.buildActivity(StoreGoodsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        await(() -> group.items != null && group.items.size() == 4);
    }

    @Test
    public void searchBoxCancelsBeforeItsInputHasFocus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("storeid", "s1");
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        home.findViewById(R.id.all_search).performClick();
        // The dialog opened by all_search is the latest one, and its cancel button reuses the
        // select_store id.
        Dialog search = ShadowDialog.getLatestDialog();
        // 取消 tapped before the posted keyboard request has focused the input
        search.findViewById(R.id.select_store).performClick();
        // Cancelling must close the dialog even though its input has not yet taken focus from the
        // posted keyboard request.
        assertFalse(search.isShowing());
    }

    @Test
    public void keyboardSearchKeyOpensTheStoresGoodsForTheWords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("storeid", "s1");
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        home.findViewById(R.id.all_search).performClick();
        TextView words = ShadowDialog.getLatestDialog().findViewById(R.id.all_search);
        words.setText("sofa");
        // onEditorAction runs the view's editor-action listener, as the keyboard's search key
        // does, without any key event.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's search key
        Intent goods = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The typed words travel to the goods list as the "key" extra.
        assertEquals("sofa", goods.getStringExtra("key"));
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheStoresGoods() {
        UiWait.signIn("13800000296", "secret296");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreGoodsActivity.class).putExtra("storeid", "s1");
        StoreGoodsActivity list = Robolectric.buildActivity(StoreGoodsActivity.class, intent).setup().visible().get();
        await(() -> list.items != null && list.items.size() == 5);
        list.findViewById(R.id.goToBtn).performClick();
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.all_search);
        field.requestFocus();
        field.setText("bed");
        // In an open goods list the search narrows the same list in place, so the test waits on
        // list.items rather than on a started activity.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's search key comes with no key event
        await(() -> list.items.size() == 1);
        assertEquals("Oak double bed", ((Goods) list.items.get(0)).name);
    }

    /**
     * Casts each item to Goods and keeps its price in list order; a non-Goods item would throw
     * ClassCastException.
     */
    private static List<String> prices(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object g : items) {
            out.add(((Goods) g).price);
        }
        return out;
    }
}
