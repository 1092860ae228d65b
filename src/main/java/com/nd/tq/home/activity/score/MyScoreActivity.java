/*
 * Screen listing score tasks together with the user's total points. onCreate builds the title bar,
 * whose right button opens the history, and binds ScoreAdapter. Each onResume shows the progress
 * dialog and starts two loader threads, one for the task list and one for the total.
 */
package com.nd.tq.home.activity.score;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

import java.util.List;

public class MyScoreActivity extends BaseActivity {

	private void loadScores(){
		new LoadScoreListThread(this).start();
	}
	
	private void loadTotalPoints(){
		new LoadTotalPointsThread(this).start();
	}
	
	ListView listView;
	ScoreAdapter adapter;
	List scores;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(2130903298);
		
		TitleBar titleBar = ((TitleBar)super.findViewById(R.id.gi_tool_bar_cgb));
		titleBar.showBackGoButtons(this, null, "我的积分", "积分记录", new OpenHistoryListener(this));
		
		listView = (ListView)this.findViewById(R.id.listView);

		adapter = new ScoreAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both loads run at the same time. Only the list loader's runnables dismiss this dialog;
		// the total-points runnables leave it alone.
		showProgressDialog();
		loadScores();
		loadTotalPoints();
	}
	
	
}
