/*
 * Opens GoodsDetailActivity for the tapped grid cell. It passes a "FROM" label and the goods
 * object taken from GoodsCache at that position.
 */
package com.nd.tq.home.activity.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.util.ActivityStack;

import java.io.Serializable;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	GoodsItemClickListener(GoodsCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Finishes any open GoodsDetailActivity first, so the new detail page is not stacked on
		// top of an older one.
		ActivityStack.getInstance().finishActivitiesOf(
				GoodsDetailActivity.class);

		Intent intent = new Intent(fragment.activity, GoodsDetailActivity.class);

		intent.putExtra("FROM", "备选清单");
		// The grid position indexes the cache list directly, which holds while the adapter shows
		// that same list; the element must be Serializable for the cast to succeed.
		intent.putExtra("GOODS",
				(Serializable) GoodsCache.getInstance()
						.getGoods().get(position));

		fragment.startActivity(intent);
	}
	final GoodsCollectionFragment fragment;
}
