/*
 * Opens the goods detail page for a tapped row in SchemeGoodsListActivity. Existing
 * GoodsDetailActivity instances tracked by ActivityStack are finished first. The new page then
 * receives the goods at the tapped position as the "GOODS" extra, plus a fixed "FROM" label.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.tq.home.util.ActivityStack;

import java.io.Serializable;

class GoodsListItemClickListener implements OnItemClickListener {

	final SchemeGoodsListActivity activity;

	GoodsListItemClickListener(SchemeGoodsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			ActivityStack.getInstance().finishActivitiesOf(
					GoodsDetailActivity.class);
			Intent intent = new Intent(activity.context,
					GoodsDetailActivity.class);
			intent.putExtra("FROM", "家居清单");
			// position is used directly as an index into items, so list rows must line up
			// one-to-one with items. The goods object must be Serializable for the cast and the
			// extra to work.
			intent.putExtra("GOODS", (Serializable) activity.items.get(position));
			activity.startActivity(intent);

	}

}
