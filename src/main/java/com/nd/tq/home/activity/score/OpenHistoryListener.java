/*
 * Click handler for the score screen's title-bar button. It opens ScoreHistoryActivity without
 * finishing the score screen.
 */
package com.nd.tq.home.activity.score;

import android.content.Intent;
import android.view.View;

class OpenHistoryListener implements View.OnClickListener{
	
	final MyScoreActivity activity;
	
	OpenHistoryListener(MyScoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, ScoreHistoryActivity.class);
		activity.startActivity(intent);
	}
}
