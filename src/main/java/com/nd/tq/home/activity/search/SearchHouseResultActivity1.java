/*
 * Lists search results for the HomeShapeBean criteria in a pull-to-refresh list backed by
 * HouseShapeListAdapter. The first load starts directly from onCreate as a refresh, behind a
 * progress dialog. Unlike SearchHouseResultActivity, loadData checks no network and always starts
 * SearchHouseResultActivity1LoadThread. Both the design button and the upload button open
 * SearchHouseUploadActivity with the current criteria.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 户型搜索后的效果图列表
 */
public class SearchHouseResultActivity1 extends BaseActivity implements
		android.view.View.OnClickListener {

	PullToRefreshListView refreshListView;
	HouseShapeListAdapter adapter;
	/** 筛选条件 */
	HomeShapeBean shape;
	/** 列表的当前页 */
	int pageNumber;
	/** 列表的总数 */
	int total = 0;
	ArrayList items = new ArrayList();

	/**
	 * 刷新列表的时间
	 */
	void updateRefreshTime(
			PullToRefreshListView rfListView) {
		String label = new SimpleDateFormat("MM-dd HH:mm").format(new Date(
				System.currentTimeMillis()));
		rfListView.setLastUpdatedLabel(label);
	}

	/**
	 * 载入符合条件的列表
	 * 
	 * @param isRef
	 *            是否是下拉刷新
	 */
	final void loadData(boolean isRef) {
		// A thread is started on every call, with no network check.
		SearchHouseResultActivity1LoadThread thread = new SearchHouseResultActivity1LoadThread(
				this, isRef);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons share one branch, so they behave the same.
		case R.id.searchhouse_result_upload:
		case R.id.searchhouse_result_design:
			startActivity(new Intent(activity, SearchHouseUploadActivity.class)
					.putExtra("homeShapeBean", shape));
			break;
		}

	}

	private int screenWidth;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entertainment_searchhouse_result1);
		((TitleBar) findViewById(R.id.title_bar)).showBackAndTitle(this, "",
				"搜索结果");
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		findViewById(R.id.searchhouse_result_design).setOnClickListener(this);
		findViewById(R.id.searchhouse_result_upload).setOnClickListener(this);
		shape = (HomeShapeBean) getIntent()
				.getSerializableExtra("homeShapeBean");
		refreshListView = (PullToRefreshListView) findViewById(R.id.searchhouse_result1);
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		// No divider is drawn between rows.
		listView.setDivider(null);
		adapter = new HouseShapeListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchHouseResultActivity1ItemClickListener(
				this));
		refreshListView
				.setOnRefreshListener(new SearchHouseResultActivity1RefreshListener(
						this));
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);// 禁止自动加载
		// 启动刷新
		showProgressDialog();
		// The dialog is shown here, not in loadData, so only this first load shows it.
		loadData(true);
	}
}
