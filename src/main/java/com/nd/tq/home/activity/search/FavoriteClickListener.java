/*
 * Toggles the favourite state of SchemeDetailActivity's scheme. If the scheme is currently a
 * favourite it is removed from the user's schemes; otherwise it is added. The scheme must be
 * loaded before the click.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

class FavoriteClickListener implements OnClickListener {

	final SchemeDetailActivity activity;

	FavoriteClickListener(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.scheme.isFav()) {
			activity.removeFromMyScheme();
		} else {
			activity.addToMyScheme();
		}
	}

}
