package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.tq.home.bean.HomeShapeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Floor-plan search: the plans of the estate asked for in its city are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseResultActivity1Test {

    @Test
    public void listsTheFloorPlansMatchingTheSearch() throws Exception {
        StandIn.start();
        HomeShapeBean shape = new HomeShapeBean();
        shape.setCityCode("110100");
        shape.setLoupan("Garden Court");
        shape.setArea(89);
        shape.setRoom(2);
        shape.setParlour(1);
        shape.setToilet(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseResultActivity1.class)
                .putExtra("homeShapeBean", shape);
        SearchHouseResultActivity1 activity = Robolectric.buildActivity(SearchHouseResultActivity1.class, intent).setup().get();

        for (int i = 0; i < 200 && activity.items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The estate's two plans in that city, none of another estate.
        assertEquals(2, activity.items.size());
        for (Object plan : activity.items) {
            assertTrue(((HomeShapeBean) plan).getLoupan().startsWith("Garden Court"));
        }
    }
}
