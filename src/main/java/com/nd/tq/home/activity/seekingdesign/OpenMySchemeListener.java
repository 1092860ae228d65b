/*
 * Opens the detail screen for a tapped row, passing the item at that position in activity.items as
 * a Serializable extra.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OpenMySchemeListener implements AdapterView.OnItemClickListener {

	final MySeekingDesignActivity activity;

	OpenMySchemeListener(MySeekingDesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity.activity,
				SeekingDesignDetailActivity.class)
				.putExtra("fromMySeekingDesign", true).putExtra("RESULT",
						(Serializable) activity.items.get(position)));
	}

}
