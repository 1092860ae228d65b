/*
 * Puts the string tapped in a StringListPopup into a TextView and closes the popup.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.tq.home.view.im.StringListPopup;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {

    private final TextView textView;
    private final String[] items;
    private final StringListPopup dialog;
    final CreateSingeRoomActivity1 activity;

    CityItemClickListener2(CreateSingeRoomActivity1 activity, TextView textView,
            String[] items, StringListPopup dialog) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is used directly as an index into items, so the popup must list the same
        // entries in the same order, and a position past the array's end throws.
        textView.setText(items[position]);
        dialog.dismiss();
    }
}
