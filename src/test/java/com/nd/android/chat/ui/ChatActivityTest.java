package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.SmileyManager;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Job 50: a chat with a friend sends typed text, a smiley and a goods card and shows what the friend sends. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void sendsTextAndAGoodsCardAndShowsTheFriendsReply() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000551", "secret551");
        long me = ImsConnectionTest.signInWithIm("13900000552", "secret552");

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("hello there");
        chat.findViewById(R.id.chat_btn_send).performClick();
        Object[] got = friend.nextMessage();
        assertEquals(me, got[0]);
        assertTrue(((String) got[1]).startsWith("hello there"));

        // A smiley picked in the panel goes out as its markup.
        assertEquals(25, SmileyManager.getInstance().getExistingSmileys().size());
        chat.onMessageReceived(SmileyManager.getInstance().getSmiley(3));
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.chat_btn_send).performClick();
        assertTrue(((String) friend.nextMessage()[1]).contains("<img>"));

        friend.send(me, "hi back");
        await(() -> UiWait.shows(chat.getWindow().getDecorView(), "hi back"), 10);

        // A goods card as the goods screen hands it to the chat with the store's clerk.
        String goods = HomeApplication.buildShareInfo(1, "g501", "Oak table", "99", "", "", "", "goods");
        ChatActivity card = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid).putExtra("goods", goods)).setup().get();
        assertTrue(((String) friend.nextMessage()[1]).startsWith(goods));
        await(() -> UiWait.shows(card.getWindow().getDecorView(), "Oak table"), 5);
    }
}
