/*
 * Maps the three positions from the room-type dialog onto the room, parlour and toilet filters of
 * SearchHouseActivity1 and writes the chosen counts into the given view.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.widget.dialog.OnRoomTypeSelectedListener;

class RoomSelectListener implements OnRoomTypeSelectedListener {

    final SearchHouseActivity1 activity;
    private final View view;

    RoomSelectListener(SearchHouseActivity1 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRoomTypeSelected(int room, int parlour, int toilet) {
        // A position outside its counts array throws at the label lookup; the catch prints it, and
        // the indexes set before it remain.
        try {
            // For each wheel the last position becomes -1, the second-to-last becomes 10 and any
            // other position is stored as is; with six counts, position 5 gives -1, 4 gives 10 and
            // 2 gives 2.
            activity.roomIndex = room;
            if (room == activity.roomCounts.length - 1) {
                activity.roomIndex = -1;
            }
            else if (room == activity.roomCounts.length - 2) {
                activity.roomIndex = 10;
            }

            activity.parlourIndex = parlour;
            if (parlour == activity.parlourCounts.length - 1) {
                activity.parlourIndex = -1;
            }
            else if (parlour == activity.parlourCounts.length - 2) {
                activity.parlourIndex = 10;
            }

            activity.toiletIndex = toilet;
            if (toilet == activity.toiletCounts.length - 1) {
                activity.toiletIndex = -1;
            }
            else if (toilet == activity.toiletCounts.length - 2) {
                activity.toiletIndex = 10;
            }
            ((TextView) view).setText(activity.roomCounts[room] + "室" + activity.parlourCounts[parlour] +
                    "厅" + activity.toiletCounts[toilet] + "卫");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
