/*
 * Item-click listener for the goods grid. It holds MatchGoodsActivity so it can reach that
 * activity's state.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	
	final MatchGoodsActivity activity;
	
	GoodsItemClickListener(MatchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
