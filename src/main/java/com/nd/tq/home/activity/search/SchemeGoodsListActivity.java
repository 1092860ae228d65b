/*
 * Shows goods in a pull-to-refresh list under a gray title bar and loads them on a background
 * thread. onCreate sets the layout, builds the list and its adapter in onInitViews, then calls
 * loadData. When online, loadData opens a loading dialog and starts LoadGoodsListThread. When
 * offline, it posts a message with what 1 and code 20000 to GoodsListMessageHandler, so both
 * outcomes reach the UI thread through the same handler. hideLoading closes whichever dialog
 * showLoading opened last.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.adapter.GoodsAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SchemeGoodsListActivity extends com.nd.android.chat.ui.BaseActivity{
	PullToRefreshListView refreshListView;
	private ListView listView;
	List items;
	List goodsList;
	/**
	 * The value 1 is the same what that loadData posts when there is no network.
	 */
	final private int loadWhat=1;
	final private int refreshWhat=2;
	Context context;
	private LoadingDialog loadingDialog;
	GoodsAdapter adapter=null;
	int pageSize=15;
	
	/**
	 * Creates a new dialog on every call and overwrites the field, so hideLoading can only dismiss
	 * the most recent one.
	 */
	private void showLoading(){		 
		 loadingDialog = new LoadingDialog(this);
		 loadingDialog.show();
	 }
	 
	 final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	 }
	 
	 final void loadData(){
		 if(NetworkUtils.isConnected(this)){
			 showLoading();
			 new LoadGoodsListThread(this).start();
		 }else{
			 sendMessageWithCode(1, 20000);
		 }
	 }
	 
	 /**
	  * The code travels in the message's Bundle under the key "CODE", not in arg1 or arg2, so the
	  * receiving handler has to read it from getData().
	  */
	 final void sendMessageWithCode(int what,int code){
		Message msg=new Message();
		msg.what=what;
		Bundle data = new Bundle();
		data.putInt("CODE", code);
		msg.setData(data);
		handler.sendMessage(msg);
	 }
	 
	@Override
	protected void onInitViews() {
		super.onInitViews();
	
		TitleBar tbar = (TitleBar) findViewById(R.id.title_bg);
		tbar.setBackgroundColor(getResources().getColor(R.color.title_bgcolor_gray));
		tbar.showTitle(this, "家居清单");
		
		this.refreshListView = (PullToRefreshListView)this.findViewById(R.id.house_sources_list);
		this.listView = refreshListView.getRefreshableView();
		this.refreshListView.setPullLoadEnabled(true);
	    this.refreshListView.setScrollLoadEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.border_gray));
		listView.setDividerHeight(1);
        adapter=new GoodsAdapter(this,this.goodsList,null);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new GoodsListRefreshListener(this));
        listView.setOnItemClickListener(new GoodsListItemClickListener(this));
	}
	
	/**
	 * Created as a field initializer, so the handler exists before onCreate runs and before
	 * loadData can post to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new GoodsListMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_source_result_layout);
		context=this;
		// Views and the adapter have to exist before loadData starts the thread or posts a
		// message, because the results are shown in this list.
		onInitViews();
		items=new ArrayList();
		loadData();
	}

	public void onResume(){
		super.onResume();
		// Each time the screen comes back to the front, adapter.refresh() redraws the list.
		if(adapter !=null){
			adapter.refresh();
		}
	}
	 
}
