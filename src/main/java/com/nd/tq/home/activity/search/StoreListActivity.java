/*
 * Shows the stores that offer one goods item in a pull-to-refresh list and lets the user pick one
 * to buy or order. onCreate reads the goods and launch extras and fills the header, then calls
 * initViews, which builds the list, adapter and footer and starts a refresh. Each pull, down or
 * up, runs fetchStores on a new background thread. The two sort tabs set fromAction and force
 * another refresh. The buy button checks the selection and its price, then shows the loading
 * dialog before starting either an order-check thread or a cart request thread.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;
import com.nd.tq.home.widget.adapter.GoodsAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StoreListActivity extends Activity implements View.OnClickListener{
	

	PullToRefreshListView refreshListView;
	private ListView listView; 
	List dataList = null;
	GoodsAdapter adapter;
	int sortMode;
	int loadType;
	Goods goods;
	private LoadingDialog loadingDialog;
	/**
	 * Sort key chosen by the tabs: "1" after common_num is pressed, null at start or after price
	 * is pressed.
	 */
	String fromAction = null;
	/**
	 * Built with this activity when the object is constructed, so it exists before onCreate runs.
	 */
	Handler dataHandler = new StoreListHandler(this);
	
	@SuppressLint("SimpleDateFormat")
	final String formatTime(long t) {
		if (0 == t)
			return "";
		
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		Date curDate = new Date(t);
		return df.format(curDate);
	}
	
	//设置有关ListView的UI
	private void initViews() {
		refreshListView = (PullToRefreshListView)findViewById(R.id.refresh_listview);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(this.getResources().getDimensionPixelSize(R.dimen.padding_parent_splitLine
));
		final float scale = getResources().getDisplayMetrics().density;
		// Converts 65 dp to pixels with rounding: at density 2.0, 65*2+0.5 = 130.5 truncates to
		// 130 px, and an empty TextView of that height is added as a footer to leave blank space
		// below the last row.
		int paddingSizePixel = (int) (65*scale + 0.5f);
		TextView footerView = new TextView(this);
		AbsListView.LayoutParams parm = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				paddingSizePixel);
		footerView.setLayoutParams(parm);
		listView.addFooterView(footerView);
		// More rows load only by pulling up; scrolling to the end does not trigger a load.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		adapter = new GoodsAdapter(this);
		// The launching intent must carry a FROM extra, since equals is called on it directly;
		// only the Store entry makes rows selectable, which the buy button depends on.
		if(this.getIntent().getStringExtra("FROM").equals("Store")){
			adapter.setSelectable(true);
		}
		listView.setAdapter(adapter);
		// goods is set in onCreate before initViews runs, so its image can tag the adapter rows.
		if (goods != null)
			adapter.setSourceTag(goods.getImage());
		
		// Starts a refresh after 100 ms; both pull directions then reload through fetchStores.
		refreshListView.doPullRefreshing(true, 100);//自动刷新数据
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				fetchStores();
			}


			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				fetchStores();
			}
		});

	
	}
	
	/**
	 * Starts a request thread for one goods item and reports to the given handler, so each caller
	 * decides how completion is shown.
	 */
	public static void purchaseGoods(Goods g, Handler pHandler)
	{
		new GoodsRequestThread(g, pHandler).start();
	}
	
	/**
	 * Each call starts a new thread, so repeated pulls can run loads at the same time.
	 */
	final void fetchStores()
	{
		new StoreInfoLoadThread(this).start();
	}
	
	private void showLoading()
	{
		// Creates the dialog once and reuses it, cancelling any showing instance before showing it
		// again.
		if(loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		dismissLoading();
		loadingDialog.show();
	}
	
	final void dismissLoading()
	{
		if(loadingDialog != null)
			loadingDialog.cancel();
	}
	
	private void placeOrder()
	{
		showLoading();
		// The loading dialog is shown before the order-check thread starts with this activity.
		new OrderCheckThread(this).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler purchaseHandler1 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message ends the loading state; only code 200 also clears the adapter's
			// selected goods.
			dismissLoading();
			switch (msg.what)
			{
				case 200:
					adapter.unselectGoodsList(true);
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_num:
			((ImageView)findViewById(R.id.common_num_bg)).setBackgroundResource(R.drawable.group_left_select);
			((ImageView)findViewById(R.id.price_bg)).setBackgroundResource(R.drawable.group_right_normal);
			((TextView)findViewById(R.id.price)).setTextColor(getResources().getColor(R.color.search_store_text));
			((TextView)findViewById(R.id.common_num)).setTextColor(getResources().getColor(R.color.refresh_header_text_color_first));
				fromAction = "1";
			// The forced refresh with no delay reloads the list after the tab colours and
			// fromAction change.
			refreshListView.doPullRefreshing(true, 0);
			break;
		case R.id.price:
			((ImageView)findViewById(R.id.common_num_bg)).setBackgroundResource(R.drawable.group_right_normal);
			((ImageView)findViewById(R.id.price_bg)).setBackgroundResource(R.drawable.group_left_select);
			((TextView)findViewById(R.id.price)).setTextColor(getResources().getColor(R.color.refresh_header_text_color_first));
			((TextView)findViewById(R.id.common_num)).setTextColor(getResources().getColor(R.color.search_store_text));
			// null selects the price sort again.
			fromAction = null;
			refreshListView.doPullRefreshing(true, 0);
			break;
		case R.id.bt_buy:
			// A purchase needs a selection; the list may be null or empty when nothing was picked.
			if(adapter.getSelectedGoodsList() == null || adapter.getSelectedGoodsList().size() == 0){
				ToastUtil.show(this, "请选择店面!" );
				return;
			}
			// The price is compared as text: "0" or the no-quote label blocks the purchase with a
			// toast.
			if("0".equals(adapter.getSelectedGoods().getPrice())
					|| "暂无报价".equals(adapter.getSelectedGoods().getPrice())){
				ToastUtil.show(this, "不可购买暂无报价的商品哦!");
				return;
			}
			// An action of "order" goes through the order check; any other or missing action adds
			// the selected goods through the cart request.
			if("order".equals(this.getIntent().getStringExtra("action"))){
				placeOrder();
			}else{
				showLoading();
				purchaseGoods(adapter.getSelectedGoods(), new ShopCartHandler(this));
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_store);
		TitleBar title = (TitleBar) this.findViewById(R.id.title_bar);
		// The Store entry shows the store title and, for orders, relabels the buy button; any
		// other FROM shows the goods title and hides the buy bar.
		if(this.getIntent().getStringExtra("FROM").equals("Store")){
			title.showTitle(this,this.getResources().getString(R.string.title_goods_store));
			if("order".equals(this.getIntent().getStringExtra("action")))
				((TextView)this.findViewById(R.id.bt_buy)).setText("立即购买");
		}else{
			title.showTitle(this,this.getResources().getString(R.string.title_goods));
			this.findViewById(R.id.rl_to_buy).setVisibility(View.GONE);
		}
		this.findViewById(R.id.price).setOnClickListener(this);
		this.findViewById(R.id.common_num).setOnClickListener(this);
		this.findViewById(R.id.bt_buy).setOnClickListener(this);
		// The goods item arrives as a serialized RESULT extra; when present, its first image is
		// shown as a 256 thumbnail and its name and spec fill the header.
		goods = (Goods) getIntent().getSerializableExtra("RESULT");
		if (null != goods) {
			if (goods.images != null && goods.images.size() > 0) {

				ImageView image = (ImageView) this
						.findViewById(R.id.iv_goods_img);
				String url = ImageNames.toThumb256Name((String) goods.images.get(0));
				ImageLoader.getInstance().displayImage(url, image);
			}

			((TextView) this.findViewById(R.id.goods_name)).setText(goods.name);
			((TextView) this.findViewById(R.id.goods_specs)).setText(goods
					.getSpecName());
			
		}

		// Called last because it reads goods to set the adapter's source tag.
		initViews();
	}

	
}
