/*
 * Applies a choice from the room type popup: it shows the chosen option text, closes the popup and
 * stores the chosen index on the scheme.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

//空间类型的点击事件的监听器类
class RoomItemClickListener implements AdapterView.OnItemClickListener {
	final SchemeResetMsgActivity activity;

	RoomItemClickListener(SchemeResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//设置为选中的内容
		activity.roomText.setText(activity.roomOptions[position]);
		activity.roomPopup.dismiss();
		// The position is stored, not the text, so the order of roomOptions defines the saved
		// value.
		activity.scheme.setRoom(position);
	}
}
