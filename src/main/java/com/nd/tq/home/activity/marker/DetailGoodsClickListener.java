/*
 * Opens the goods list screen for the marker shown on the detail screen, passing its guid and an
 * ismarker flag set to true.
 */
package com.nd.tq.home.activity.marker;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.SchemeGoodsListActivity1;

class DetailGoodsClickListener implements View.OnClickListener {
	final MarkerDetailActivity activity;

	DetailGoodsClickListener(MarkerDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, SchemeGoodsListActivity1.class);
		intent.putExtra("GUID", activity.marker.getGuid());
		intent.putExtra("ismarker", true);
		activity.startActivity(intent);
	}
}
