/*
 * Shows collected goods from GoodsCache in a two-column pull-to-refresh grid. A pull down asks
 * GoodsCache to reload with code 15, and the adapter callback is registered with code 12. Both
 * land in GoodsCollectionHandler, which toasts and re-binds the adapter. onResume re-reads the
 * cache each time the page returns and shows the empty-collection tip when the cached list is null
 * or empty.
 */
package com.nd.tq.home.activity.collection;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.widget.adapter.GoodsAdapter2;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

public class GoodsCollectionFragment extends BaseFragment {

	GoodsAdapter2 adapter;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new GoodsCollectionHandler(this);
	private GridView gridView;
	private View rootView;
	PullToRefreshGridView refreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pull_to_refresh_grid, null);

		refreshView = (PullToRefreshGridView) rootView
				.findViewById(R.id.pull_refresh_grid);

		refreshView
				.setLastUpdatedLabel(InspirationCommentActivity
						.formatTime(System.currentTimeMillis()));

		refreshView.setPullRefreshEnabled(true);
		// Only pull-down refresh is on; GoodsRefreshListener leaves pull-up empty to match.
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);

		gridView = ((GridView) refreshView.getRefreshableView());
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setPadding(10, 0, 10, 10);
		// A fully transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(0));

		adapter = new GoodsAdapter2(activity, GoodsCache.getInstance()
				.getGoods());

		gridView.setAdapter(adapter);

		// Code 12 matches GoodsCollectionHandler's case that reports a cancelled goods favourite.
		this.adapter.setCallback(handler,
				12);

		gridView.setOnItemClickListener(new GoodsItemClickListener(this));

		refreshView.setOnRefreshListener(new GoodsRefreshListener(this));

		((ImageView) rootView.findViewById(R.id.iv_item))
				.setImageResource(R.drawable.ic_no_inspiration);
		((TextView) rootView.findViewById(R.id.iv_itemInfo))
				.setText("您还没有收藏哦");

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-binding here picks up changes made to the cache while another screen was in front.
		this.adapter.setGoods(GoodsCache.getInstance()
				.getGoods());

		if ((GoodsCache.getInstance().getGoods() != null)
				&& (!GoodsCache.getInstance().getGoods()
						.isEmpty()))
			this.rootView.findViewById(R.id.imageview_tip).setVisibility(
					View.GONE);
		else
			this.rootView.findViewById(R.id.imageview_tip).setVisibility(
					View.VISIBLE);
	}
}
