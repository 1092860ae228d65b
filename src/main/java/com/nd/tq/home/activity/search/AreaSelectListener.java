/*
 * Writes an area chosen in the area picker into a view of SearchHouseActivity1, in square metres.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class AreaSelectListener implements AreaSelectCallback {
    final SearchHouseActivity1 activity;
    private final View view;

    AreaSelectListener(SearchHouseActivity1 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The decimal is omitted when it is "0", so ("120","0") shows "120㎡"; the view must be a
     * TextView or the cast throws.
     */
    @Override public void onAreaSelected(String integerPart, String decimalPart) {
        ((TextView) view).setText(integerPart + ("0".equals(decimalPart) ? "" : "." + decimalPart) + "㎡");
    }
}
