/*
 * Shows house type search results in a two-column pull-to-refresh grid that supports both
 * pull-down refresh and pull-up loading. The search filters come from the starting intent and go
 * to SearchHouseTypePullListener, which repeats the search on each pull. loadResults runs a
 * HouseTypeListFetchThread, passing an append flag. An automatic first load happens only when the
 * caller passed no "list" extra.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.List;

public class SearchHouseTypeMoreActivity extends BaseActivity {
	PullToRefreshGridView refreshGridView;
	private GridView gridView;
	HouseTypeGridAdapter adapter;
	/**
	 * Results list. It starts as the optional "list" extra and may be null.
	 */
	List list;
	int screenWidth;
	int page = 1;
	
	final void loadResults(boolean append, int type, String areacode,
			float area, int room, int balcony, int bath, String keywords) {

		new HouseTypeListFetchThread(this, type, areacode, area, room, balcony, 
				bath, append, keywords).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.b00c9);
		
		TitleBar title = (TitleBar) this.findViewById(R.id.veiw_top);
		title.showTitle(this, "搜索结果");
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.b00c9_gv);
		refreshGridView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
		refreshGridView.setPullRefreshEnabled(true);
		refreshGridView.setScrollLoadEnabled(false);
		refreshGridView.setPullLoadEnabled(true);
		gridView = refreshGridView.getRefreshableView();
		gridView.setNumColumns(2);
		// The 10 px spacing, with matching side and bottom padding, leaves even gaps between and
		// around the two columns.
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setPadding(10, 0, 10, 10);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		list = (List) this.getIntent().getSerializableExtra("list");
		
		adapter = new HouseTypeGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new HouseTypeItemClickListener(this));
		
		String area = this.getIntent().getStringExtra("areacode");
		// Here "area" is read as a float extra, with -1 when absent.
		float buildingArea = this.getIntent().getFloatExtra("area", -1);
		int room = this.getIntent().getIntExtra("room", -1);
		int balcony = this.getIntent().getIntExtra("balcony", -1);
		int bathroom = this.getIntent().getIntExtra("bath", -1);
		// "searchMode" becomes the search type and falls back to 1.
		int type = this.getIntent().getIntExtra("searchMode", 1);
		String keywords = this.getIntent().getStringExtra("keywords");
		
		refreshGridView.setOnRefreshListener(new SearchHouseTypePullListener(this,type,
				area,buildingArea,room,balcony,bathroom,keywords));
		refreshGridView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System
				.currentTimeMillis()));
		
		// Results passed in by the caller are not reloaded. A refresh runs only when none were
		// given.
		if (list == null) {
			refreshGridView.doPullRefreshing(true, 100);
		}
	}

}
