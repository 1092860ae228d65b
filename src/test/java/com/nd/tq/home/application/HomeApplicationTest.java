/*
 * Checks the app's handling of an uncaught exception across two simulated starts. NoExit is
 * installed before each test, and NoExit.takeStatus later returns the status the app ended with.
 * In the first start a crashing thread writes log.txt in the files directory, sets the uncaughtex
 * preference and ends the app with status 0. In the second start MainMenuActivity deletes the log
 * and clears the flag.
 */
package com.nd.tq.home.application;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.awaitNoticeChecked;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.util.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NoExit;

/**
 * An uncaught exception is logged, marked for the next start and ends the app; the main menu of the
 * next start reports the log and clears the mark.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeApplicationTest {

    @Before
    public void guard() {
        NoExit.install();
        NoExit.newProcess();
    }

    @After
    public void newProcess() {
        NoExit.newProcess();
    }

    @Test
    public void crashIsLoggedEndsTheAppAndIsReportedOnTheNextStart() throws Exception {
        signIn("13900000901", "secret901");
        HomeApplication app = (HomeApplication) RuntimeEnvironment.getApplication();
        File log = new File(app.getFilesDir(), "log.txt");

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        crashing.start();
        // join returns only after the uncaught handler has run on that thread, so the log and the
        // flag can be checked right away.
        crashing.join();

        // Status 0 shows that the app was ended, with a normal exit code, after the crash was
        // logged.
        assertEquals(Integer.valueOf(0), NoExit.takeStatus());
        assertTrue(PreferenceUtils.getBoolean(app, "uncaughtex", false));
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom in a worker"));

        // The next start is simulated in the same JVM, and the menu handles the log in the
        // background, so the test waits for the file to disappear.
        NoExit.newProcess();
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        await(() -> !log.exists());
        // With a default of true, this check fails unless the flag has been written as false or
        // removed.
        assertFalse(PreferenceUtils.getBoolean(app, "uncaughtex", true));
        awaitNoticeChecked();
    }
}
