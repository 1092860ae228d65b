/*
 * Runs on the activity handler when the fetched list is empty: it hides the progress dialog and
 * reveals the root view with its no-data layer shown.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	final LoadSchemeThread loader;

	ShowEmptyRunnable(LoadSchemeThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.fragment.activity.dismissProgressDialog();
		loader.fragment.rootView.findViewById(com.nd.tq.home.R.id.im_list_no_data_layer).setVisibility(
				View.VISIBLE);
		loader.fragment.rootView.setVisibility(View.VISIBLE);
	}
}
