/*
 * Click listener that ignores which view was tapped and forwards every click to loadScheme on the
 * detail activity it was built with.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	ActionClickListener(SeekingDesignDetailActivity1 outer) {
		activity = outer;
	}

	@Override
	public void onClick(View v) {
		activity.loadScheme();
	}
}
