/*
 * Instruction screen for the praise task, opened from ScoreItemClickListener. Its btn_trial_apply
 * button uses PraiseBackClickListener to return to the main menu and finish this screen.
 */
package com.nd.tq.home.activity.score;

import android.os.Bundle;
import android.view.View;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

public class ToPraiseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(2130903386);
		
		TitleBar titleBar = ((TitleBar)super.findViewById(R.id.gi_tool_bar_cgb));
		titleBar.showBackAndTitle(this, null, "动态点赞");
		
		View btn = this.findViewById(R.id.btn_trial_apply);
		btn.setOnClickListener(new PraiseBackClickListener(this));
	}
	
}
