/*
 * Scrolls the return screen's scroll view to its bottom after a remark edit; 130 is
 * View.FOCUS_DOWN.
 */
package com.nd.tq.home.activity.order;

import android.widget.ScrollView;

import com.nd.tq.home.R;

class ReturnScrollToEndRunnable implements Runnable{
	final ReturnRemarkTextWatcher  owner;

	ReturnScrollToEndRunnable(ReturnRemarkTextWatcher owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		((ScrollView)owner.activity.findViewById(R.id.scrollView)).fullScroll(130);
	}
}
