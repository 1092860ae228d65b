/*
 * Opens the detail screen for a similar item and closes the current one. The clicked view's id is
 * used as the index into goods.similarList.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class SimilarItemClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	SimilarItemClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent navigationIntent = new Intent(activity, GoodsDetailActivity.class);
        navigationIntent.putExtra("GUID", activity.goods.similarList.get(v.getId()).guid);
        activity.startActivity(navigationIntent);
        activity.finish();
	}
}
