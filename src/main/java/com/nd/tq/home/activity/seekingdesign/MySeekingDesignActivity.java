/*
 * Shows the user's own design requests in a pull-to-refresh list titled "我的求设计". onCreate allows
 * only pull-down refresh, attaches SchemeAdapter2 and an item-click listener, and then starts a
 * refresh at once. loadData runs a LoadSchemeListThread, passing whether to load more. The fields
 * have package access, so helper classes in this package can read and update them.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Bundle;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

public class MySeekingDesignActivity extends BaseActivity {
	PullToRefreshListView listView;
	SchemeAdapter2 adapter;
	List items;
	int page = 1;
	private final int pageSize = 20;
	
	int totalCount;
	
	final void loadData(boolean loadMore) {
		new LoadSchemeListThread(this, loadMore).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b0015);
		
		TitleBar title = (TitleBar) this.findViewById(R.id.veiw_top);
		title.showTitle(this, "我的求设计");
		
		listView = (PullToRefreshListView) findViewById(R.id.b0015_lv);
		listView.setPullRefreshEnabled(true);
		// Pull-up and scroll loading are both off, so a pull-down refresh is the only gesture that
		// starts a load.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new PullRefreshListener2(this));
		
		adapter = new SchemeAdapter2(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setOnItemClickListener(
				new OpenMySchemeListener(this));
		
		listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
		// The first load goes through the refresh path, so the refresh listener must be attached
		// before this call.
		listView.doPullRefreshing(true, 100);
		
	}
	
}
