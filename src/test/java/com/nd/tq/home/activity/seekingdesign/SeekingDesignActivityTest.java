package com.nd.tq.home.activity.seekingdesign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.RequireSchemeBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Job 20, the form: its title bar's next button steps through the pages, and the last step hands the request to the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class SeekingDesignActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void nextStepsThroughThePagesToTheConfirmScreen() {
        SeekingDesignActivity form = Robolectric.buildActivity(SeekingDesignActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.goToBtn).performClick();
        form.findViewById(R.id.goToBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, form.viewPager.getCurrentItem());
        assertEquals("完 成 ", ((TextView) form.findViewById(R.id.next_step_tv)).getText().toString());

        ((EditText) form.findViewById(R.id.seeking_design_user_info_name_value)).setText("Sun Li");
        ((EditText) form.findViewById(R.id.seeking_design_user_info_tel_value)).setText("13900002003");
        form.findViewById(R.id.goToBtn).performClick();

        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(SeekingDesignConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        RequireSchemeBean request = (RequireSchemeBean) confirm.getSerializableExtra("RESULT");
        assertEquals("Sun Li", request.getUserName());
        assertEquals("13900002003", request.getTel());
    }
}
