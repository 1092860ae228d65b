/*
 * Click handler that closes the room type picker dialog without calling its selection callback.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final RoomTypePickerDialog dialog;
	CancelClickListener(RoomTypePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) 
	{
		dialog.dismiss();
	}
}
