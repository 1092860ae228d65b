package com.nd.tq.home.application;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.tq.home.activity.search.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The version check at the start opens the update screen once the app shows, when the server has a newer release. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchThreadTest {

    @After
    public void backToTheInstalledRelease() {
        StandIn.release(1, "1.0", 0);
    }

    @Test
    public void newerReleaseOpensTheUpdateScreen() throws InterruptedException {
        HomeApplication app = (HomeApplication) RuntimeEnvironment.getApplication();
        // The app's own check at its start (against the installed release) ends first: an answer
        // of it coming after this test's would replace the newer release.
        for (Thread check : Thread.getAllStackTraces().keySet()) {
            if (check instanceof ConfigFetchThread) {
                check.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.release(2, "2.0", 0);

        // The check as HomeApplication.initChannel runs it; the main menu then makes the app visible.
        new ConfigFetchThread(app, "", new Handler()).start();
        await(() -> app.pendingConfig != null && app.pendingConfig.optInt("version_code") == 2);
        app.setVisible(true);

        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(false, update.getBooleanExtra("mustUpdate", true));
    }
}
