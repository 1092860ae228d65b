/*
 * Writes the fetched points string into the score_top view with the suffix 分 appended, so 120
 * shows as 120分. It runs on the handler after LoadTotalPointsThread succeeds.
 */
package com.nd.tq.home.activity.score;

import android.widget.TextView;

import com.nd.tq.home.R;

class TotalPointsUpdater implements Runnable{
	
	final LoadTotalPointsThread loader;
	private final String points;
	
	public TotalPointsUpdater(LoadTotalPointsThread loader, String points){
		this.loader = loader;
		this.points = points;
	}

	@Override
	public void run() {
		((TextView)loader.activity.findViewById(R.id.score_top)).setText(points + "分");
	}
}
