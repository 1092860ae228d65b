/*
 * Reacts to gallery selection on the landscape result screen. It hides the previous button on the
 * first item and the next button on the last one, taking the last from lastPosition, which is the
 * reply count stored by the update task. It also moves the adapter's highlight, and it fetches the
 * next page when the selection reaches the fifth item from the end of the loaded list.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.R;

class LandItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SearchHouseResultLandActivity activity;

    LandItemSelectedListener(SearchHouseResultLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        if (position == 0) {
            this.activity.findViewById(R.id.lastButton1).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.lastButton1).setVisibility(View.VISIBLE);
        }
        if (position == this.activity.lastPosition - 1) {
            this.activity.findViewById(R.id.nextButton1).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.nextButton1).setVisibility(View.VISIBLE);
        }
        this.activity.adapter.setSelectedPosition(position);
        // With 20 items loaded, selecting position 15 starts loading the next page.
        if (position == this.activity.items.size() - 5) {
            this.activity.loadData(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
