/*
 * Applies a room-type choice made on three wheels. It stores the room, parlour and toilet counts
 * on homeShape and writes the chosen option labels to the room-type text.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.OnRoomTypeSelectedListener;

class RoomPickCallback implements OnRoomTypeSelectedListener {
    final SearchHouseUploadActivity activity;

    RoomPickCallback(SearchHouseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomTypeSelected(int room, int parlour, int toilet) {
        try {
            // the last option of each wheel is stored as 10
            int roomValue = room == activity.roomOptions.length - 1 ? 10 : room;
            // Other positions are stored as the index itself. With four options, index 2 stores 2
            // and index 3 stores 10.
            activity.homeShape.setRoom(roomValue);
            int parlourValue = parlour == activity.parlourOptions.length - 1 ? 10 : parlour;
            activity.homeShape.setParlour(parlourValue);
            // The same mapping with the test inverted, giving the same result.
            int toiletValue = toilet != activity.toiletOptions.length - 1 ? toilet : 10;
            activity.homeShape.setToilet(toiletValue);

            TextView textView = (TextView) activity.findViewById(R.id.roomTypeText);
            // The label shows each option's text rather than the stored number, so picking the
            // last option saves 10 but displays that option's own text. An index outside an
            // options array throws here after the model was already updated, and the exception is
            // caught below.
            textView.setText(activity.roomOptions[room] + "室" + activity.parlourOptions[parlour] + "厅"
                    + activity.toiletOptions[toilet] + "卫");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
