package com.nd.tq.home.list;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MsgCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the message centre opens on the operators' messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @Test
    public void messageCentreListsTheMessages() {
        signIn("13900001301", "secret1301");
        MsgCenterActivity activity = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        MessageListFragment messages = (MessageListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");

        await(() -> messages.messages != null && !messages.messages.isEmpty());
        assertEquals("New designs this week", messages.messages.get(0).getTitle());
    }
}
