/*
 * Lists search results for the HomeShapeBean criteria passed in "homeShapeBean" in a
 * pull-to-refresh list. onCreate reads the criteria, sets up the list, adapter and listeners, then
 * starts a pull refresh. loadData stops with a toast when there is no network; otherwise it hands
 * the work to SearchHouseResultLoadThread along with the refresh flag. The shape, page and items
 * fields are package-visible, so helper classes can use them.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 户型搜索后的效果图列表
 */
public class SearchHouseResultActivity extends BaseActivity {
	private Context context;
	PullToRefreshListView refreshListView;
	HouseShapeAdapter adapter;
	/** 筛选条件 */
	HomeShapeBean shape;
	/** 列表的当前页 */
	int page;
	private ListView listView;
	ArrayList items = new ArrayList();

	/**
	 * 刷新列表的时间
	 */
	void updateRefreshTime(
			PullToRefreshListView rfListView) {
		// The label shows month-day and 24-hour time of the current moment.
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
		// Without a network no thread is started, so the list keeps its current content.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The progress dialog appears only for a pull refresh, not for loading more.
			if (isRef) {
				showProgressDialog();
			}
			SearchHouseResultLoadThread thread = new SearchHouseResultLoadThread(
					this, isRef);
			thread.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entertainment_searchhouse_result);
		context = this;
		((TitleBar) findViewById(R.id.title_bar)).showBackAndTitle(this, "",
				"搜索结果");
		shape = (HomeShapeBean) getIntent()
				.getSerializableExtra("homeShapeBean");
		findViewById(R.id.searchhouse_design).setOnClickListener(
				new ResultDesignClickListener(this));
		refreshListView = (PullToRefreshListView) findViewById(R.id.searchhouse_result);
		listView = refreshListView.getRefreshableView();
		// The spacing between rows is the height_medium dimension, drawn in the bg_main colour.
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.height_medium);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(new ColorDrawable(context.getResources().getColor(
				R.color.bg_main)));
		listView.setDividerHeight(margin);

		// The adapter is created without a list of its own.
		adapter = new HouseShapeAdapter(this, context, null,
				R.layout.searchhouse_result_item);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchHouseResultItemClickListener(
				this));
		refreshListView
				.setOnRefreshListener(new SearchHouseResultRefreshListener(this));
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);// 禁止自动加载
		// 启动刷新
		refreshListView.doPullRefreshing(true, 100L);
	}
}
