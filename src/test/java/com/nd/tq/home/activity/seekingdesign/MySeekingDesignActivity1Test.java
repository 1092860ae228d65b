package com.nd.tq.home.activity.seekingdesign;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * My design request is listed; its detail accepts the design the designer delivered, and
 * the request moves to the finished tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MySeekingDesignActivity1Test {

    @Test
    public void listsMyRequestAndItsDetailAcceptsTheDesign() {
        signIn("13900002101", "secret2101");
        RequireSchemeBean request = new RequireSchemeBean();
        request.setTitle("Bright flat for two");
        request.setBudget(80000);
        request.setTel("13900002101");
        request.setUserName("Wang Fang");
        HomeShapeBean house = new HomeShapeBean();
        house.setGuid("h1");
        house.setLoupanId("Garden Court");
        house.setName("Garden Court 2A");
        house.setArea(89);
        request.setHomeShape(house);
        // Sent as the request form's confirm screen sends it; then the designer delivers.
        DesignApi.getInstance().submitRequire(request);
        String guid = ((List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData()).get(0).getId();
        StandIn.deliverDesign(guid, "s1", "Light oak for two", "scheme1");

        MySeekingDesignActivity1 activity = Robolectric.buildActivity(MySeekingDesignActivity1.class).setup().get();
        // its two tabs: the request going on (the status page), the finished ones
        assertEquals("进行中已完成", ((TextView) activity.findViewById(R.id.my_seeking_design_tv1)).getText().toString()
                + ((TextView) activity.findViewById(R.id.my_seeking_design_tv2)).getText());
        SeekingDesignStatusFragment status = (SeekingDesignStatusFragment) activity.fragments.get(0);
        // The loader sets the scheme on its thread, then posts the runnable that shows it.
        await(() -> status.priceView.getText().toString().endsWith("89.0㎡"));
        assertEquals("Wang Fang", status.scheme.getUserName());
        // the status row is titled by the request's state: a design delivered, to be confirmed
        assertEquals("请确认设计方案", ((TextView) status.rootView.findViewById(R.id.menu_item_title)).getText().toString());
        // dated by the day it came to that state
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) status.rootView.findViewById(R.id.menu_item_subtitle)).getText().toString());

        status.pictureView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        SeekingDesignDetailActivity1 detail = Robolectric.buildActivity(SeekingDesignDetailActivity1.class, open)
                .setup().get();
        assertEquals("请确认设计方案", ((TextView) detail.findViewById(R.id.status_tv)).getText().toString());
        // the delivered design's cover (a square picture) is laid out at the screen's width
        ImageView cover = detail.findViewById(R.id.scheme_cover_iv);
        int width = detail.getWindowManager().getDefaultDisplay().getWidth();
        await(() -> cover.getWidth() == width && cover.getHeight() == width);

        detail.findViewById(R.id.confirm_ok).performClick();

        await(detail::isFinishing);
        // The detail's result refreshes both tabs: the accepted request is listed under the finished ones.
        shadowOf(activity).receiveResult(open, shadowOf(detail).getResultCode(), null);
        SeekingDesignFragment finished = (SeekingDesignFragment) activity.fragments.get(1);
        await(() -> finished.items != null && !finished.items.isEmpty());
        assertEquals(guid, ((RequireSchemeBean) finished.items.get(0)).getId());
        // none going on: the status page's no-data layer covers the request it showed before
        View none = status.rootView.findViewById(R.id.im_list_no_data_layer);
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) none.getBackground()).getAlpha());
    }

    @Test
    public void aListedRequestWithNoLogYetKeepsItsState() throws Exception {
        // a submitted request as the list sends it before anything is logged on it
        RequireSchemeBean request = (RequireSchemeBean) ReflectJsonBeanFactory.getInstance().newFromMethod(
                new JSONObject("{\"rd_status\": 19, \"rd_logs\": []}"), RequireSchemeBean.class, "analyFromRSList");
        assertEquals(19, request.getStatus());
    }
}
