/*
 * Turns the three wheel positions of the room-type dialog into the search filters of
 * SearchHouseFragment, shows them as a label in the clicked view and logs the label. The last
 * option of each wheel means no filter and the second-to-last means the open-ended top choice.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.widget.dialog.OnRoomTypeSelectedListener;

class RoomOptionSelectListener implements OnRoomTypeSelectedListener {
    final SearchHouseFragment fragment;
    private final View view;

    RoomOptionSelectListener(SearchHouseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onRoomTypeSelected(int room, int parlour, int toilet) {
        // An out-of-range position throws only at the label lookup. The catch prints the error, so
        // the three indexes are already set, but the label and log are skipped.
        try {
            // With the 8-entry roomOptions, position 7 ("全部") stores -1, position 6 ("大于5") stores
            // 10 and position 3 stores 3; the parlour and toilet wheels follow the same rule.
            fragment.roomIndex = room;
            if (room == fragment.roomOptions.length - 1) {
                fragment.roomIndex = -1;
            }
            else if (room == fragment.roomOptions.length - 2) {
                fragment.roomIndex = 10;
            }

            fragment.parlourIndex = parlour;
            if (parlour == fragment.parlourOptions.length - 1) {
                fragment.parlourIndex = -1;
            }
            else if (parlour == fragment.parlourOptions.length - 2) {
                fragment.parlourIndex = 10;
            }

            fragment.toiletIndex = toilet;
            if (toilet == fragment.toiletOptions.length - 1) {
                fragment.toiletIndex = -1;
            }
            else if (toilet == fragment.toiletOptions.length - 2) {
                fragment.toiletIndex = 10;
            }
            // The label uses the raw positions, so it shows option text; confirming the initial
            // selection gives "全部室全部厅全部卫".
            String text = fragment.roomOptions[room] + "室" + fragment.parlourOptions[parlour] +
                    "厅" + fragment.toiletOptions[toilet] + "卫";
            ((TextView) view).setText(text);
            Analytics.logAction("12200005000", text);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
