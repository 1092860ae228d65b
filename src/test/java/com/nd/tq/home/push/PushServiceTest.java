package com.nd.tq.home.push;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.seekingdesign.MySeekingDesignActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandIn;

/** Push: the system broadcast starts the push service, a pushed message shows a notification, and its tap opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void aPushedMessageShowsANotificationWhoseTapOpensItsScreen() throws Exception {
        UiWait.signIn("13800004601", "push46");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, service).create();

        String id = StandIn.push("New design", "A designer answered your request", "40003");
        // the native push module hands the message up
        PushJNI.OnpushMsg((byte) 0, Long.parseLong(id), 0L, "");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = await(() -> shadowOf(manager).getNotification(5000));
        assertEquals("New design", shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        Intent jump = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MySeekingDesignActivity1.class.getName(), jump.getComponent().getClassName());
        push.destroy();
    }
}
