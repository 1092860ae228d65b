/*
 * Handles a pick from the room-name popup list by writing the name at the tapped position into the
 * target text view and closing the popup. The roomNames array must line up with the popup's rows,
 * because the list position indexes it directly.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.tq.home.view.im.StringListPopup;

class SingleRoomItemClickListener implements AdapterView.OnItemClickListener {
    final CreateSingeRoomActivity activity;
    private final TextView        textView;
    private final String[]        roomNames;
    private final StringListPopup popup;

    SingleRoomItemClickListener(CreateSingeRoomActivity activity, TextView textView, String[] roomNames, StringListPopup popup) {
        this.activity = activity;
        this.textView = textView;
        this.roomNames = roomNames;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        textView.setText(roomNames[position]);
        popup.dismiss();
    }

}
