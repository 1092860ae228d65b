/*
 * Shows a short toast of the points earned, reaching the upload activity through
 * FetchScoreThread's parent chain.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class ScoreToastRunnable implements Runnable {

	private final String score;
	final FetchScoreThread parent;

	ScoreToastRunnable(FetchScoreThread parent, String string) {
		this.parent = parent;
		score = string;
	}

	public void run() {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(parent.parent.thread.activity.activity, "获得" + score
				+ "积分", 0).show();
	}
}
