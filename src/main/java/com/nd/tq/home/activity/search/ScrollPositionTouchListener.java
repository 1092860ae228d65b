/*
 * Touch listener that, when the finger lifts, copies its saved group and child indexes into the
 * adapter's selected group and child.
 */
package com.nd.tq.home.activity.search;

import android.view.MotionEvent;
import android.view.View;

class ScrollPositionTouchListener implements View.OnTouchListener {
	
	private final int savedX;
	
	private final int savedY;
	
	final OrderListAdapter3 owner;

	ScrollPositionTouchListener(OrderListAdapter3 owner, int savedX, int savedY) {
		this.owner = owner;
		this.savedX = savedX;
		this.savedY = savedY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 单击事件后记录选中的项目
			this.owner.selectedGroup = savedX;
			this.owner.selectedChild = savedY;
		}
		// Returning false leaves the event unconsumed, so clicks and scrolling still reach the
		// view.
		return false;
	}

}
