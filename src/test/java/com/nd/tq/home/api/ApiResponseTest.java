/*
 * Checks ApiResponse.parseErrorResponse on two error envelopes, and also the share configuration
 * loaded when StandIn starts. parseErrorResponse keeps errorcode and msg. For 10001 the security
 * centre is started through the main looper, so each test idles that looper before it looks for a
 * started activity. The last test reads the share state that ShareUrlBuilder and AppState hold
 * once the start has run.
 */
package com.nd.tq.home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.api2.ShareUrlBuilder;
import com.nd.tq.home.config.AppState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The server's error envelope: errorcode/msg, and errorcode 10001 sends the user to the security centre. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    @Test
    public void errorcode10001OpensTheSecurityCentre() throws Exception {
        ApiResponse response = new ApiResponse();
        response.parseErrorResponse(new JSONObject("{\"errorcode\":10001,\"msg\":\"bind a phone\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10001, response.getResultCode());
        assertEquals("bind a phone", response.getMessage());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SafeCenterActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing from extra fail the check.
        assertEquals(1, started.getIntExtra("from", 0));
    }

    @Test
    public void otherCodesOpenNothing() throws Exception {
        ApiResponse response = new ApiResponse();
        response.parseErrorResponse(new JSONObject("{\"errorcode\":0}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, response.getResultCode());
        // When no activity start is queued, getNextStartedActivity returns null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theServersConfigWithErrorcode0IsTakenForTheShareTexts() {
        StandIn.start();
        // as a share loads it (ShareLoadThread)
        assertTrue(ShareUrlBuilder.getInstance().isShareEnabled());
        // The text keeps its %s placeholder for the caller to fill in.
        assertEquals("A floor plan for you: %s", AppState.shareContent.getHuxing());
    }
}
