package com.nd.tq.home.list;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.activity.search.MsgCenterActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * The message centre opens on the operators' messages, which open the page they name; its
 * clear button empties them; a message pushed later is listed with its day.
 */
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
        // Tapped, it opens the page its jump names (30001: the main menu's inspiration tab).
        ListView list = (ListView) messages.listView.getRefreshableView();
        list.performItemClick(null, 0, 0);
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals(0, jump.getIntExtra("index1", -1));

        activity.findViewById(R.id.goToBtn).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        // it asks 是否清空所有记录？ with buttons to answer
        assertTrue(UiWait.shows(clear.findViewById(R.id.mec_dialog_confirm), "确定")
                && UiWait.shows(clear.findViewById(R.id.mec_dialog_cancel), "取消"));
        clear.findViewById(R.id.mec_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !clear.isShowing() && messages.messages.isEmpty());

        // A message the operators push now is listed with the day it came.
        StandIn.push("Winter sale", "Sofas at half price", "");
        MsgCenterActivity again = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        MessageListFragment pushed = (MessageListFragment) again.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        await(() -> pushed.messages != null && !pushed.messages.isEmpty());
        View row = pushed.adapter.getView(0, null, (ListView) pushed.listView.getRefreshableView());
        assertEquals(LocalDate.now().toString(), ((TextView) row.findViewById(R.id.notification_time)).getText().toString());
    }
}
