/*
 * Shows a goods list that uses its own adapter, listeners and handler, and sends a chosen item to
 * purchase, to the store list or to account setup. onCreate builds the views, reads the "ismarker"
 * flag and calls loadData. loadData starts LoadGoods1Thread without a loading dialog, or posts
 * what 1 with code 20000 when offline. handleGoods picks the route from two things: the current
 * user's getIsRegist() value and whether a goods item was given. Purchase results go to
 * storeHandler (AddToCartHandler), and list messages go to handler.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SchemeGoodsListActivity1 extends BaseActivity{
	PullToRefreshListView refreshListView;
	private ListView listView;
	List items;
	List goodsList;

	final private int loadWhat=1;
	SchemeGoodsListAdapter adapter=null;
	int pageSize=15;
	
	final void sendMessageWithCode(int what,int code){
		Message msg=new Message();
		msg.what=what;
		Bundle data = new Bundle();
		data.putInt("CODE", code);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	/**
	 * Registered users are those whose getIsRegist() equals 1. For them, a non-null item is bought
	 * directly through StoreListActivity.purchaseGoods and the result is reported to storeHandler.
	 */
	void handleGoods(Goods result){
		if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() == 1) {
			if (result != null ) {
				List<Goods> goodslist = new ArrayList<Goods>();
				goodslist.add(result);
				StoreListActivity.purchaseGoods(result,storeHandler);
			} else {
				Intent intent = new Intent(activity,
						StoreListActivity.class);
				intent.putExtra("FROM", "Store");
				intent.putExtra("RESULT", result);
				startActivity(intent);
			}
		} else {
			// Users whose getIsRegist() is not 1 are sent to SafeCenterActivity with the extra
			// from = 1.
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			startActivity(new Intent(activity,
					SafeCenterActivity.class)
					.putExtras(bundle));
		}
	}
	 
	 
	 final void loadData(){
		 if(NetworkUtils.isConnected(this)){
			 new LoadGoods1Thread(this).start();
		 }else{
			 sendMessageWithCode(1, 20000);
		 }
	 }
	 
	/**
	 * Set from the "ismarker" intent extra in onCreate; it is false when the extra is missing.
	 */
	boolean isMarker;
	Handler storeHandler=new AddToCartHandler(this);
	 
	protected void initViews() {
		TitleBar tbar = (TitleBar) findViewById(R.id.title_bg);
		tbar.setBackgroundColor(getResources().getColor(R.color.title_bgcolor_gray));
		tbar.showTitle(this, "家居清单");
		
		this.refreshListView = (PullToRefreshListView)this.findViewById(R.id.house_sources_list);
		this.listView = refreshListView.getRefreshableView();
		this.refreshListView.setPullLoadEnabled(true);
	    this.refreshListView.setScrollLoadEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.border_gray));
		listView.setDividerHeight(1);
        adapter=new SchemeGoodsListAdapter(this);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new GoodsList1RefreshListener(this));
        listView.setOnItemClickListener(new GoodsList1ItemClickListener(this));
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new GoodsList1MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_source_result_layout);
		initViews();
		// The flag is read after initViews, so it is not yet set while the views are being built.
		isMarker=getIntent().getBooleanExtra("ismarker",false);
		items=new ArrayList();
		loadData();
	}

	public void onResume(){
		super.onResume();
		if(adapter !=null){
			// Redraws the rows from the adapter's current data when the user returns to this
			// screen.
			adapter.notifyDataSetChanged();
		}
		
	}
	 
}
