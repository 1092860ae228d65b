package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.api2.HomeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * The start: the first start shows the feature guide and then the login screen; its routing: a
 * stored account logs in by itself, the login flag opens the login screen filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    /** Starts the app's launcher and taps through the feature guide; gives the screen it routes to. */
    static Intent startAndLeaveTheGuide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertNotNull(pager);
        // The second page of the guide leaves it on a tap.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).performClick();
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), startAndLeaveTheGuide().getComponent().getClassName());
    }

    @Test
    public void storedAccountLogsInByItselfAndOpensTheMainMenu() {
        register("13900000101", "secret101");
        HomeApi.getInstance().loginByPassword("13900000101", "secret101", "");

        assertEquals(MainMenuActivity.class.getName(), startAndLeaveTheGuide().getComponent().getClassName());
    }

    @Test
    public void loginFlagOpensTheLoginScreenFilledWithTheStoredAccount() {
        register("13900000102", "secret102");
        HomeApi.getInstance().loginByPassword("13900000102", "secret102", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("shareFile", 0).edit()
                .putBoolean("LOGINACTIVITY", true).commit();

        Intent next = startAndLeaveTheGuide();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000102", next.getStringExtra("account"));
    }
}
