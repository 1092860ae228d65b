/*
 * Records which scheme item's action was tapped on MySchemeActivity. If the popup menu is hidden,
 * it fills the two buttons with copy and delete labels and shows the popup.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.widget.adapter.ItemActionListener;

class SchemeMenuCallback implements ItemActionListener {

	final MySchemeActivity activity;
	
	SchemeMenuCallback(MySchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(int position, Object obj, View itemView, boolean isMine) {
		// Position, item view and scheme are stored before the visibility check, so a tap while
		// the popup is open still points the menu at the new item.
		activity.selectedPosition = position;
		activity.headerView = itemView;
		activity.scheme = (SchemeBean) obj;
		if (activity.popupLayout.getVisibility() == View.GONE) {
			((TextView)activity.findViewById(R.id.btn_menu1)).setText("方案复制");
			((TextView)activity.findViewById(R.id.btn_menu2)).setText("删除方案");
			// These two views are found by numeric resource ids rather than R constants, and they
			// become visible together with the popup.
			activity.findViewById(2131166866).setVisibility(View.VISIBLE);
			activity.findViewById(2131166867).setVisibility(View.VISIBLE);
			activity.popupLayout.setVisibility(View.VISIBLE);
			activity.layoutAll.setVisibility(View.VISIBLE);
		}
	}

}
