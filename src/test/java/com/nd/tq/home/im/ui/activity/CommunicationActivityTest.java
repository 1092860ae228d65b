package com.nd.tq.home.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.tq.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation list's three buttons open friend requests, friends and the recommended shops. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {

    @Test
    public void buttonsOpenRequestsFriendsAndShops() {
        ChatGlobals.init(RuntimeEnvironment.getApplication()); // the chat database, as the app's start opens it
        CommunicationActivity activity = Robolectric.buildActivity(CommunicationActivity.class).setup().get();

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
