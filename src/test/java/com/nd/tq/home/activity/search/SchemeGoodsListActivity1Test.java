/*
 * Checks three goods screens against server data. A scheme is created with one placed goods entry,
 * and the goods list is reached through its card's button. A similar-goods list is opened by a
 * goods guid. The landscape gallery deletes a scheme after a confirm dialog. Screens are built
 * from the intents their predecessors started, and UiWait.await polls each adapter until its
 * asynchronous load has filled it.
 */
package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.Goods;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A scheme's goods: the card's goods button lists the goods placed in the scheme; an item's similar goods are listed; the landscape gallery removes a scheme. */
@RunWith(RobolectricTestRunner.class)
public class SchemeGoodsListActivity1Test {

    /**
     * One goods entry is placed in the scheme, so the goods list must show exactly that one item,
     * and its similar list must exclude it.
     */
    @Test
    public void listsTheGoodsOfASchemeAndSimilarGoods() {
        UiWait.signIn("13900000224", "scheme24");
        // The last createShare argument is a JSON array of placed goods; its single guid, r101, is
        // expected to load below as the linen sofa.
        SchemeManager.getInstance().createShare("S24", null, null, "Living room", "", null, -1, -1,
                null, null, null, null, null, "[{\"guid\":\"r101\"}]");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        UiWait.await(() -> tab.commentAdapter.getCount() == 1);
        // The goods button belongs to the row view, so the row is inflated through the adapter's
        // getView and the button is clicked there instead of through a list item click.
        tab.commentAdapter.getView(0, null, tab.commentListView).findViewById(R.id.goods_btn).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        SchemeGoodsListActivity1 goods = Robolectric.buildActivity(SchemeGoodsListActivity1.class, open).setup().get();
        // The goods list fills asynchronously; one row matches the one placed guid.
        UiWait.await(() -> goods.adapter.getCount() == 1);
        // items holds the loaded goods as plain objects, hence the cast to Goods.
        assertEquals("Linen three-seat sofa", ((Goods) goods.items.get(0)).getName());
        // under the list stand no blank lines of views the screen never fills
        assertFalse(goods.findViewById(R.id.tvTitle).isShown());

        // The similar list is opened directly, with the GUID extra set to the same goods that was
        // placed in the scheme.
        Intent similar = new Intent(RuntimeEnvironment.getApplication(), SchemeSimilarGoodsListActivity.class)
                .putExtra("GUID", "r101");
        SchemeSimilarGoodsListActivity list = Robolectric.buildActivity(SchemeSimilarGoodsListActivity.class, similar).setup().get();
        // The null check comes first because goodsList is unset until the load ends; the wait ends
        // only once the list has at least one item.
        UiWait.await(() -> list.goodsList != null && !list.goodsList.isEmpty());
        // Every similar item must carry a guid other than the one asked about; the wait above
        // makes sure the loop runs at least once.
        for (Goods g : list.goodsList) {
            assertFalse("r101".equals(g.getGuid()));
        }
    }

    @Test
    public void theLandscapeGalleryRemovesAScheme() {
        UiWait.signIn("13900002401", "scheme2401");
        SchemeManager.getInstance().createShare("S2401", null, null, "Attic room", "", null, -1, -1,
                null, null, null, null, null, null);
        // Built with no extras, the gallery lists the signed-in account's schemes, so it holds
        // only the one created above.
        SchemeLandActivity land = Robolectric.buildActivity(SchemeLandActivity.class).setup().get();
        UiWait.await(() -> land.adapter.getCount() == 1);

        // The card's remove button asks first (its dialog hides the two default buttons).
        View card = land.adapter.getView(0, null, land.gallery);
        card.findViewById(R.id.iv_remove).performClick();
        // The dialog's two default buttons are hidden, so its confirm button is looked up by a raw
        // resource id.
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();

        UiWait.await(() -> land.adapter.getCount() == 0);
        // The server's scheme list, read through listSchemes, must be empty as well, so the
        // removal is not only in the adapter.
        assertTrue(((List<?>) SchemeManager.getInstance().listSchemes(1, 5).getData()).isEmpty());
    }
}
