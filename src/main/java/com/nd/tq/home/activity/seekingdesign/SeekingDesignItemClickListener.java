/*
 * Opens SeekingDesignDetailActivity1 for a tapped grid cell, passing the entry at the same index
 * in the fragment's items list as the RESULT extra.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.RequireSchemeBean;

class SeekingDesignItemClickListener implements AdapterView.OnItemClickListener {
	final SeekingDesignFragment fragment;

	SeekingDesignItemClickListener(SeekingDesignFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position indexes items directly, so the grid order must match items, and every entry is
		// cast to RequireSchemeBean.
		RequireSchemeBean bean = (RequireSchemeBean) (fragment.items
				.get(position));
		Intent intent = new Intent(fragment.activity,
				SeekingDesignDetailActivity1.class).putExtra("RESULT", bean);
		fragment.activity.startActivity(intent);
	}
}
