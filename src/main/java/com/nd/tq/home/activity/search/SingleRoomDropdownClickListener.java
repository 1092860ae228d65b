/*
 * Toggles the style dropdown of the single room form. On the first tap of tv_tag it builds a
 * StringListPopup from tagOptions, one third of the screen wide. Each tap then shows the popup
 * below the view, or dismisses it when it is already showing.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.view.im.StringListPopup;

//下拉列表的点击监听器类
class SingleRoomDropdownClickListener implements View.OnClickListener {
	final SchemeSigleRoomResetMsgActivity activity;

	SingleRoomDropdownClickListener(SchemeSigleRoomResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only tv_tag is handled; a click from any other view id does nothing.
		switch (v.getId()) {
		case R.id.tv_tag: {// 风格
			// The popup is created on the first tap and kept on the activity, so its item listener
			// is attached only once.
			if (activity.tagPopup == null) {
				activity.tagPopup = new StringListPopup(activity.context, activity.tagOptions, R.layout.activity_reset_scheme_spinner_item, R.id.tv, activity.screenWidth / 3);
				activity.tagPopup.setItemClickListener(new SingleRoomDropdownItemClickListener(this));
			}
			if (activity.tagPopup.isShowing()) {
				activity.tagPopup.dismiss();
			} else {
				activity.tagPopup.showAsDropDown(v, 0, 0);
			}
			break;
		}
		}
	}
}
