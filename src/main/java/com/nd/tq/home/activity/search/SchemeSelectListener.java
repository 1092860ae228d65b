/*
 * Stores the chosen scheme, its index, the footer view and the more flag on the activity. If the
 * popup is hidden, it then opens the popup in menu mode 1 with copy and delete labels and with the
 * third and fourth items shown.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.widget.adapter.ItemActionListener;

class SchemeSelectListener implements ItemActionListener {
	
	final SchemeActivity activity;
	
	SchemeSelectListener(SchemeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemAction(int index, Object data, View view, boolean more) {
		activity.fromType = index;
		activity.footerView = view;
		activity.selectedScheme = (SchemeBean) data;
		activity.hasMoreComment = more;
		// Visibility 8 is View.GONE; when the popup is already showing, only the stored selection
		// changes.
		if (activity.popupLayout.getVisibility() == 8) {
			activity.setMenuMode(1);
			((TextView) activity.findViewById(R.id.item_popup_menu_tv1)).setText("方案复制");
			((TextView) activity.findViewById(R.id.item_popup_menu_tv2)).setText("删除方案");
			activity.findViewById(R.id.item_popup_menu_tv3).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.item_popup_menu_tv4).setVisibility(View.VISIBLE);
			activity.popupLayout.setVisibility(0);
			activity.topLayout.setVisibility(0);
		}
	}
}
