package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.ShapeApi;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;
import com.nd.tq.home.widget.wheel.WheelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Floor-plan search form: the city picked from the server's cities, the estate typed and the area picked give the plans that match them. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseActivity1Test {

    @Test
    public void thePickedCityAndEstateAreSearched() {
        StandIn.start();
        SearchHouseActivity1 form = Robolectric.buildActivity(SearchHouseActivity1.class).setup().get();
        form.findViewById(R.id.et_search_location).performClick();
        Dialog cities = UiWait.await(() -> ShadowDialog.getLatestDialog() instanceof SingleWheelDialog
                ? ShadowDialog.getLatestDialog() : null);
        int beijing = 0;
        while (!"北京".equals(((CityBean) SearchHouseFragment.cityList.get(beijing)).getName())) {
            beijing++;
        }
        ((WheelView) cities.findViewById(R.id.single_wheel)).setCurrentItem(beijing);
        cities.findViewById(R.id.daocang_confirm_btn).performClick();
        ((EditText) form.findViewById(R.id.et_search_name)).setText("Garden Court");
        form.findViewById(R.id.tv_search_area).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        ((WheelView) area.findViewById(R.id.left_wheel)).setCurrentItem(126);
        ((WheelView) area.findViewById(R.id.right_wheel)).setCurrentItem(0);
        area.findViewById(R.id.area_confirm_btn).performClick();
        form.findViewById(R.id.btn_search_submit).performClick();

        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchHouseResultActivity1.class.getName(), search.getComponent().getClassName());
        HomeShapeBean shape = (HomeShapeBean) search.getSerializableExtra("homeShapeBean");
        assertEquals("110100", shape.getCityCode());
        SearchHouseResultActivity1 results = Robolectric.buildActivity(SearchHouseResultActivity1.class, search).setup().get();
        UiWait.await(() -> !results.items.isEmpty());
        // the estate's one plan in the band of 126 m2 (120 and above)
        assertEquals(1, results.items.size());
        assertEquals("Garden Court 3B", ((HomeShapeBean) results.items.get(0)).getName());
        assertEquals("3室2厅2卫", ((HomeShapeBean) results.items.get(0)).getHomeShape()); // its row's rooms
        // the list has room on the screen for its rows
        assertTrue(results.findViewById(R.id.searchhouse_result1).getHeight() > 0);
    }

    @Test
    public void aFoundPlanKeepsItsToiletCount() {
        StandIn.start();
        // searched as the result list searches: city, no area or room filters, page 1, the estate
        List<HomeShapeBean> plans = (List<HomeShapeBean>) ShapeApi.getInstance()
                .saveDraft("110100", -1, -1, -1, -1, 1, "Garden Court 3B").getData();
        assertEquals(2, plans.get(0).getToilet()); // Garden Court 3B: 3室2厅2卫
    }
}
