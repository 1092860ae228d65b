/*
 * Takes the whole and decimal parts chosen in the area picker. It stores the combined number on
 * the activity's homeShape and shows it, followed by a square-metre sign, in the area label.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class AreaPickCallback implements AreaSelectCallback {

    final SearchHouseUploadActivity activity;

    AreaPickCallback(SearchHouseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(String area, String decimal) {
        try {
            // A decimal of "0" is dropped, so ("85","0") gives "85" and ("85","5") gives "85.5".
            // If a part is not numeric, Float.valueOf throws, the exception is caught below, and
            // neither the model nor the label changes.
            String value = area + ("0".equals(decimal) ? "" : "." + decimal);

            activity.homeShape.setArea(Float.valueOf(value));

            TextView textView = (TextView) activity.findViewById(R.id.areaText);
            textView.setText(value + "㎡");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
