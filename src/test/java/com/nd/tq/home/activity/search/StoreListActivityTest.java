package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The stores that sell a goods (opened with the goods the goods detail holds): they are listed; buying with none
 * picked asks for one, and the goods bought from the one picked lands in the cart, which opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreListActivityTest {

    @Test
    public void goodsBoughtFromAPickedStoreOpensTheCart() throws Exception {
        UiWait.signIn("13800000291", "secret291");
        Goods goods = (Goods) GoodsCache.getInstance().loadNearbyGoodsDetail("r101").getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class).putExtra("FROM", "Store")
                .putExtra("RESULT", goods);
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, intent).setup().visible().get();
        ListView list = stores.refreshListView.getRefreshableView();
        await(() -> UiWait.shows(list, "Oakline Home Center"));
        // a store row: its name and place are what a tap opens the store by
        org.junit.Assert.assertTrue(list.getChildAt(0).findViewById(R.id.store_layout).getHeight() > 0);
        stores.findViewById(R.id.bt_buy).performClick();
        assertEquals("请选择店面!", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).findViewById(R.id.select_icon).performClick();
        stores.findViewById(R.id.bt_buy).performClick();
        assertEquals(ShopCartActivity1.class.getName(),
                await(() -> shadowOf(stores).getNextStartedActivity()).getComponent().getClassName());
    }

    /** Asking a store with none known: the store picked from the list of those that sell the goods lists its guides. */
    @Test
    public void aStorePickedToAskListsItsGuides() throws Exception {
        UiWait.signIn("13800000293", "secret293");
        Goods goods = (Goods) GoodsCache.getInstance().loadNearbyGoodsDetail("r201").getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class).putExtra("FROM", "Waiter")
                .putExtra("RESULT", goods);
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, intent).setup().visible().get();
        ListView list = stores.refreshListView.getRefreshableView();
        await(() -> UiWait.shows(list, "Lumen Lights"));
        list.getChildAt(0).findViewById(R.id.select_icon).performClick();

        ChooseWaiterActivity guides = Robolectric.buildActivity(ChooseWaiterActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup().visible().get();
        await(() -> UiWait.shows(guides.findViewById(R.id.listview), "Lumen Lights guide"));
        // a guide's row holds no blank line beside the name
        org.junit.Assert.assertFalse(((android.view.ViewGroup) guides.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.name_extra).isShown());
    }
}
