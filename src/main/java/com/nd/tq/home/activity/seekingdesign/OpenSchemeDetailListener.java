/*
 * Opens the full scheme screen for the scheme loaded on the detail page. It relies on
 * ApplySchemeDetailRunnable having already set the scheme.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.SchemeDetailActivity;

class OpenSchemeDetailListener implements android.view.View.OnClickListener {

	final SeekingDesignDetailActivity1 activity;

	OpenSchemeDetailListener(SeekingDesignDetailActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				SchemeDetailActivity.class);
		intent.putExtra("GUID", activity.scheme.getGuid());
		intent.putExtra("fromQR", true);
		activity.startActivity(intent);
	}
}
