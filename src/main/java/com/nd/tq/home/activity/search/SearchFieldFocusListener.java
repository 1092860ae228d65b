/*
 * Logs an analytics action with an empty payload each time the search name field loses focus.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.analytics.Analytics;

class SearchFieldFocusListener implements View.OnFocusChangeListener {
    final SearchHouseFragment fragment;

    SearchFieldFocusListener(SearchHouseFragment fragment) { this.fragment = fragment; }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus logs nothing.
        if(!hasFocus){
            Analytics.logAction("12200004000", "");
        }
    }
}
