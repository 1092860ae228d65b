/*
 * Sends the chosen receiver back to the caller. On click it puts the selected entry of
 * activity.receivers into the activity's own launch intent as the "receiver" extra, then finishes
 * with RESULT_OK.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 接收者列表中“确定”按钮点击事件监听器
 */
class ChooseReceiverConfirmListener implements View.OnClickListener {
	
	final ChooseReceiverActivity activity;
	
	ChooseReceiverConfirmListener(ChooseReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = activity.getIntent();
		// -1 means nothing is selected. The result is still RESULT_OK but has no extra.
		if (activity.selectedPosition != -1)
			data.putExtra("receiver", (Serializable) activity.receivers
					.get(activity.selectedPosition));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

}
