package com.nd.tq.home.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nd.tq.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop recommendations page the conversation list opens: it shows its title and its back button leaves it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {

    @Test
    public void showsTheRecommendedShopsTitleAndBackLeaves() {
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.titleTxt);
        assertEquals(activity.getString(R.string.bus_recom), title.getText().toString());

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
