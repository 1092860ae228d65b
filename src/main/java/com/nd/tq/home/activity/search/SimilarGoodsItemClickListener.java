/*
 * Opens the detail screen for a tapped similar goods entry. It first calls finishActivitiesOf on
 * GoodsDetailActivity, then passes the goods as a serializable extra together with a source label.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.util.ActivityStack;

import java.io.Serializable;

// 条目的监听
class SimilarGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final SchemeSimilarGoodsListActivity activity;

	SimilarGoodsItemClickListener(SchemeSimilarGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);

		Intent intent = new Intent(activity.activity, GoodsDetailActivity.class);
		intent.putExtra("FROM", "家居清单");
		// The position is used directly as the goodsList index, and the cast requires the element
		// to implement Serializable.
		intent.putExtra("GOODS", (Serializable) activity.goodsList.get(position));
		activity.startActivity(intent);
	}

}
