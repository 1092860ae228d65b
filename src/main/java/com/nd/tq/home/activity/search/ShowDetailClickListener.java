/*
 * Click handler that opens sharing for the current goods as a goods-detail share, using the
 * clicked view's context.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

class ShowDetailClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	
	ShowDetailClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.share(v.getContext(), ShareType.GoodDetail, activity.goods, 
				false, null, null);
	}
}
