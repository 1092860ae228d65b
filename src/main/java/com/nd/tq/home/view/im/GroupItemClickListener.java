/*
 * Handles a tap in a GroupPopupWindow's parent list by recording the tapped group as selected. A
 * group without children is reported at once with a null child and closes the popup. A group with
 * children shows the child panel and fills it, leaving the final choice to ChildItemClickListener.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.R;

class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	GroupItemClickListener(GroupPopupWindow groupPopupWindow, Context context) {
		popup = groupPopupWindow;
		this.context = context;
	}

	final GroupPopupWindow popup;
	private final Context context;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		popup.selectedIndex = arg2;
		popup.groupAdapter.setSelected(arg2);
		popup.selectedGroup = popup.groupAdapter.getGroup(arg2);
		// If the adapter returns null for this position, only the index and highlight above have
		// changed.
		if (popup.selectedGroup != null) {
			if (popup.selectedGroup.getChildren() == null) {
				// 没有小分类
				popup.childContainer.setVisibility(View.GONE);
				if (popup.listener != null) {
					popup.listener.onSelected(popup.selectedGroup, null);
				}
				popup.dismiss();
			} else {
				// Runs only when the child panel was hidden; the white background set here is
				// never reset in this listener.
				if (popup.childContainer.getVisibility() == View.GONE) {
					popup.childContainer.setVisibility(View.VISIBLE);
					popup.groupList.setBackgroundColor(context.getResources().getColor(R.color.white_color));
				}
				popup.childAdapter.setGroups(popup.selectedGroup.getChildren());
			}
		}
	}
}
