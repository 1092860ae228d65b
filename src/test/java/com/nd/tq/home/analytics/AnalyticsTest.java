package com.nd.tq.home.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;

import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.database.UserDao;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.NoExit;

/**
 * Behaviour analytics (job 47): the actions a signed-in user's screens record are kept on the device; once more
 * than Analytics.defaultLimit are pending the app uploads them, signed through CryptoUtil, whose digest name the
 * code hides (""): that upload fails, and the app goes on recording.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void actionsAreKeptPastTheUploadAndTheAppGoesOn() {
        UiWait.signIn("13800004701", "secret4701"); // the login starts analytics
        HomeApplication.firstLaunch = false;
        int actions = Analytics.defaultLimit + 3;
        for (int i = 0; i < actions; i++) {
            Analytics.logAction("12100008000", "tools");
        }
        // the upload runs on the analytics thread before the last actions are kept
        List<?> behaviors = UiWait.await(() -> {
            List<?> list = UserDao.getInstance().getBehaviors();
            return list != null && list.size() == actions ? list : null;
        });
        BehaviorBean first = (BehaviorBean) behaviors.get(0);
        assertEquals("12100008000", first.getCode());
        assertEquals(Analytics.userId, first.getUid());
        assertNull(NoExit.takeStatus());
    }

    @After
    public void stopTheAnalyticsThread() {
        Handler handler = ReflectionHelpers.getStaticField(Analytics.class, "analyticsHandler");
        handler.getLooper().quit();
        ReflectionHelpers.setStaticField(Analytics.class, "analyticsHandler", null);
    }
}
