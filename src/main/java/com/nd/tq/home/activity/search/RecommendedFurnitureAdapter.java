/*
 * List adapter for the recommended furniture screen: it takes the row count from the activity's
 * shownItems and gives every row the same inflated goods layout, reusing convertView when one is
 * offered.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;

public class RecommendedFurnitureAdapter extends BaseAdapter {

	/**
	 * Handler bound to this adapter; a goods message makes it refresh the list and start a store
	 * search.
	 */
	private Handler handler = new RecommendedFurnitureAdapterHandler(this);

	// 构造
	public RecommendedFurnitureAdapter(RecommendedFurnitureActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// With shownItems null the list reports 20 rows, all built from the bare layout before data
		// arrives.
		return activity.shownItems != null ? activity.shownItems.size() : 20;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so the click listener reads rows straight
		// from the activity's shownItems.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if (ret == null) {
			LayoutInflater inflater = LayoutInflater
					.from(activity.activity);
			// The layout is inflated with a null parent, so the root layout parameters of the
			// layout are not applied.
			ret = inflater.inflate(R.layout.activity_list_item_goods, null);
		}
		return ret;
	}

	final RecommendedFurnitureActivity activity;

}
