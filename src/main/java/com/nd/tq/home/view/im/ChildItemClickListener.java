/*
 * Handles a tap on a GroupPopupWindow's child list. It reports the selected parent and the tapped
 * child to the popup's listener, marks that child selected, then dismisses the popup.
 */
package com.nd.tq.home.view.im;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.GroupBean;

class ChildItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ChildItemClickListener(GroupPopupWindow groupPopupWindow) {
		this.popup = groupPopupWindow;
	}

	final GroupPopupWindow popup;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (popup.listener != null) {
			// The click position indexes the selected group's children directly;
			// GroupItemClickListener sets selectedGroup before it fills the child list.
			popup.listener.onSelected(popup.selectedGroup, (GroupBean) popup.selectedGroup.getChildren().get(arg2));
		}
		popup.childAdapter.setSelected(arg2);
		popup.dismiss();
	}
}
