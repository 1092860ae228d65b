/*
 * Receives the area picked in the area dialog, writes it into the clicked view in square metres
 * and logs the text as an analytics action.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class AreaOptionSelectListener implements AreaSelectCallback {
    final SearchHouseFragment fragment;
    private final View view;

    AreaOptionSelectListener(SearchHouseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override public void onAreaSelected(String integerPart, String decimalPart) {
        // A decimal part of "0" is dropped, so ("85","0") gives "85㎡" and ("85","5") gives
        // "85.5㎡".
        String text = integerPart + ("0".equals(decimalPart) ? "" : "." + decimalPart) + "㎡";
        ((TextView) view).setText(text);
        Analytics.logAction("12200008000", text);
    }
}
