package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Job 55: a friend's chat history lists the messages with that friend once each, also those that
 * came while the user was online after the next login (the server drops a message once the app
 * acknowledges it).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void listsEachMessageWithTheFriendOnceAfterTheNextLogin() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000571", "secret571");
        long me = ImsConnectionTest.signInWithIm("13900000572", "secret572");
        friend.send(me, "hello");
        // The app stores and acknowledges it, and the server keeps it no longer.
        await(() -> ImsConnectionTest.keptFor(me).isEmpty(), 10);

        ImsConnectionTest.logOutOfTheApp();
        ImsConnectionTest.signInWithIm("13900000572", "secret572");
        ChatHistoryActivity activity = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        await(() -> activity.historyAdapter.getCount() > 0, 10);

        assertEquals(1, activity.historyAdapter.getCount());
        ListView list = activity.findViewById(R.id.chat_history_list);
        assertTrue(UiWait.shows(activity.historyAdapter.getView(0, null, list), "hello"));
        TextView page = activity.findViewById(R.id.chat_history_tx_page);
        assertEquals("1/1", page.getText().toString());
    }
}
