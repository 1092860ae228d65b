/*
 * Shows the clear panel on click; VerificationClickListener hides it again after a clear or close.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

/**
 * 点击显示清除面板
 */
class VerificationShowListener implements View.OnClickListener{

	final MyVerificationActivity activity;
	VerificationShowListener(MyVerificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.emptyLayout.setVisibility(View.VISIBLE);
	}
}
