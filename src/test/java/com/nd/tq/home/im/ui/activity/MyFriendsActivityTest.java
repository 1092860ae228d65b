package com.nd.tq.home.im.ui.activity;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.R;
import com.nd.tq.home.im.friend.FriendManager;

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
 * Job 52: a user is searched by account and asked to be a friend (the request reaches them over
 * IM); once they accept, they are in the friend list; deleted, they leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void searchesAsksAndListsAFriendThenDeletesThem() throws Exception {
        StandIn.start();
        OtherUser other = new OtherUser("13900000521", "secret521");
        long me = ImsConnectionTest.signInWithIm("13900000522", "secret522");
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();

        ((EditText) friends.findViewById(R.id.searchInput)).setText("13900000521");
        friends.findViewById(R.id.clearButton).performClick();
        // The add-friend dialog (the latest dialog holding a remark field).
        AlertDialog ask = await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remark) != null
                ? ShadowAlertDialog.getLatestAlertDialog() : null);
        ((EditText) ask.findViewById(R.id.remark)).setText("from the shop");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is sent; the app tells the other user over IM with the remark.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加请求已发送"));
        Object[] request = other.nextMessage();
        assertEquals(me, request[0]);
        assertEquals(65, request[2]);
        assertEquals("from the shop", request[1]);

        // The other user accepts on their device (the accept of the requests screen, under their session).
        String mine = ApiClient.getSessionId();
        ApiClient.setSessionId(other.sid);
        assertEquals(0, FriendManager.getInstance().addFriend(String.valueOf(me), 1));
        ApiClient.setSessionId(mine);

        friends.refreshFriends(false);
        await(() -> FriendManager.friendIds != null && FriendManager.friendIds.contains(String.valueOf(other.uid))
                && friends.adapter != null && friends.adapter.getCount() == 1);

        friends.deleteFriend(String.valueOf(other.uid));
        await(() -> !FriendManager.friendIds.contains(String.valueOf(other.uid)));
        // The server's list of my friends is empty again (RESULT comes only with friends in it).
        assertTrue(!FriendManager.getFriendList(2).containsKey("RESULT"));
    }
}
