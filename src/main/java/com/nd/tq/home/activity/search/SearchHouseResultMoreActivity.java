/*
 * Shows search results in a two-column pull-to-refresh grid, seeded from a "list" extra or, when
 * none is passed, by an automatic refresh. The search filters are read from intent extras once and
 * handed to SearchHouseResultMoreRefreshListener, which can call startSearch to run
 * HouseListThread in the background. pageNo, houseList, adapter and refreshView are
 * package-visible so those helpers can share the paging state with this screen.
 */
package com.nd.tq.home.activity.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.List;

public class SearchHouseResultMoreActivity extends BaseActivity {

	private GridView gridView;
	/**
	 * Current result page, starting at 1; this class never changes it.
	 */
	int pageNo = 1;
	List houseList;
	HouseShapeAdapter2 adapter;
	int screenWidth;
	PullToRefreshGridView refreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_house_more);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.showTitle(this, "搜索结果");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		refreshView = (PullToRefreshGridView) findViewById(R.id.homeGridview);
		refreshView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		refreshView.setPullRefreshEnabled(true);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setPullLoadEnabled(true);

		gridView = refreshView.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setPadding(10, 0, 10, 10);
		// A transparent selector removes the default highlight when a cell is pressed.
		gridView.setSelector(new ColorDrawable(0));

		houseList = (List) getIntent().getSerializableExtra("list");
		adapter = new HouseShapeAdapter2(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SearchHouseResultMoreItemClickListener(this));
		
		
		// Missing numeric extras default to -1, meaning unset, except searchMode, which defaults
		// to 1. parlour is read from the "balcony" key and toilet from "bath".
		String areaCode = getIntent().getStringExtra("areacode");
		float area = getIntent().getFloatExtra("area", -1);
		int room = getIntent().getIntExtra("room", -1);
		int parlour = getIntent().getIntExtra("balcony", -1);
		int toilet = getIntent().getIntExtra("bath", -1);
		int searchMode = getIntent().getIntExtra("searchMode", 1);
		String loupan = getIntent().getStringExtra("keywords");
		refreshView
		.setOnRefreshListener(new SearchHouseResultMoreRefreshListener(this, searchMode, areaCode, area, room, parlour, toilet, loupan));
		refreshView.setLastUpdatedLabel(InspirationCommentActivity
				.formatTime(System.currentTimeMillis()));
		// When no results are passed in, a refresh starts at once so the grid is not left empty.
		if (houseList == null) {
			refreshView.doPullRefreshing(true, 100);
		}
	}

	/**
	 * Each call starts a new HouseListThread and passes the refresh flag and all filters through
	 * unchanged.
	 */
	final void startSearch(boolean refresh, int searchMode, String areaCode, float area, int room, int parlour, int toilet, String loupan) {
		new HouseListThread(this, searchMode, areaCode, area, room, parlour, toilet, refresh, loupan).start();
	}
}
