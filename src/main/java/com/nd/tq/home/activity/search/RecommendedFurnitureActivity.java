/*
 * Furniture recommendation list. initView connects a pull-to-refresh list view to
 * RecommendedFurnitureAdapter and installs a pull listener and an item click listener, each given
 * this activity. A handler bound to the activity is kept alongside. items, shownItems, startPage
 * and pageSize are the paging state these helpers can read.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

/**
 * 家具推荐
 * 
 */

public class RecommendedFurnitureActivity extends BaseActivity {

	private ListView listView;
	PullToRefreshListView refreshList;
	List items;
	List shownItems;
	/**
	 * Pages are numbered from 1.
	 */
	private final int startPage = 1;
	RecommendedFurnitureAdapter adapter = null;
	/**
	 * 15 entries per page unless changed.
	 */
	int pageSize = 15;

	/**
	 * Created with the activity during field initialisation, before onCreate runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler furnitureHandler = new RecommendedFurnitureHandler(RecommendedFurnitureActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exp_poster_activity);
		initView();
	}

	/**
	 * 初始化View
	 */
	protected void initView() {
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		commonTitle.setBackgroundColor(getResources().getColor(R.color.white));
		commonTitle.showTitle(RecommendedFurnitureActivity.this, "家具推荐");
		refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = refreshList.getRefreshableView();
		// Loading through the pull gesture is on and loading on scroll is off, so new content
		// comes only when the user pulls.
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(false);
		listView.setDivider(getResources().getDrawable(
				R.drawable.ic_thems_line_up));
		// A 1 px divider drawn with the line drawable set just above.
		listView.setDividerHeight(1);
		adapter = new RecommendedFurnitureAdapter(RecommendedFurnitureActivity.this);
		listView.setAdapter(adapter);
		refreshList.setOnRefreshListener(new RecommendedFurniturePullListener(RecommendedFurnitureActivity.this));
		listView.setOnItemClickListener(new RecommendedFurnitureItemClickListener(RecommendedFurnitureActivity.this));
	}

	

	

}
