/*
 * Pull-to-refresh screen that lists the user's score history. onCreate wires up the list, a hidden
 * empty-state header, HistoryRefreshListener and HistoryAdapter, then asks the list for a pull
 * refresh. Loader threads and updaters read and write page, totalCount, histories and emptyView
 * directly.
 */
package com.nd.tq.home.activity.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScoreHistoryActivity extends BaseActivity {

	/**
	 * Formats a millisecond timestamp as a two-digit month and day plus 24-hour time, using the
	 * default locale and time zone. A value of 0 gives an empty string instead.
	 */
	public static String formatTime(long timestamp) {
		if (0 == timestamp) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date(timestamp);
		return dateFormat.format(date);
	}
	
	private final int pageSize = 20;
	
	/**
	 * Last page loaded, starting at 1. LoadHistoryThread sets it to 1 on a refresh and adds 1 on
	 * each load-more.
	 */
	int page = 1;
	/**
	 * Count from the latest history response. HistoryUpdater compares page against it to decide
	 * whether pull-up loading stays on.
	 */
	int totalCount;
	
	PullToRefreshListView listView;
	HistoryAdapter adapter;
	List histories;
	View emptyView;
	
	final void loadHistory(boolean refresh){
		new LoadHistoryThread(this, refresh).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(2130903390);
		
		TitleBar titleBar = ((TitleBar)super.findViewById(R.id.gi_tool_bar_cgb));
		titleBar.showBackAndTitle(this, null, "我的积分");
		
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_search_result);
		
		View emptyView = LayoutInflater.from(super.activity).inflate(2130903177, null);
		((ImageView)emptyView.findViewById(R.id.iv_empty)).setImageResource(2130838100);
		((TextView)emptyView.findViewById(R.id.tv_empty)).setText("您还没有记录哦");
		// Only the inner container is kept and switched on or off. The whole inflated view is
		// added as a list header.
		this.emptyView = emptyView.findViewById(R.id.ll_no_search_result);
		this.emptyView.setVisibility(View.GONE);
		((ListView)listView.getRefreshableView()).addHeaderView(emptyView);
		
		listView.setPullRefreshEnabled(true);
		// Pull-up loading starts off. HistoryUpdater turns it on once a response shows more may
		// remain.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		
		listView.setOnRefreshListener(new HistoryRefreshListener(this));
		
		adapter = new HistoryAdapter(this);
		((ListView)listView.getRefreshableView()).setAdapter(adapter);
		((ListView)listView.getRefreshableView()).setDivider(null);
		
		listView.setLastUpdatedLabel(ScoreHistoryActivity.formatTime(System.currentTimeMillis()));
		// The first load is requested through the list widget; nothing else in onCreate calls
		// loadHistory.
		listView.doPullRefreshing(true, 100L);
	}
}
