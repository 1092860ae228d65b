/*
 * Applies a color chosen in the scrawl color picker: it leaves eraser mode, sets the pen color,
 * marks custom slot 5 and closes colorDialog2.
 */
package com.nd.android.chat.ui;

import com.nd.android.u.chat.callback.SelectCallback;
import com.nd.android.u.chat.model.ValueType;

class ScrawlColorPickListener implements SelectCallback {
	final ScrawlActivity activity;
	
	ScrawlColorPickListener(ScrawlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSelect(Object sender, ValueType valuetype, int i) {
		activity.exitEraser();
		// penSize holds the color value here, the same as in the toolbar buttons.
		activity.penSize = i;
		activity.handWritingView.setCurrentColor(activity.penSize);
		activity.selectedColorIndex = 5;
		activity.colorMode = true;
		activity.showColorDialog();
		if (activity.colorDialog2.isShowing())
			activity.colorDialog2.dismiss();
	}
}
