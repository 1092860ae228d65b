/*
 * Handles the verification screen's clear panel. The retry button clears all stored messages
 * through the message DAO, empties the adapter and hides the panel. The close button only hides
 * the panel.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.im.store.DaoFactory;

/**
 * 验证消息界面按钮事件
 */
class VerificationClickListener implements View.OnClickListener{

	final MyVerificationActivity activity;
	
	VerificationClickListener(MyVerificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//清除消息内容
		if(v.getId() == R.id.retryButton){
			
			DaoFactory.getInstance().getMessageDao().clear();
			// The adapter is given null as its data after clearing, so setData has to accept null.
			activity.messages = null;
			activity.adapter.setData(activity.messages);
			activity.emptyLayout.setVisibility(View.GONE);
		}
		//关闭弹出框
		else if(v.getId() == R.id.closeButton){
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
