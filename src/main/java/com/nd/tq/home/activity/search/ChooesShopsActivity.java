/*
 * Shop picker for one Goods passed in the intent under GOODS_INFO, shown in a pull-to-refresh list
 * whose ShopListAdapter starts with no data and the goods name. Loading starts by sending message
 * 1 to ChooseShopHandler. Paging state (pageNo from 1, pageSize 5) and actionType are kept in
 * package-visible fields.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.widget.adapter.ShopListAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

public class ChooesShopsActivity extends Activity {
	private ListView listView;
	ShopListAdapter adapter;
	PullToRefreshListView refreshListView;
	int pageNo = 1;
	private int pageSize = 5;
	int actionType = -1;
	Goods goods = null;
	Handler handler=new ChooseShopHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_shop);
		TitleBar bar=(TitleBar)this.findViewById(R.id.titlebar);
		bar.showTitle(this, "请选择店铺");
		refreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		listView=(ListView)refreshListView.getRefreshableView();
		// Requires GOODS_INFO: without it goods is null and goods.getName() below throws.
		goods = (Goods) getIntent().getSerializableExtra(
				"GOODS_INFO");
		adapter = new ShopListAdapter(
				this, null, goods.getName());
		// ACT falls back to -1 when the extra is absent.
		actionType = this.getIntent().getIntExtra("ACT", -1);
		listView.setAdapter(adapter);
		// Pull-up loading and pull-down refresh are on; automatic loading on scroll is off.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new ShopsPullListener(this));
		handler.sendEmptyMessage(1);
		listView.setOnItemClickListener(new ChooseShopItemClickListener(this));
	}
}
