/*
 * Click handler that hides the store popup layout with GONE, so it also stops taking space.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	HideViewClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.storePopupLayout.setVisibility(View.GONE);
	}
}
