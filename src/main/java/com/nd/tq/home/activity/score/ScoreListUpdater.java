/*
 * On the UI thread, hides the dialog, swaps in the loaded score list and sets the adapter again so
 * the list view rebuilds from the new list.
 */
package com.nd.tq.home.activity.score;

import java.util.List;

class ScoreListUpdater implements Runnable{

	final LoadScoreListThread loader;
	private final List scores;
	
	public ScoreListUpdater(LoadScoreListThread loader, List scores){
		this.loader = loader;
		this.scores = scores;
	}
	
	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		loader.activity.scores = scores;
		loader.activity.listView.setAdapter(loader.activity.adapter);
	}
}
