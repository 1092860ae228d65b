/*
 * Opens the detail screen for a matched item and closes the current one. The clicked view's id is
 * used as the index into goods.matchList.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class MatchItemClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	MatchItemClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent navigationIntent = new Intent(activity, GoodsDetailActivity.class);
        navigationIntent.putExtra("GUID", activity.goods.matchList.get(v.getId()).guid);
        activity.startActivity(navigationIntent);
        activity.finish();
	}
}
