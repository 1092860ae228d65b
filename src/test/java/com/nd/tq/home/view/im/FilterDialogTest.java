/*
 * Builds a one-filter sheet, shows it, and taps an option through the row's adapter. The test then
 * checks that the row shows the option and that confirming runs the callback. The filter must hold
 * the option and its index, and the sheet must close. The second test gives a filter with no
 * options and taps a position past them, expecting nothing to change.
 */
package com.nd.tq.home.view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter sheet of smart decoration: the option picked in a filter is what the confirm hands back. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {

    /**
     * Set only by the confirm callback, so it shows that onConfirm ran.
     */
    private boolean confirmed;

    @Test
    public void theOptionPickedInAFilterIsKeptWhenConfirmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Raw lists, as FilterInfo.filterItemList takes them. The options sit at index 0 不限, 1 现代
        // and 2 北欧.
        List options = new ArrayList();
        for (String title : new String[] { "不限", "现代", "北欧" }) {
            MenuFilterItem item = new MenuFilterItem();
            item.setTitle(title);
            options.add(item);
        }
        FilterInfo style = new FilterInfo();
        style.name = "风格";
        style.filterItemList = options;
        List filters = new ArrayList();
        filters.add(style);

        FilterDialog dialog = new FilterDialog(activity, filters);
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                confirmed = true;
            }
        });
        dialog.show();
        // Idling lets the sheet finish building its filter rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is the only filter, 风格.
        View row = ((LinearLayout) dialog.findViewById(R.id.menu_filter_container)).getChildAt(0);
        // The row's tag is its MenuFilterAdapter. The view for position 2 is fetched, and its own
        // tag is the view that is clicked to pick 北欧.
        MenuFilterAdapter adapter = (MenuFilterAdapter) row.getTag();
        ((View) adapter.getView(2, null, (LinearLayout) row).getTag()).performClick();
        // The row's current-item text follows the pick before any confirm.
        assertEquals("北欧", ((TextView) row.findViewById(R.id.filter_item_current_item)).getText().toString());

        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(true, confirmed);
        // After confirm the filter holds the option's title and its index 2.
        assertEquals("北欧", ((FilterInfo) dialog.getFilters().get(0)).currentItem);
        assertEquals(2, ((FilterInfo) dialog.getFilters().get(0)).position);
        // Confirming also closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFilterWhoseOptionsHaveNotComeCanBeTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterInfo style = new FilterInfo();
        style.name = "风格";
        List filters = new ArrayList();
        filters.add(style);

        FilterDialog dialog = new FilterDialog(activity, filters);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        View row = ((LinearLayout) dialog.findViewById(R.id.menu_filter_container)).getChildAt(0);
        // Position 3 is tapped with no options behind it. The test expects this tap to raise
        // nothing.
        MenuFilterAdapter adapter = (MenuFilterAdapter) row.getTag();
        ((View) adapter.getView(3, null, (LinearLayout) row).getTag()).performClick();
        // The row shows no current option after the tap.
        assertEquals("", ((TextView) row.findViewById(R.id.filter_item_current_item)).getText().toString());
        // The filter itself keeps currentItem null.
        assertEquals(null, style.currentItem);
    }
}
