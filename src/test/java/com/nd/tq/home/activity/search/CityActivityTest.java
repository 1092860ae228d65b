package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Choose a city: the server's cities are listed and the one tapped goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Test
    public void theTappedCityIsHandedBack() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("city", "Beijing");
        CityActivity screen = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        // the city handed in is offered with a confirm button
        assertEquals("确定", ((TextView) screen.findViewById(R.id.confirm_city)).getText().toString());
        ListView list = screen.findViewById(R.id.country_lvcountry);
        UiWait.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int shanghai = 0;
        while (!"上海".equals(screen.cities.get(shanghai).getName())) {
            shanghai++;
        }
        // the row is on the screen (the list has room beside the side bar) and is tapped
        int row = shanghai;
        list.performItemClick(UiWait.await(() -> list.getChildAt(row - list.getFirstVisiblePosition())), shanghai, 0);

        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals("上海", shadowOf(screen).getResultIntent().getStringExtra("City"));
        assertEquals("310100", shadowOf(screen).getResultIntent().getStringExtra("CityCode"));
    }
}
