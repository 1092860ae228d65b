package com.nd.tq.home.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;

import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.database.UserDao;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.NoExit;

/**
 * Behaviour analytics: the actions a signed-in user's screens record are kept on the device; once more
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
        // the table also keeps what the users of earlier tests of this JVM did (the helper is static): this user's rows
        List<BehaviorBean> behaviors = UiWait.await(() -> {
            List<?> list = UserDao.getInstance().getBehaviors();
            List<BehaviorBean> mine = list == null ? null : list.stream().map(BehaviorBean.class::cast)
                    .filter(b -> Analytics.userId.equals(b.getUid())).collect(Collectors.toList());
            return mine != null && mine.size() == actions ? mine : null;
        });
        assertEquals("12100008000", behaviors.get(0).getCode());
        assertNull(NoExit.takeStatus());
    }

    @After
    public void stopTheAnalyticsThread() {
        Handler handler = ReflectionHelpers.getStaticField(Analytics.class, "analyticsHandler");
        handler.getLooper().quit();
        ReflectionHelpers.setStaticField(Analytics.class, "analyticsHandler", null);
    }
}
