/*
 * Opens the design list screen through a helper that waits for the list fragment's first page,
 * then checks narrowing by style in two ways. One test passes a style extra in the intent. The
 * other opens the fragment's filter dialog, sets the style group's current item to its first key
 * and confirms. It then waits until every listed design carries that style.
 */
package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MenuFilterItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The list of all designs, narrowed by the style a tag of the inspiration tab hands over, or by a style of its own filter. */
@RunWith(RobolectricTestRunner.class)
public class InspirationListActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    /**
     * Finds the fragment by its container id and waits until dataList holds at least one design,
     * so callers can read the list directly.
     */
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
        assertEquals(8, open(all).dataList.size());

        // new Intent(all) copies the base intent, so the style extra is added to the copy and not
        // to the intent used above.
        InspirationListFragment nordic = open(new Intent(all).putExtra("style", "nordic"));
        // Every listed design must carry the nordic style. The helper has already ensured the list
        // is not empty, so the loop cannot pass with nothing checked.
        for (Object design : nordic.dataList) {
            assertEquals("nordic", ((InspirationBean) design).getStyle());
        }
    }

    @Test
    public void itsFilterNarrowsTheListByAStyle() {
        InspirationListFragment list = open(new Intent(RuntimeEnvironment.getApplication(), InspirationListActivity.class));
        // The filter dialog is awaited before its button is clicked, as it is not assumed to exist
        // once the list has loaded.
        await(() -> list.filterDialog);
        list.getView().findViewById(R.id.top_filter).performClick();
        assertTrue(list.filterDialog.isShowing());

        // The second group holds the server's styles; the first one is chosen and confirmed.
        FilterInfo styles = (FilterInfo) list.filterDialog.getFilters().get(1);
        assertEquals("风格", styles.name);
        // its name heads its grid of choices
        android.view.ViewGroup group = (android.view.ViewGroup) ((android.view.ViewGroup) list.filterDialog
                .findViewById(R.id.filter_container)).getChildAt(1);
        assertEquals("风格", ((android.widget.TextView) group.getChildAt(0)).getText().toString());
        String style = ((MenuFilterItem) styles.filterItemList.get(0)).getKey();
        // shown by its name, its key sent back
        assertEquals("北欧", ((MenuFilterItem) styles.filterItemList.get(0)).getTitle());
        // The choice is set on the group's model directly rather than by clicking a grid cell, so
        // this test exercises the confirm path only.
        styles.currentItem = style;
        assertEquals("确定", ((android.widget.TextView) list.filterDialog.findViewById(R.id.common_topbar_rightText)).getText().toString());
        list.filterDialog.findViewById(R.id.common_topbar_rightText).performClick();

        // allMatch is true on an empty list, hence the non-empty check. The wait also covers the
        // reload that follows the confirm.
        await(() -> !list.dataList.isEmpty()
                && list.dataList.stream().allMatch(d -> style.equals(((InspirationBean) d).getStyle())));
        // The fragment keeps the chosen key, not the title shown for it.
        assertEquals(style, list.styleId);
    }
}
