/*
 * Handles a tap on a RoomCountAdapter cell. The arrow cell toggles expansion, any other cell
 * toggles selection, and then the adapter redraws.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class RoomCountClickListener implements android.view.View.OnClickListener {

    private final int position;
    final RoomCountAdapter adapter;

    RoomCountClickListener(RoomCountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The arrow is at roomNames.length when expanded and at visibleLimit - 1 when collapsed;
        // with 10 names and a limit of 8, that is 10 or 7.
        int more = adapter.expanded ? adapter.activity.roomNames.length : (adapter.activity.roomNames.length < adapter.visibleLimit ? adapter.activity.roomNames.length : adapter.visibleLimit - 1);
        // The length check keeps a list of visibleLimit names or fewer from treating its last name
        // as an arrow.
        if ((position == more && adapter.activity.roomNames.length > adapter.visibleLimit)) {
            adapter.expanded = !adapter.expanded;
            adapter.notifyDataSetChanged();
        }else{
            // Tapping the selected cell again clears the selection to -1.
            if (adapter.selectedPosition == position) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
