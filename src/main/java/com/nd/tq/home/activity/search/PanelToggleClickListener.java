/*
 * Toggles SchemeDetailActivity's popup menu. When the popup is GONE, the popup and the bottom bar
 * are both shown. In any other state, including INVISIBLE, only the popup is hidden and the bottom
 * bar is left unchanged.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

class PanelToggleClickListener implements OnClickListener {

	final SchemeDetailActivity activity;

	PanelToggleClickListener(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupLayout.getVisibility() == View.GONE) {
			activity.popupLayout.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else {
			activity.popupLayout.setVisibility(View.GONE);
		}
	}

}
