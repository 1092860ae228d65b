/*
 * Checks that a DIY home left in the 3D screen is offered for continuing on the case screen. The
 * case screen starts the 3D screen, which runs through its whole lifecycle from setup to destroy.
 * The case screen is then paused, stopped, restarted and resumed so its return-to-screen code
 * runs.
 */
package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Experience case: a DIY home started here and left in 3D is offered to be continued on coming back. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceCaseActivityTest {

    @Test
    public void aDiyHomeLeftIn3DIsOfferedToContinue() {
        UiWait.signIn("13800002501", "case25");
        ActivityController<ExperienceCaseActivity> cases = Robolectric.buildActivity(ExperienceCaseActivity.class).setup();
        // Before any DIY home has been started, the continue area is hidden.
        assertEquals(View.GONE, cases.get().findViewById(R.id.ll_start_diy).getVisibility());
        cases.get().findViewById(R.id.ll_start_diy_btn).performClick();
        Intent diy = shadowOf(cases.get()).getNextStartedActivity();
        // The 3D screen is built from the started intent and taken through to destroy, as leaving
        // it would.
        Robolectric.buildActivity(C3DHomeShowActivity.class, diy).setup().pause().stop().destroy();

        // back on the case screen, the DIY home is there to continue
        cases.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, cases.get().findViewById(R.id.ll_start_diy).getVisibility());
        cases.get().findViewById(R.id.ll_start_diy_btn).performClick();
        Intent again = shadowOf(cases.get()).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("isContinue", false));
        // Continuing reopens the same home: its GUID matches the one from the first start.
        assertEquals(diy.getStringExtra("GUID"), again.getStringExtra("GUID"));
    }
}
