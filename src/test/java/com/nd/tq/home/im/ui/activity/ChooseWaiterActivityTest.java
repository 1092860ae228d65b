package com.nd.tq.home.im.ui.activity;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a shop guide: a store's guides are listed, and the one tapped opens a chat with him. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWaiterActivityTest {

    @Test
    public void aStoresGuideIsListedAndOpensTheChat() {
        UiWait.signIn("13800000292", "secret292");
        // as the goods detail's "ask the store" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWaiterActivity.class)
                .putExtra("TITLE", "Oakline Home Center").putExtra("Bid", "s1");
        ChooseWaiterActivity guides = Robolectric.buildActivity(ChooseWaiterActivity.class, intent).setup().visible().get();
        await(() -> guides.listView.getChildCount() == 1);

        guides.listView.performItemClick(guides.listView.getChildAt(0), 0, 0);
        assertEquals(ChatActivity.class.getName(), shadowOf(guides).getNextStartedActivity().getComponent().getClassName());
    }

    /** A guide asked to be a friend: once the request succeeds, his row shows its chat controls. */
    @Test
    public void anAddedGuidesRowShowsItsChatControls() {
        UiWait.signIn("13800000293", "secret293");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWaiterActivity.class)
                .putExtra("TITLE", "Oakline Home Center").putExtra("Bid", "s1");
        ChooseWaiterActivity guides = Robolectric.buildActivity(ChooseWaiterActivity.class, intent).setup().visible().get();
        await(() -> guides.listView.getChildCount() == 1);

        guides.listView.getChildAt(0).findViewById(R.id.add_shopclerk).performClick();
        await(() -> guides.waiters.get(0).isFriend != 2);
        View row = await(() -> guides.listView.getChildAt(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.waiter_action_layout).getVisibility());
    }
}
