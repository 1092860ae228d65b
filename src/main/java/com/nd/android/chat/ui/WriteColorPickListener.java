/*
 * Applies a color picked in the handwriting color dialog, marks custom slot 5 after presets 0 to
 * 4, and closes colorDialog if it is still showing.
 */
package com.nd.android.chat.ui;

import com.nd.android.u.chat.callback.SelectCallback;
import com.nd.android.u.chat.model.ValueType;

class WriteColorPickListener implements SelectCallback {
	final WriteActivity activity;
	
	WriteColorPickListener(WriteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelect(Object sender, ValueType valuetype, int i) {
		activity.overlayInputView.setColor(i);
		activity.selectColor(5);
		if(activity.colorDialog.isShowing())
			activity.colorDialog.dismiss();
	}
}
