package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.tq.home.activity.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** Messages from another user post a notification and pop up the new-message window showing each of them. */
@RunWith(RobolectricTestRunner.class)
public class PopMessageActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void messagesFromAnotherUserAreNotifiedAndPoppedUp() throws Exception {
        StandIn.start();
        OtherUser other = new OtherUser("13900000561", "secret561");
        long me = ImsConnectionTest.signInWithIm("13900000562", "secret562");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();

        other.send(me, "are you there");
        // The sender is new to the app: its first message waits for the sender's record, then goes on in the main
        // thread; one that comes once the record is stored goes on at once in the IM thread and could overtake it.
        await(() -> MessageCache.getInstance().takeMessagesByUser(other.uid, false).size() == 1, 10);
        other.send(me, "call me back");
        // The notification is posted, then the window started; both messages wait in the cache.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && MessageCache.getInstance().takeMessagesByUser(other.uid, false).size() == 2, 10);
        Intent pop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopMessageActivity.class.getName(), pop.getComponent().getClassName());
        PopMessageActivity window = Robolectric.buildActivity(PopMessageActivity.class, pop).setup().get();
        await(() -> window.messageAdapter.getCount() == 2, 5);
        // Its rows, oldest first (a row is taller than the window's list, which lays out only the first).
        ListView list = window.findViewById(R.id.pop_message_listview);
        assertTrue(UiWait.shows(window.messageAdapter.getView(0, null, list), "are you there"));
        assertTrue(UiWait.shows(window.messageAdapter.getView(1, null, list), "call me back"));
    }

    @Test
    public void aReusedWindowShowsOnlyTheNextConversation() throws Exception {
        StandIn.start();
        OtherUser first = new OtherUser("13900000563", "secret563");
        OtherUser second = new OtherUser("13900000564", "secret564");
        long me = ImsConnectionTest.signInWithIm("13900000565", "secret565");
        first.send(me, "from the first");
        await(() -> MessageCache.getInstance().takeMessagesByUser(first.uid, false).size() == 1, 10);
        ActivityController<PopMessageActivity> pop = Robolectric.buildActivity(PopMessageActivity.class).setup();
        await(() -> pop.get().messageAdapter.getCount() == 1, 5);

        second.send(me, "from the second");
        await(() -> MessageCache.getInstance().takeMessagesByUser(second.uid, false).size() == 1, 10);
        pop.newIntent(new Intent()); // the pop-up is opened again for the next message
        assertEquals(1, pop.get().messageAdapter.getCount());
        ListView list = pop.get().findViewById(R.id.pop_message_listview);
        assertTrue(UiWait.shows(pop.get().messageAdapter.getView(0, null, list), "from the second"));
    }
}
