package com.nd.tq.home.im.ui.activity;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.SlideViewTest;
import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.store.DaoFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * A user is searched by account and asked to be a friend; the request reaches them over IM
 * and stands among their friend requests; once they accept it, we are in each other's friend list;
 * deleted, we leave it. A request they refuse on my card is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    /**
     * I (the first phone) search the other user by account and ask them to be my friend; they log in,
     * find the request among theirs and open my card from it.
     */
    private static UserInfoDetailActivity askAndOpenMyCardFromTheirRequests(String mine, String theirs) throws Exception {
        StandIn.start();
        UiWait.register(theirs, "secret" + theirs.substring(8));
        long me = ImsConnectionTest.signInWithIm(mine, "secret" + mine.substring(8));
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();

        // The title bar's add button opens the search panel.
        assertFalse(friends.findViewById(R.id.searchInput).isShown());
        friends.findViewById(R.id.header_bar).findViewById(R.id.goToBtn).performClick();
        assertTrue(friends.findViewById(R.id.searchInput).isShown());
        ((EditText) friends.findViewById(R.id.searchInput)).setText(theirs);
        friends.findViewById(R.id.clearButton).performClick();
        // The add-friend dialog (the latest dialog holding a remark field).
        AlertDialog ask = await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remark) != null
                ? ShadowAlertDialog.getLatestAlertDialog() : null);
        ((EditText) ask.findViewById(R.id.remark)).setText("from the shop");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加请求已发送"));
        // The request goes out over IM after the toast: the server keeps it for the other user before I log out.
        long other = Long.parseLong(((AccountBean) HomeApi.getInstance().loginByPassword(theirs, "secret" + theirs.substring(8), "")
                .getData()).getUid());
        ImsConnectionTest.await(() -> !ImsConnectionTest.keptFor(other).isEmpty(), 10);

        // The other user logs in, finds the request (it came over IM) among their requests and opens my card from it.
        ImsConnectionTest.logOutOfTheApp();
        ImsConnectionTest.signInWithIm(theirs, "secret" + theirs.substring(8));
        // The request comes with the messages kept for them, and its sender's card is fetched first;
        // the requests screen lists the ones stored when it opens.
        ImsConnectionTest.await(() -> !DaoFactory.getInstance().getMessageDao().queryAll().isEmpty(), 30);
        MyVerificationActivity requests = Robolectric.buildActivity(MyVerificationActivity.class).setup().get();
        assertFalse(requests.findViewById(R.id.retryButton).isShown()); // "clear all" waits for its panel
        ListView list = requests.findViewById(2131166573);
        ImsConnectionTest.await(() -> {
            requests.onResume();
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        }, 30);
        // The pending request's row offers to accept it.
        TextView accept = list.getAdapter().getView(0, null, list).findViewById(R.id.verify_item_accept);
        assertTrue(accept.getVisibility() == View.VISIBLE && "接受".contentEquals(accept.getText()));
        // and, slid open, to delete it: its delete area says so
        assertTrue(UiWait.shows(list.getAdapter().getView(0, null, list).findViewById(R.id.layoutDelete), "删除"));
        list.performItemClick(null, 0, 0);
        Intent card = shadowOf(requests).getNextStartedActivity();
        assertEquals(String.valueOf(me), card.getStringExtra("shopID"));
        return Robolectric.buildActivity(UserInfoDetailActivity.class, card).setup().get();
    }

    @Test
    public void searchesAsksAndListsAFriendThenDeletesThem() throws Exception {
        UserInfoDetailActivity mine = askAndOpenMyCardFromTheirRequests("13900000522", "13900000521");
        long me = mine.friendId;
        // The request's card offers to accept it.
        assertEquals("通过", ((TextView) mine.findViewById(R.id.btn_all_left_1)).getText().toString());
        mine.findViewById(R.id.btn_all_left_1).performClick();
        await(() -> "已通过好友请求!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        MyFriendsActivity theirs = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        await(() -> FriendManager.friendIds != null && FriendManager.friendIds.contains(String.valueOf(me))
                && theirs.adapter != null && theirs.adapter.getCount() == 1);

        // Swiped open, the row's delete area asks, and once confirmed the friend is deleted.
        ListView friends = theirs.findViewById(R.id.friendList);
        SlideViewTest.swipeOpenAndTapDelete(friends, await(() -> friends.getChildAt(0)).findViewById(R.id.item_content));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !FriendManager.friendIds.contains(String.valueOf(me)));
        // The rows' avatar look-ups end before the next login.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().equals("com.nd.tq.home.im.image.UrlFetchThread")));
        // The server's list of their friends is empty again (RESULT comes only with friends in it).
        assertTrue(!FriendManager.getFriendList(2).containsKey("RESULT"));
    }

    /** A friend the server sent with no initial ("pinyin") is passed over by the side bar's letters. */
    @Test
    public void theSideBarPassesOverAFriendWithNoInitial() {
        FriendsAdapter adapter = new FriendsAdapter(null, RuntimeEnvironment.getApplication(),
                new String[] {"Ann*42*job*avatar**", "Bob*43*job*avatar**B"});
        assertEquals(1, adapter.getPositionForSection('B'));
    }

    @Test
    public void aRefusedRequestIsRefused() throws Exception {
        UserInfoDetailActivity mine = askAndOpenMyCardFromTheirRequests("13900000524", "13900000523");
        mine.findViewById(R.id.btn_all_left).performClick();
        await(() -> "已拒绝好友请求!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A friend request read back from the requests table keeps the time it was stored with. */
    @Test
    public void aStoredRequestKeepsItsTime() {
        User me = new User();
        me.setUid(525);
        GlobalVariable.getInstance().setCurrentUser(me);
        ChatSession request = new ChatSession();
        request.setOwnerUid(525);
        request.setFid(526);
        request.setGroupId(1700000000000L); // as FriendManager stores it: the time the request came
        DaoFactory.getInstance().getMessageDao().save(request);
        ChatSession stored = (ChatSession) DaoFactory.getInstance().getMessageDao().queryAll().get(0);
        assertEquals(1700000000000L, stored.getGroupId());
    }
}
