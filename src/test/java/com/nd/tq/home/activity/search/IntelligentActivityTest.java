package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.InspirationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Smart decoration of a floor plan: the styles and the filters come, a style lists its model rooms, one opens in 3D on the plan. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentActivityTest {

    @Test
    public void aStyleListsModelHousesAndOneOpensOnThePlan() {
        StandIn.start();
        HomeShapeBean plan = new HomeShapeBean();
        plan.setGuid("h1");
        plan.setName("Garden Court 2A");
        plan.setArea(89);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseResultDetailActivity.class)
                .putExtra("homeShapeBean", plan);
        SearchHouseResultDetailActivity detail = Robolectric.buildActivity(SearchHouseResultDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.bottom_intelligent).performClick();
        IntelligentActivity smart = Robolectric.buildActivity(IntelligentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        UiWait.await(() -> ((TextView) smart.findViewById(R.id.cl_tv_style_first)).getText().length() > 0);
        UiWait.await(() -> smart.filterDialog != null);
        // its filter's sort options and its dismiss button are named as a user reads them
        com.nd.tq.home.bean.FilterInfo sort = (com.nd.tq.home.bean.FilterInfo) smart.filterList.get(smart.filterList.size() - 1);
        assertEquals("排序", sort.name);
        assertEquals("最新", ((com.nd.tq.home.bean.MenuFilterItem) sort.filterItemList.get(0)).getTitle());
        assertEquals("取消", ((TextView) smart.filterDialog.findViewById(R.id.dismissButton)).getText().toString());
        String style = ((TextView) smart.findViewById(R.id.cl_tv_style_first)).getText().toString();
        smart.findViewById(R.id.cl_style_first).performClick();
        UiWait.await(() -> smart.adapter.getCount() > 0);
        InspirationBean room = smart.adapter.getInspiration(0);
        assertEquals(style, room.getStyle());

        // the room's row is on the screen below the list's header, its 3D action has room to be tapped
        View row = UiWait.await(() -> smart.listView.getChildAt(smart.listView.getHeaderViewsCount()));
        View action = row.findViewById(R.id.inspiration_action_layout);
        assertTrue(action.getHeight() > 0);
        action.performClick();
        Intent to3d = shadowOf(smart).getNextStartedActivity();
        assertEquals(C3DHomeShowActivity.class.getName(), to3d.getComponent().getClassName());
        assertEquals("h1", to3d.getStringExtra("GUID"));
        assertEquals(room.getGuid(), ((C3DEnterParam) to3d.getSerializableExtra("enterdata")).modelHouseGuid);
        assertTrue(smart.isFinishing());

        // From a one-room scene in 3D (a living room, by the app's room name) the model rooms of that kind are listed.
        C3DSmartHouse livingRoom = new C3DSmartHouse();
        livingRoom.setAllCheck(true);
        livingRoom.setHouse(C3DSmartHouse.House.SINGLE);
        livingRoom.setHouseType(smart.getString(R.string.sittingRoom));
        livingRoom.setArea(30);
        IntelligentActivity rooms = Robolectric.buildActivity(IntelligentActivity.class,
                new Intent(smart, IntelligentActivity.class).putExtra("houseGuid", "s27").putExtra("isFrom3D", true)
                        .putExtra("enterdata", new C3DEnterParam()).putExtra("SmartHouse", livingRoom)).setup().get();
        UiWait.await(() -> rooms.filterDialog != null);
        rooms.findViewById(R.id.cl_style_first).performClick();
        UiWait.await(() -> rooms.adapter.getCount() > 0);
    }
}
