/*
 * Toggles the scheme popup menu for a favourite item. A hidden popup opens in menu mode 1 with
 * save and unfavourite labels and the extra items hidden, and a shown popup closes in mode 2. The
 * selection is stored on the activity in both cases.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.widget.adapter.ItemActionListener;

class SchemeToggleListener implements ItemActionListener {
	
	final SchemeActivity activity;
	
	SchemeToggleListener(SchemeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemAction(int index, Object data, View view, boolean more) {
		activity.selectedScheme = (SchemeBean) data;
		activity.fromType = index;
		activity.footerView = view;
		activity.hasMoreComment = more;
		if (activity.popupLayout.getVisibility() == 8) {
			activity.setMenuMode(1);
			((TextView) activity.findViewById(R.id.item_popup_menu_tv1)).setText("保存到我的方案");
			((TextView) activity.findViewById(R.id.item_popup_menu_tv2)).setText("取消收藏");
			activity.findViewById(R.id.item_popup_menu_tv3).setVisibility(View.GONE);
			activity.findViewById(R.id.item_popup_menu_tv4).setVisibility(View.GONE);
			activity.popupLayout.setVisibility(0);
			activity.topLayout.setVisibility(0);
			// With more set, the tapped view shows the normal collect background while the menu is
			// open and the pressed background after the menu closes.
			if (more) {
				view.setBackgroundResource(R.drawable.btn_collect_normal);
			}
		} else {
			activity.setMenuMode(2);
			activity.popupLayout.setVisibility(View.GONE);
			if (more) {
				view.setBackgroundResource(R.drawable.btn_collect_pressed);
			}
		}
	}
}
