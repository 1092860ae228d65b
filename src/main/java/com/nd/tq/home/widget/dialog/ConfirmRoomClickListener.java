/*
 * Confirm handler for the room type picker. It shows a toast if all three wheels are at index 0;
 * otherwise it dismisses the dialog and reports the three indexes.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;

class ConfirmRoomClickListener implements View.OnClickListener {

	final RoomTypePickerDialog dialog;
	ConfirmRoomClickListener(RoomTypePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {

		// One non-zero wheel is enough to pass; for example, 0, 0, 1 is accepted.
		if ((dialog.provinceWheel.getCurrentItem() == 0) && (dialog.cityWheel.getCurrentItem() == 0) && dialog.districtWheel.getCurrentItem() == 0) {
			ToastUtil.show(dialog.context, "房型不能全为0");
            return;
        }

		dialog.dismiss();
		dialog.callback.onRoomTypeSelected(dialog.provinceWheel.getCurrentItem(), dialog.cityWheel.getCurrentItem(), dialog.districtWheel.getCurrentItem());
		
	}
}
