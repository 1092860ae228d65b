package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The schemes tab's house choice: a single room of the size given opens in 3D. */
@RunWith(RobolectricTestRunner.class)
public class HouseChooseActicityTest {

    @Test
    public void aSingleRoomOfTheGivenSizeOpensIn3D() {
        UiWait.signIn("13900000229", "house29");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        tab.findViewById(R.id.scheme_btn_house_choose).performClick();
        HouseChooseActicity choose = Robolectric.buildActivity(HouseChooseActicity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        choose.findViewById(2131166140).performClick();
        CreateSingeRoomActivity1 room = Robolectric.buildActivity(CreateSingeRoomActivity1.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();

        ((TextView) room.findViewById(R.id.et_length)).setText("4.0m");
        ((TextView) room.findViewById(R.id.et_width)).setText("3.0m");
        room.findViewById(R.id.btn_create).performClick();
        Intent to3d = shadowOf(room).getNextStartedActivity();
        assertEquals(C3DHomeShowActivity.class.getName(), to3d.getComponent().getClassName());
        assertEquals("12平米的客厅", ((C3DEnterParam) to3d.getSerializableExtra("enterdata")).title);
        HomeApplication.dismissProgressDialog(); // the jump leaves its progress dialog (a static) open
    }
}
