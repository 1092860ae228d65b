/*
 * Opens the goods detail screen for a tapped row and passes along the row's goods from shownItems
 * and a FROM label.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.util.ActivityStack;

import java.io.Serializable;

class RecommendedFurnitureItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendedFurnitureActivity activity;

	RecommendedFurnitureItemClickListener(RecommendedFurnitureActivity activity) {
		this.activity = activity;
	}
	// 商品描述详情界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Goods detail screens that the activity stack tracks are finished first, and then a new
		// one starts.
		ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
		Intent intent = new Intent(activity.activity, GoodsDetailActivity.class);
		intent.putExtra("FROM", "家居清单");
		// position indexes shownItems, the shown list, not items, which holds rows not yet shown.
		intent.putExtra("GOODS", (Serializable) activity.shownItems.get(position));
		activity.startActivity(intent);
	}
}
