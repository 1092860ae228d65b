package com.nd.tq.home.activity.seekingdesign;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the filled-in request, confirmed on its last screen, is submitted. */
@RunWith(RobolectricTestRunner.class)
public class SeekingDesignConfirmActivityTest {

    @Test
    public void confirmSubmitsTheRequest() {
        signIn("13900002001", "secret2001");
        // What the three steps of the form hand to the confirm screen.
        RequireSchemeBean request = new RequireSchemeBean();
        request.setUserName("Li Lei");
        request.setTel("13900002001");
        request.setBudget(120000);
        HomeShapeBean house = new HomeShapeBean();
        house.setGuid("h1");
        house.setName("Garden Court A2");
        house.setArea(89);
        request.setHomeShape(house);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekingDesignConfirmActivity.class)
                .putExtra("RESULT", request);
        SeekingDesignConfirmActivity confirm = Robolectric.buildActivity(SeekingDesignConfirmActivity.class, intent)
                .setup().get();

        confirm.findViewById(R.id.submit_button).performClick();

        await(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.create_design_post_success), ShadowToast.getTextOfLatestToast());
        List<RequireSchemeBean> mine = (List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData();
        assertEquals("Li Lei", mine.get(0).getUserName());
    }
}
