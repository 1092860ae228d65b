/*
 * Two tests of the conversation list screen. In the first, a second account messages the signed-in
 * user over IM, and the test waits for the conversation store to hold it. Only then does it build
 * the activity and check the first row's text, the chat that row opens, and its swipe-to-delete.
 * In the second, the header buttons are each clicked in turn, and the test reads the intent each
 * click starts. Sign-in state lives in app-wide globals, so the first test logs out before signing
 * in and again in its finally block.
 */
package com.nd.tq.home.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.nd.android.ims.service.ImsConnectionTest.await;

import android.content.DialogInterface;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.chat.ui.widge.SlideViewTest;
import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;

/** The conversation list shows a conversation, which opens from its row; its three buttons open friend requests, friends and the recommended shops. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {

    @Test
    public void listsTheConversationOfAMessageFromAnotherUser() throws Exception {
        StandIn.start();
        // Clears any session left by an earlier test, so the sign-in below starts from a
        // logged-out app.
        ImsConnectionTest.logOutOfTheApp();
        OtherUser other = new OtherUser("13900000491", "secret491");
        long me = ImsConnectionTest.signInWithIm("13900000492", "secret492");
        try {
            other.send(me, "see you at the shop");
            // The message arrives asynchronously. The activity is built only after a reload
            // returns at least one conversation, so its adapter has a row when setup runs. The
            // wait gives up after 10.
            await(() -> ConversationManager.getInstance().reloadConversations().size() > 0, 10);
            CommunicationActivity activity = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
            // The row the list shows for it: the sender and the message.
            android.view.View row = activity.adapter.getView(0, null, (android.view.ViewGroup) activity.findViewById(R.id.messageList));
            assertTrue(UiWait.shows(row, "see you at the shop"));
            assertTrue(UiWait.shows(row, "13900000491"));
            // Tapping it opens the chat with the sender.
            android.widget.ListView list = activity.findViewById(R.id.messageList);
            list.performItemClick(row, 0, 0);
            // The shadow records each started intent, and this call consumes the latest one.
            android.content.Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The default of 0 makes a missing "fid" extra fail, because the sender's uid is not
            // 0.
            assertEquals(other.uid, chat.getLongExtra("fid", 0));
            // Swiped open, its row's delete area asks, and once confirmed the conversation is gone.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            SlideViewTest.swipeOpenAndTapDelete(list, list.getChildAt(0));
            // In this dialog, the negative button is the one that confirms the delete.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(0, activity.adapter.getCount());
            // Checks the stored conversations as well as the adapter, so a row hidden only on
            // screen would fail.
            assertTrue(ConversationManager.getInstance().reloadConversations().isEmpty());
        } finally {
            // Runs even when an assertion fails, so the next test does not inherit this session.
            ImsConnectionTest.logOutOfTheApp();
        }
    }

    @Test
    public void buttonsOpenRequestsFriendsAndShops() {
        // Nobody signs in here, so the chat database must be opened explicitly before setup reads
        // it.
        ChatGlobals.init(RuntimeEnvironment.getApplication()); // the chat database, as the app's start opens it
        CommunicationActivity activity = Robolectric.buildActivity(CommunicationActivity.class).setup().get();

        // Each click starts one activity, and the next call consumes that intent, so every
        // assertion checks the click just before it.
        activity.findViewById(R.id.message).performClick();
        assertEquals(MyVerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.friend).performClick();
        assertEquals(MyFriendsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.phone).performClick();
        assertEquals(BusinessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
