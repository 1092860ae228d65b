/*
 * Stores one marker, builds its list row from the adapter, and clicks the row's share button. The
 * latest alert dialog's list must start with the QR code entry and hold more than two entries. Its
 * second entry must start MyFriendsActivity with a GOODS_INFO extra that names the marker.
 */
package com.nd.tq.home.activity.marker;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.im.ui.activity.MyFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Share: a marker's share button opens the share panel (QR card, send to a friend, the platforms); send to a friend opens the friends list with the marker's card. */
@RunWith(RobolectricTestRunner.class)
public class MarkerShareListenerTest {

    @Test
    public void sendingAMarkerToAFriendOpensTheFriendsListWithItsCard() {
        UiWait.signIn("13800004401", "share44");
        GoodsApi.getInstance().queryGoods(null, null, null, "Shared room", null, null, null);
        MyMarkerActivity activity = Robolectric.buildActivity(MyMarkerActivity.class).setup().get();
        await(() -> activity.markers != null && activity.markers.size() == 1);

        // The adapter builds the row itself, with the list's inner ListView as parent, so the
        // click does not depend on which rows the list has laid out.
        activity.adapter.getView(0, null, (ListView) activity.listView.getRefreshableView()).findViewById(R.id.share).performClick();
        // The lambda yields null until an alert dialog has been shown, and that dialog's list
        // after that.
        ListView entries = await(() -> {
            AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
            return panel == null ? null : panel.getListView();
        });
        assertEquals(activity.getString(R.string.qr_code), entries.getAdapter().getItem(0));
        assertTrue(entries.getAdapter().getCount() > 2);

        // Intents already started are drained first, so the intent awaited after the click is the
        // one the click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        shadowOf(entries).performItemClick(1);
        Intent friends = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MyFriendsActivity.class.getName(), friends.getComponent().getClassName());
        // The extra is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(friends.getStringExtra("GOODS_INFO"), friends.getStringExtra("GOODS_INFO").contains("Shared room"));
    }
}
