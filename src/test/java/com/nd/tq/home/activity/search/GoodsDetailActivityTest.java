/*
 * Opens the goods detail screen for guid r101 through its GUID extra and checks what it fetches
 * and offers. The checks cover the name and attributes, the store phone pop-up, the
 * picture-and-text page, the Taobao search address and unfavouriting. Each test starts with
 * StandIn.start() or a sign-in, builds the activity from an intent, and waits for its goods field
 * or name view before acting, because the detail arrives asynchronously. The picture-and-text test
 * fetches the web screen's last loaded URL over HTTP and checks the body.
 */
package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeCategory;
import com.nd.tq.home.web.NormalWebActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Goods detail: the goods a list opens is fetched from the back end and shown with its name and store; its
 * picture-and-text entry opens the goods' page, which the back end serves.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void showsTheGoodsFetchedForItsGuid() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", "r101");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();

        // The name view is looked up by its raw resource id.
        TextView name = (TextView) activity.findViewById(2131165813);
        // Polls up to 200 times, 50 ms apart (about ten seconds), idling the main looper each time
        // so the posted name update can run.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Linen three-seat sofa", name.getText().toString());
        // its attributes under their names
        assertTrue(com.nd.tq.home.activity.UiWait.shows(activity.findViewById(R.id.goods_detail_attr_layout), "品牌:"));
        // the store's phone pop-up (its close button) shows only once the store's call button is tapped
        assertFalse(activity.findViewById(R.id.dialog_alt_button).isShown());
        activity.findViewById(R.id.goods_detail_store_tel).performClick();
        // The pop-up becomes visible only after the tap.
        assertTrue(activity.findViewById(R.id.dialog_alt_button).isShown());
        // The pop-up's list shows exactly one phone row for this goods.
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.goods_detail_tel_list)).getAdapter().getCount());

        activity.findViewById(R.id.goods_detail_image_text).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, web).setup().get();
        // The last URL the web screen loaded is requested directly. A 200 answer whose UTF-8 body
        // contains the goods name shows the back end serves this goods' page, and the URL is the
        // failure message.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Linen three-seat sofa"));
        }
    }

    @Test
    public void storePhoneOfGoodsWithoutAStoreSaysSo() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", "r101");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Waits for the goods field to be filled, meaning the detail has loaded.
        UiWait.await(() -> activity.goods);
        // The store is cleared only after loading, so the tap below sees goods without a store.
        activity.goods.store = null; // goods the server sends without a store

        activity.findViewById(R.id.goods_detail_store_tel).performClick();
        assertEquals("此商品没有门店信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaobaoSearchAsksForTheGoodsWholeKeyword() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", "r101");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        UiWait.await(() -> activity.goods);

        activity.findViewById(R.id.goods_detail_taobao).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("URL");
        // The URI constructor throws URISyntaxException on an ill-formed address, which fails the
        // test.
        new URI(url); // a well-formed address
        // The decoded q parameter must be colour, style and second category name joined by single
        // spaces: for example, colour Grey, style Modern and category Sofa give "Grey Modern
        // Sofa".
        assertEquals(activity.goods.color + " " + activity.goods.style + " " + activity.goods.getCid2Name(),
                Uri.parse(url).getQueryParameter("q"));
    }

    /** A favoured goods is unfavoured on its detail before any goods list was loaded (the main menu's load has not come). */
    @Test
    public void aFavouredGoodsIsUnfavouredBeforeAnyGoodsListIsLoaded() {
        UiWait.signIn("13800002801", "secret2801");
        HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.GOODS, "r101");
        // Emptying the goods cache recreates the state in which no goods list has been loaded yet.
        GoodsCache.getInstance().setGoods(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", "r101");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The detail must first report the goods as favoured (isFav 1) for this account before the
        // tap.
        UiWait.await(() -> activity.goods != null && activity.goods.isFav == 1);

        activity.findViewById(R.id.goods_detail_fav).performClick();
        // The tap flips isFav from 1 to 0 once the server answers, and a toast confirms it.
        UiWait.await(() -> activity.goods.isFav == 0);
        assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
    }
}
