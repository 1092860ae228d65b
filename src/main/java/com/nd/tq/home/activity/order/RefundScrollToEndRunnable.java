/*
 * Scrolls the refund screen's scroll view to its bottom; 130 is View.FOCUS_DOWN.
 */
package com.nd.tq.home.activity.order;

import android.widget.ScrollView;

import com.nd.tq.home.R;

class RefundScrollToEndRunnable implements Runnable{
	final RefundRemarkTextWatcher  owner;

	RefundScrollToEndRunnable(RefundRemarkTextWatcher owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		((ScrollView)owner.activity.findViewById(R.id.scrollView)).fullScroll(130);
	}
}
