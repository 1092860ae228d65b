/*
 * Handles a click in a string list popup by copying the chosen string into a text view and then
 * closing the popup.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.tq.home.view.im.StringListPopup;

class CityItemClickListener3 implements AdapterView.OnItemClickListener {

    final SearchHouseActivity activity;
    private final TextView textView;
    private final String[] items;
    private final StringListPopup dialog;

    CityItemClickListener3(SearchHouseActivity activity, TextView textView, String[] items, StringListPopup dialog) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
        this.dialog = dialog;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into items, so items must follow the row order of
        // the list; a position past its end throws ArrayIndexOutOfBoundsException.
        textView.setText(items[position]);
        dialog.dismiss();
    }
}
