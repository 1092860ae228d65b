/*
 * Checks that a chat row built from a message whose body carries a shared goods card shows the
 * card's name and price, and that tapping the card hands the card's guid to the registered
 * navigator. The test installs an ActivityNavigator that only records the goods id it is given. It
 * wraps the message in a MessageItem, binds it to a ChatItemView inside a bare Robolectric
 * activity, then reads the text views and clicks the card.
 */
package com.nd.android.chat.ui.widge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.extension.callback.ActivityNavigator;
import com.nd.android.u.chat.extension.callback.NavigatorRegistry;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chat row carrying a goods card: it shows the goods and a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatItemViewTest {

    /**
     * Goods id the stub navigator received. It stays null unless the card's click reaches
     * openGoodsDetail, so the last assertion fails if the tap goes anywhere else.
     */
    private String opened;

    @After
    public void clear() {
        // The navigator is set through a static registry call, so clearing it keeps this stub from
        // handling navigation in later tests in the same JVM.
        NavigatorRegistry.setNavigator(null);
    }

    @Test
    public void aReceivedGoodsCardShowsTheGoodsAndOpensItsDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every callback but openGoodsDetail is left empty; only the goods callback is expected
        // from this row.
        NavigatorRegistry.setNavigator(new ActivityNavigator() {
            public void openInspirationDetail(Activity a, String url, String parentGuid) {
            }

            public void openMain(Context context) {
            }

            public void openGoodsDetail(Context context, String goodsId) {
                opened = goodsId;
            }

            public void openSchemeDetail(Context context, String guid) {
            }

            public void openMarkerDetail(Context context, String guid) {
            }

            public void openHouseSearchResult(Context context, String guid) {
            }

            public void openRoomInfoWeb(Context context, String url) {
            }
        });
        ImsMessage message = new ImsMessage();
        // The JSON's name and price are expected verbatim in goods_info and goods_price, and its
        // guid is expected at openGoodsDetail.
        message.setBody("#99_share_info#{\"flag\":1,\"guid\":\"r101\",\"name\":\"Linen three-seat sofa\",\"price\":\"¥3299\"}");
        MessageItem item = new MessageItem();
        item.setMessage(message);
        item.setPosition(0);

        ChatItemView row = new ChatItemView(activity, null, 1);
        row.setActivity(activity);
        row.setInfo(item, 0, true, 0);

        View card = row.findViewById(R.id.goods_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Linen three-seat sofa", ((TextView) row.findViewById(R.id.goods_info)).getText().toString());
        assertEquals("¥3299", ((TextView) row.findViewById(R.id.goods_price)).getText().toString());
        // The click goes to the card layout itself, not to the row.
        card.performClick();
        assertEquals("r101", opened);
    }
}
