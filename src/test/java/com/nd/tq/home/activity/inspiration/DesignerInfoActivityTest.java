/*
 * Fetches design i1 through InspirationApi and opens the designer's page with it as the DESIGN
 * extra, then waits for the page's loads to finish. It checks the designer's name and that the
 * listed designs are exactly i1 and i4 in any order. It also checks that the two-cover block and
 * its title are hidden once the grid is in use.
 */
package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** A designer's page shows the designer and lists their designs. */
@RunWith(RobolectricTestRunner.class)
public class DesignerInfoActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void showsTheDesignerAndTheirDesigns() {
        // The screen receives the whole design bean as an extra, so the design is fetched first
        // through the same API the app uses.
        InspirationBean design = (InspirationBean) InspirationApi.getInstance().getInspirationsByKeyword("i1", null).getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerInfoActivity.class).putExtra("DESIGN", design);
        DesignerInfoActivity activity = Robolectric.buildActivity(DesignerInfoActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.designer_info_name);
        await(() -> name.getText().length() > 0);
        assertEquals("Lin Wei", name.getText().toString());
        await(() -> activity.items != null && !activity.items.isEmpty());
        // Comparing as a set ignores the order of the list, and a guid listed twice counts only
        // once.
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (Object item : activity.items) {
            listed.add(((InspirationBean) item).getGuid());
        }
        assertEquals(java.util.Set.of("i1", "i4"), listed);
        // listed in the grid (more pages to come), the two-cover block and its titles stand aside
        await(() -> activity.findViewById(R.id.ll_dual).getVisibility() == android.view.View.GONE);
        // isShown is false if this view or any of its ancestors is not visible, so this holds
        // whether the title itself is hidden or its whole block is.
        assertEquals(false, activity.findViewById(R.id.tv_title_left).isShown());
    }
}
