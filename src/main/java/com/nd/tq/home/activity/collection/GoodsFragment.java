/*
 * Shows the user's favourite goods in a two-column pull-to-refresh grid backed by the shared
 * GoodsCom favourite cache. Pull-down asks GoodsCom to reload that cache, and the result comes
 * back through mHander as LOAD_GOODS. The adapter reports removals through the same handler as
 * DELETE_GOODS. Each message carries a "CODE" int where 200 means success, and on success the
 * adapter is rebound to the cache.
 */
package com.nd.tq.home.activity.collection;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.com.GoodsCom;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.widget.adapter.GoodsCollectionAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.io.Serializable;

/**
 * 商品收藏列表
 *
 */
public class GoodsFragment extends BaseFragment {
	private PullToRefreshGridView refreshGridView;
	private GoodsCollectionAdapter goodsAdapter;
	private GridView goodsGv;

	private static final int DELETE_GOODS = 12;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collect_goods_layout, null);
		refreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.goodsGridview);
		refreshGridView.setLastUpdatedLabel(InspirationCommentActivity
				.formatDateTime(System.currentTimeMillis()));
		// Only pull-down refresh is on, so the grid has no pull-up or scroll paging.
		refreshGridView.setPullRefreshEnabled(true);
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setScrollLoadEnabled(false);

		goodsGv = refreshGridView.getRefreshableView();
		goodsGv.setNumColumns(2);
		// Cell gaps and the side and bottom padding all use the same 10 px, while the top padding
		// stays 0.
		int padding = 10;
		goodsGv.setVerticalSpacing(padding);
		goodsGv.setHorizontalSpacing(padding);
		goodsGv.setPadding(padding, 0, padding, padding);
		goodsGv.setSelector(new ColorDrawable(0));
		goodsAdapter = new GoodsCollectionAdapter(context, GoodsCom
				.getInstance().getFavGoodsCache());
		goodsGv.setAdapter(goodsAdapter);
		// mHander is an instance field, so it is built before onCreateView runs. The adapter is
		// given it along with the DELETE_GOODS code, which handleMessage treats as an unfavourite
		// result.
		goodsAdapter.setHandler(mHander, DELETE_GOODS);

		goodsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any GoodsDetailActivity held by the app's ActivityManager is removed before a
				// new one is started.
				ActivityManager.getInstance().remove(
						GoodsDetailActivity.class);
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("FROM", "备选清单");
				// The goods are read from the cache by grid position, so the cache must be in the
				// same order as the adapter's data.
				intent.putExtra("GOODS", (Serializable) GoodsCom.getInstance()
						.getFavGoodsCache().get(position));
				startActivity(intent);
			}
		});

		refreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						refreshGridView
								.setLastUpdatedLabel(InspirationCommentActivity
										.formatDateTime(System
												.currentTimeMillis()));
						GoodsCom.getInstance().loadFavGoodsChche(LOAD_GOODS,
								mHander);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
					}
				});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding on every resume picks up cache changes made while another screen was on top.
		goodsAdapter.setData(GoodsCom.getInstance().getFavGoodsCache());
	}

	private static final int LOAD_GOODS = 15;
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// A missing "CODE" reads as 0, which takes the failure branch.
			int code = bundle.getInt("CODE");
			switch (msg.what) {
			case DELETE_GOODS:
				if (code == 200) {
					// 刷新备选清单
					ToastUtils.display(context, "取消商品收藏成功!");
					goodsAdapter.setData(GoodsCom.getInstance()
							.getFavGoodsCache());
				} else {
					ToastUtils.display(context, "取消商品收藏失败!");
				}
				break;

			case LOAD_GOODS:
				// Both refresh indicators end whatever the result, so the header never keeps
				// spinning after a failure.
				refreshGridView.onPullDownRefreshComplete();
				refreshGridView.onPullUpRefreshComplete();
				if (code == 200) {
					// After a successful load, a null or empty cache shows the empty-collection
					// message instead of the finished one. Either way the adapter is rebound.
					if (GoodsCom.getInstance().getFavGoodsCache() == null
							|| GoodsCom.getInstance().getFavGoodsCache()
									.size() == 0) {
						ToastUtils.display(context,
								R.string.goodsCollectionIsEmpty);
					} else {
						ToastUtils.display(context, R.string.loadingFinish);
					}

					goodsAdapter.setData(GoodsCom.getInstance()
							.getFavGoodsCache());
				} else {
					ToastUtils.display(context, R.string.loadingfail);
				}
				break;

			default:
				break;
			}
		}
	};
}
