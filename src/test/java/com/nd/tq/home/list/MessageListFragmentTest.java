package com.nd.tq.home.list;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MsgCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the message centre opens on the operators' messages; its clear button empties them. */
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

        activity.findViewById(R.id.goToBtn).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        clear.findViewById(R.id.mec_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !clear.isShowing() && messages.messages.isEmpty());
    }
}
