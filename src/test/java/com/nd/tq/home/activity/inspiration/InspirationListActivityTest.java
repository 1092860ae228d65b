package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.nd.tq.home.bean.InspirationBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Job 15: the list of all designs, narrowed by the style a tag of the inspiration tab hands over. */
@RunWith(RobolectricTestRunner.class)
public class InspirationListActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    private static InspirationListFragment open(Intent intent) {
        InspirationListActivity activity = Robolectric.buildActivity(InspirationListActivity.class, intent).setup().get();
        InspirationListFragment list = (InspirationListFragment) activity.getFragmentManager()
                .findFragmentById(com.nd.tq.home.R.id.planFragmentContainer);
        await(() -> list.dataList != null && !list.dataList.isEmpty());
        return list;
    }

    @Test
    public void listsAllDesignsAndNarrowsThemByStyle() {
        Intent all = new Intent(RuntimeEnvironment.getApplication(), InspirationListActivity.class);
        assertEquals(5, open(all).dataList.size());

        InspirationListFragment nordic = open(new Intent(all).putExtra("style", "nordic"));
        for (Object design : nordic.dataList) {
            assertEquals("nordic", ((InspirationBean) design).getStyle());
        }
    }
}
