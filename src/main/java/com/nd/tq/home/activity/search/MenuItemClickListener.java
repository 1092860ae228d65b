/*
 * On any menu item click, queues activity.hideRunnable on the activity's handler.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final MenuGroupActivity activity;
	
	MenuItemClickListener(MenuGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// removeCallbacks drops every pending post of the runnable first, so after the post
		// exactly one copy is queued.
		activity.handler.removeCallbacks(activity.hideRunnable);
		activity.handler.post(activity.hideRunnable);
	}

	
}
