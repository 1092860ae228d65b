/*
 * Click handler for the spec tabs. It restyles the old and new tab, records the selection, points
 * guid at the chosen spec's entry and reloads the goods detail behind a progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;

class SpecTabClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	SpecTabClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Each tab's view id equals its child index in infoLayout and its index in specList;
		// selectedSpecIndex holds the selected one.
		if (activity.selectedSpecIndex != v.getId()) {
			TextView orgTabView = (TextView) activity.infoLayout.getChildAt(activity.selectedSpecIndex);
			orgTabView.setBackgroundResource(R.drawable.tabbar_button_normal);
			orgTabView.setTextColor(activity.getResources()
					.getColor(R.color.tab_bar_tx));

			TextView newTabView = (TextView) activity.infoLayout.getChildAt(v.getId());
			newTabView.setBackgroundResource(R.drawable.tabbar_button_select);
			newTabView.setTextColor(activity.getResources()
					.getColor(R.color.white));
		}
		// Set even when the same tab is clicked again, so clicking the selected tab still reloads
		// that spec.
		activity.selectedSpecIndex = v.getId();
		activity.guid = activity.goods.specList.get(activity.selectedSpecIndex).guid;
		activity.showProgressDialog();
		activity.fetchGoodsDetail();
	}
}
