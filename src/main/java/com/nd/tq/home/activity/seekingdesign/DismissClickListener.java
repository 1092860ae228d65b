/*
 * Closes the activity's optionDialog on click, reading the field at click time so that it
 * dismisses whatever dialog the field holds then.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;
	DismissClickListener(SeekingDesignDetailActivity1 outer) {
		activity = outer;

	}
	
	@Override
	public void onClick(View v) {
		activity.optionDialog.dismiss();
	}


}
