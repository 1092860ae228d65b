package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.tq.home.activity.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Job 51: a message from another user posts a notification and pops up the new-message window showing it. */
@RunWith(RobolectricTestRunner.class)
public class PopMessageActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void aMessageFromAnotherUserIsNotifiedAndPoppedUp() throws Exception {
        StandIn.start();
        OtherUser other = new OtherUser("13900000561", "secret561");
        long me = ImsConnectionTest.signInWithIm("13900000562", "secret562");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();

        other.send(me, "are you there");
        // The IM thread posts the notification, then starts the window.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        Intent pop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopMessageActivity.class.getName(), pop.getComponent().getClassName());
        PopMessageActivity window = Robolectric.buildActivity(PopMessageActivity.class, pop).setup().get();
        await(() -> UiWait.shows(window.getWindow().getDecorView(), "are you there"), 5);
    }
}
