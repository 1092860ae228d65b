package com.nd.tq.home.activity.collection;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeCategory;
import com.nd.tq.home.bean.DuitangInfo;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My collection: a design and a goods I favoured are listed under their tabs (a design with its title and the day it was collected; the list's pull header reads 下拉刷新); a design is uncollected from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyCollectionActivityTest {

    @Test
    public void listsTheFavouredDesignAndGoods() {
        UiWait.signIn("13800000361", "secret361");
        GoodsCache.getInstance().refreshGoods(); // as the main menu does on its start
        await(() -> GoodsCache.getInstance().getGoods() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", "r202");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(2131165813)).getText().length() > 0);
        detail.findViewById(R.id.goods_detail_fav).performClick();
        await(() -> detail.findViewById(R.id.goods_detail_fav).isClickable()); // answered
        // as the design detail's favourite button asks
        assertEquals(0, HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.INSPIRATION, "i2").getResultCode());

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().visible().get();
        InspirationCollectionFragment designs = (InspirationCollectionFragment) collection.fragments.get(0);
        GoodsCollectionFragment goods = (GoodsCollectionFragment) collection.fragments.get(1);
        await(() -> designs.items != null && designs.items.size() == 1);
        assertEquals("i2", ((DuitangInfo) designs.items.get(0)).getGuid());
        // the refreshed list's pull header is in the app's words
        assertEquals("下拉刷新", ((TextView) designs.listView.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
        await(() -> designs.listView.findViewById(R.id.delete) != null);
        assertEquals("Warm classic bedroom", ((TextView) designs.listView.findViewById(R.id.collection_message)).getText().toString());
        assertEquals(DateFormat.getDateInstance().format(new Date()),
                ((TextView) designs.listView.findViewById(R.id.collection_time)).getText().toString());
        // a 3D design carries its badge; its delete shows as an icon
        assertEquals("3D", ((TextView) designs.listView.findViewById(R.id.three_dimensional)).getText().toString());
        assertTrue(((android.widget.ImageView) designs.listView.findViewById(R.id.delete)).getDrawable() != null);
        designs.listView.findViewById(R.id.delete).performClick(); // uncollect the design
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(designs.items::isEmpty);
        assertEquals(0, ((List<?>) HomeDataApi2.getInstance().getFilteredSchemeList("inspirations", 1, 20, null, -1, -1, -1)
                .getData()).size());

        collection.findViewById(R.id.goods).performClick();
        goods.refreshView.doPullRefreshing(true, 0);
        await(() -> UiWait.shows(goods.getView(), "Arc floor lamp"));
    }
}
