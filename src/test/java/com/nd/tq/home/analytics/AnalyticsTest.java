package com.nd.tq.home.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Handler;

import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.util.LocationHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/**
 * Behaviour analytics (job 47): actions the screens record are kept on the device, and after the first
 * launch they wait there until more than Analytics.defaultLimit are pending. The upload itself signs its
 * request with CryptoUtil, whose digest name the code hides (""), so it is not shown here.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void recordedActionsAreKeptUntilTheLimit() {
        StandIn.start();
        HomeApplication.firstLaunch = false;
        // As on a fresh start: no location is cached yet, so each action is kept before the city arrives.
        ReflectionHelpers.setStaticField(LocationHelper.class, "lastLocation", null);
        Analytics.startAnalytics("analytics-user", "model");
        Analytics.logAction("12100008000", "tools");
        Analytics.logAction("12100009000", "goods");

        List<?> behaviors = UiWait.await(() -> {
            List<?> list = UserDao.getInstance().getBehaviors();
            return list != null && list.size() == 2 ? list : null;
        });
        BehaviorBean first = (BehaviorBean) behaviors.get(0);
        assertEquals("12100008000", first.getCode());
        assertEquals("analytics-user", first.getUid());
    }

    @After
    public void stopTheAnalyticsThread() {
        Handler handler = ReflectionHelpers.getStaticField(Analytics.class, "analyticsHandler");
        handler.getLooper().quit();
        ReflectionHelpers.setStaticField(Analytics.class, "analyticsHandler", null);
    }
}
