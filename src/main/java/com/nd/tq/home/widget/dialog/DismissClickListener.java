/*
 * Click handler that only dismisses the room type picker, with the same effect as the cancel
 * handler.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final RoomTypePickerDialog dialog;
	DismissClickListener(RoomTypePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) 
	{
		dialog.dismiss();
	}
}
