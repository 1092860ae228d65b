/*
 * Shows finished designs in a two-column pull-to-refresh grid and links the classes of this
 * package. The refresh listener calls loadData, which starts a LoadDataThread that fills items and
 * page. SchemeGridAdapter is bound to the grid, and the item-click listener opens a detail screen
 * for the tapped entry. onCreateView starts the first load by triggering a pull refresh, and
 * refreshData repeats that trigger.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.List;

public class SeekingDesignFragment extends BaseFragment {

	/**
	 * Number of the last loaded page; LoadDataThread sets it to 1 on refresh and adds one on each
	 * load-more.
	 */
	int page = 1;

	/**
	 * Loaded entries shared with the click listener and the loader thread; null until the first
	 * load creates it.
	 */
	List items;
	View rootView;
	int screenWidth;
	PullToRefreshGridView refreshView;
	private GridView gridView;
	SchemeGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(activity).inflate(
				R.layout.fragment_finished_design, null);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		refreshView = (PullToRefreshGridView) rootView
				.findViewById(R.id.finished_design_grid_view);
		refreshView
				.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System
						.currentTimeMillis()));
		refreshView.setPullRefreshEnabled(true);
		// Pull-up load is on and scroll load off, so further pages come only from an explicit pull
		// up, which calls loadData(false).
		refreshView.setScrollLoadEnabled(false);
		refreshView.setPullLoadEnabled(true);
		gridView = refreshView.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setPadding(10, 0, 10, 10);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new SchemeGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SeekingDesignItemClickListener(
				this));
		refreshView.setOnRefreshListener(new SeekingDesignRefreshListener(this));
		refreshView
				.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System
						.currentTimeMillis()));
		// Starts a pull refresh as soon as the view is built, with the same call that refreshData
		// uses.
		refreshView.doPullRefreshing(true, 100);

		((ImageView) rootView.findViewById(R.id.no_data_image))
				.setImageResource(R.drawable.no_scheme);
		((TextView) rootView.findViewById(R.id.no_data_info)).setText("您还没有信息哦");
		return rootView;
	}

	/**
	 * Each call starts a new thread; the flag chooses between restarting at page 1 and appending
	 * the next page.
	 */
	final void loadData(final boolean refresh) {
		new LoadDataThread(this, refresh).start();
	}

	@Override
	public void refreshData() {
		refreshView.doPullRefreshing(true, 100);
	}

}
