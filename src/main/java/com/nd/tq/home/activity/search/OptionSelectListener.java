/*
 * Single-wheel callback for SearchHouseActivity1 that stores the picked option as the activity's
 * city and shows it in the location field.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class OptionSelectListener implements WheelSelectCallback {

    final SearchHouseActivity1 activity;
    private final String[] options;

    OptionSelectListener(SearchHouseActivity1 activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(int index) {
        // index is used as is, so options must be in the wheel's order.
        activity.city = options[index];
        ((TextView) activity.findViewById(R.id.et_search_location)).setText(activity.city);
    }
}
