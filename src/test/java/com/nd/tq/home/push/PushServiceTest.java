/*
 * Follows a push from the broadcast that starts the service to the notification and the screen its
 * tap opens. The second test first leaves the app. Its tap must then go through the login, and the
 * message screen opens only once the main menu is built from the login's intent. The
 * started-activity and started-service queues are shared, so each test drains them before reading
 * the start it expects.
 */
package com.nd.tq.home.push;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.activity.seekingdesign.MySeekingDesignActivity1;
import com.nd.tq.home.im.ui.friend.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.NoExit;
import standin.StandIn;

/** Push: the system broadcast starts the push service, a pushed message shows a notification, and its tap opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void aPushedMessageShowsANotificationWhoseTapOpensItsScreen() throws Exception {
        UiWait.signIn("13800004601", "push46");
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queues that sign-in filled. The next started service read is then the one
        // the broadcast causes.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling the main looper delivers the broadcast, so its receiver has started the service
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        // The service is built from the started intent, so it gets the same extras the receiver
        // sent.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, service).create();

        // StandIn.push returns the message id as a decimal string, and the native callback takes
        // it as a long.
        String id = StandIn.push("New design", "A designer answered your request", "40003");
        // the native push module hands the message up
        PushJNI.OnpushMsg((byte) 0, Long.parseLong(id), 0L, "");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the notification manager holds a notification with id 5000.
        Notification notification = await(() -> shadowOf(manager).getNotification(5000));
        assertEquals("New design", shadowOf(notification).getContentTitle().toString());

        // Sending the content intent acts as the user's tap on the notification.
        notification.contentIntent.send();
        Intent jump = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MySeekingDesignActivity1.class.getName(), jump.getComponent().getClassName());
        push.destroy();
    }

    /** After the user left the app, the tapped notification opens the login; once signed in, the app opens the message's screen. */
    @Test
    public void aPushTappedAfterTheAppWasLeftOpensItsScreenAfterTheLogin() throws Exception {
        // Signs in with a different account from the first test.
        UiWait.signIn("13800004602", "push46");
        // the user leaves the app (the exit dialog's confirm); the push service goes on in a new process
        try {
            // Any SecurityException from leaving is caught so the test can go on. The push service
            // is then created as the comment describes.
            ExitDialog.exitApplication();
        } catch (SecurityException exit) {
        }
        NoExit.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        String id = StandIn.push("New design", "A designer answered your request", "40003");
        PushJNI.OnpushMsg((byte) 0, Long.parseLong(id), 0L, "");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = await(() -> shadowOf(manager).getNotification(5000));
        // Drains started activities so the next one read is the tap's.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        notification.contentIntent.send();
        // The tap's start is only recorded after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is built from the tap's intent, so whatever that intent carries reaches the
        // screen.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.edit_account)).setText("13800004602");
        ((EditText) screen.findViewById(R.id.edit_pass)).setText("push46");
        screen.findViewById(R.id.btn_login).performClick();
        Intent menu = await(() -> shadowOf(screen).getNextStartedActivity());
        // The main menu is built from the intent the login started. The wait after it expects the
        // message's screen to follow from there.
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get();
        Intent jump = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MySeekingDesignActivity1.class.getName(), jump.getComponent().getClassName());
        UiWait.awaitNoticeChecked();
        // No exit status was taken during the flow after the new process began.
        assertNull(NoExit.takeStatus());
        push.destroy();
    }
}
