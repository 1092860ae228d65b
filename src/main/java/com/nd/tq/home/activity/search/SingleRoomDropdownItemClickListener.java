/*
 * Applies a style chosen in the dropdown: the option text is shown in tagText and stored on the
 * scheme, then the popup closes.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

//下拉组件的item点击事件的监听器
class SingleRoomDropdownItemClickListener implements AdapterView.OnItemClickListener {
	final SingleRoomDropdownClickListener dropdownListener;

	SingleRoomDropdownItemClickListener(SingleRoomDropdownClickListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dropdownListener.activity.tagText.setText(dropdownListener.activity.tagOptions[position]);
		// Unlike the room, hall, kitchen and toilet pickers, which store the position, this picker
		// stores the style as its text.
		dropdownListener.activity.scheme.setTag(dropdownListener.activity.tagOptions[position]);
		dropdownListener.activity.tagPopup.dismiss();
	}
}
