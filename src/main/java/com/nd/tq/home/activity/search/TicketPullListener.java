/*
 * Connects pull gestures on MyTicketActivity's list to ticket loading. Pulling down stamps the
 * current time as the last-updated label and calls loadTickets(true); pulling up calls
 * loadTickets(false).
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class TicketPullListener implements OnRefreshListener {

	final MyTicketActivity activity;
	
	TicketPullListener(MyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.listView.setLastUpdatedLabel(MyTicketActivity.formatTime(System.currentTimeMillis()));
		activity.loadTickets(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadTickets(false);
	}

}
