/*
 * Runs a third-party sign-in from start to finish under Robolectric. Platform is told to complete
 * with a fixed account id, name and avatar URL, and the login screen's Weibo button is clicked.
 * The test then waits until the main screen starts the main menu. The @After hook sets Platform
 * back to a cancelled outcome, so a later test does not inherit this test's successful sign-in.
 */
package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.framework.Platform;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** A Weibo account the user authorises logs in and reaches the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @After
    public void signInServiceCancelsAgain() {
        Platform.setOutcome(Platform.CANCELLED, null, null, null);
    }

    @Test
    public void weiboAccountLogsIn() {
        Platform.setOutcome(Platform.COMPLETE, "weibo-3001", "Weibo Fan", "http://cdn.example/face/3001.png");
        // The main screen is built before the click and kept, because the menu's start is read
        // from this activity's shadow and not from the login screen's.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(UiWait.shows(login.findViewById(R.id.bind_sina), "新浪微博"));

        login.findViewById(R.id.bind_sina).performClick();

        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
