/*
 * Back-button handler: finishes the owner's activity, first opening the main screen through the
 * navigator when the owner's backToLogin flag is set.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import com.nd.android.u.chat.extension.callback.NavigatorRegistry;

class TitleBarBackListener implements View.OnClickListener {
	final TitleBar owner;

	TitleBarBackListener(TitleBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		System.out.println("点击");
		if (owner.backToLogin)
		{
			NavigatorRegistry.getNavigator().openMain(owner.activity);
		}
		owner.activity.finish();
	}
}
