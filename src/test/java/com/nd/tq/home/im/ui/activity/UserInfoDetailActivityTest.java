package com.nd.tq.home.im.ui.activity;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.im.friend.FriendManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * A user's card loads them, asks them to be my friend (the request reaches them over IM),
 * gives them a remark once they are my friend, deletes them from the menu's entries, and opens a
 * chat with them; a shop guide's card opens from a store's guide list with his shop and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDetailActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void theCardAsksTheUserToBeAFriendGivesARemarkAndOpensAChat() throws Exception {
        StandIn.start();
        OtherUser other = new OtherUser("13900000531", "secret531");
        long me = ImsConnectionTest.signInWithIm("13900000532", "secret532");

        UserInfoDetailActivity card = Robolectric.buildActivity(UserInfoDetailActivity.class, new Intent()
                .putExtra("shopID", String.valueOf(other.uid)).putExtra("shopType", "2")).setup().get();
        assertEquals(other.uid, await(() -> card.currentUser).getUid());

        // Its buttons say what they do: the one shown to a stranger adds them, the friend's one opens the chat.
        assertEquals(card.getString(R.string.send_addfriend), ((TextView) card.findViewById(R.id.btn_all_right)).getText().toString());
        assertEquals("进入聊天", ((TextView) card.findViewById(R.id.btn_all_right_1)).getText().toString());
        // One title bar, whose menu button is its icon (no word over it, no second bar of dead buttons).
        assertEquals("", ((TextView) card.findViewById(R.id.title_bar).findViewById(R.id.goToBtn)).getText().toString());
        assertFalse(UiWait.shows(card.getWindow().getDecorView(), "更多"));
        card.findViewById(R.id.btn_all_right).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.remark)).setText("hello from 532");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加请求已发送"));
        Object[] request = other.nextMessage();
        assertEquals(me, request[0]);
        assertEquals("hello from 532", request[1]);

        // They accept on their device (under their session); on my friend's card I give them a remark.
        String mine = ApiClient.getSessionId();
        ApiClient.setSessionId(other.sid);
        assertEquals(0, FriendManager.getInstance().addFriend(String.valueOf(me), 1));
        ApiClient.setSessionId(mine);
        FriendManager.getFriendList(2);
        UserInfoDetailActivity friend = Robolectric.buildActivity(UserInfoDetailActivity.class, new Intent()
                .putExtra("shopID", String.valueOf(other.uid)).putExtra("shopType", "2")).setup().get();
        friend.findViewById(R.id.title_bar).findViewById(R.id.goToBtn).performClick(); // the menu
        GridView menu = friend.findViewById(R.id.im_gridview);
        assertEquals(List.of("二维码名片", "修改备注", "删除好友", "加为好友"), labels(menu));
        menu.performItemClick(null, 1, 1); // the remark panel
        ((EditText) friend.findViewById(R.id.im_name)).setText("oak shop");
        friend.findViewById(R.id.aa_sszh).performClick();
        await(() -> "修改成功 !".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> {
            String[] infos = FriendManager.getFriendList(2).containsKey("RESULT") ? FriendManager.friendInfos : null;
            return infos != null && infos[0].contains("*oak shop*") ? infos : null;
        });

        friend.findViewById(R.id.title_bar).findViewById(R.id.goToBtn).performClick();
        menu.performItemClick(null, 2, 2); // the delete panel
        friend.findViewById(R.id.aa_cs).performClick();
        await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));

        // A store's shop guide: his card opens from the guide list, its menu shows his QR card.
        ChooseWaiterActivity guides = Robolectric.buildActivity(ChooseWaiterActivity.class, new Intent()
                .putExtra("TITLE", "Oakline Home Center").putExtra("Bid", "s1")).setup().visible().get();
        await(() -> guides.listView.getChildCount() == 1);
        guides.listView.getChildAt(0).findViewById(R.id.waiter_avatar).performClick();
        ClerkInfoDetailActivity clerk = Robolectric.buildActivity(ClerkInfoDetailActivity.class,
                shadowOf(guides).getNextStartedActivity()).setup().get();
        await(() -> clerk.clerk);
        assertEquals("Oakline Home Center", ((TextView) clerk.findViewById(R.id.desc)).getText().toString()); // his shop
        clerk.findViewById(R.id.title_bar).findViewById(R.id.goToBtn).performClick();
        GridView clerkMenu = clerk.findViewById(R.id.im_gridview);
        assertEquals(List.of("二维码名片"), labels(clerkMenu));
        clerkMenu.performItemClick(null, 0, 0);
        assertEquals(friendermashow.class.getName(), shadowOf(clerk).getNextStartedActivity().getComponent().getClassName());

        card.findViewById(R.id.btn_all_right_1).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.uid, chat.getLongExtra("fid", 0));
    }

    @Test
    public void aWomansCardShowsHerSexIcon() throws Exception {
        StandIn.start();
        OtherUser her = new OtherUser("13900000533", "secret533");
        ImsConnectionTest.signInWithIm("13900000534", "secret534");
        String mine = ApiClient.getSessionId();
        ApiClient.setSessionId(her.sid); // on her device she gives her name and sex
        new ApiClient().postJson(AppConfig.UPDATE_NICKNAME, new JSONObject().put("nickname", "Mei").put("sex", "2"));
        ApiClient.setSessionId(mine);

        UserInfoDetailActivity card = Robolectric.buildActivity(UserInfoDetailActivity.class, new Intent()
                .putExtra("shopID", String.valueOf(her.uid)).putExtra("shopType", "2")).setup().get();
        await(() -> UiWait.shows(card.statusTextView, "Mei"));
        assertEquals(View.VISIBLE, card.avatarImage.getVisibility());
    }

    /** The entries a card's menu shows. */
    private static List<Object> labels(GridView menu) {
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            labels.add(((Map<?, ?>) menu.getAdapter().getItem(i)).get("ItemText"));
        }
        return labels;
    }
}
