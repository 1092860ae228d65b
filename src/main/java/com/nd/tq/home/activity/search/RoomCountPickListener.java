/*
 * Stores bedroom, living-room and toilet choices from picker indices into homeShape and shows them
 * as one label in tv_room_count.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.OnRoomTypeSelectedListener;

class RoomCountPickListener implements OnRoomTypeSelectedListener {
	final DiyUploadActivity activity;

	RoomCountPickListener(DiyUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRoomTypeSelected(int bed, int liv, int toi) {
		// An exception, such as an index outside an options array, is only printed; any fields set
		// before it stay set.
		try {
			// the last option of each list is stored as 10
			int temp = bed != (activity.bedroomOptions.length - 1) ? bed : 10;
			activity.homeShape.setRoom(temp);
			temp = liv != (activity.parlourOptions.length - 1) ? liv : 10;
			activity.homeShape.setParlour(temp);
			temp = toi != (activity.toiletOptions.length - 1) ? toi : 10;
			activity.homeShape.setToilet(temp);
			((TextView) activity.findViewById(R.id.tv_room_count))
					.setText(activity.bedroomOptions[bed] + "室" + activity.parlourOptions[liv]
							+ "厅" + activity.toiletOptions[toi] + "卫");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
