/*
 * Lists recommended similar goods and handles leaving back to the 3D view. onCreate reads isFrom3D
 * and, when it is set, records the guid of the current 3D context. It then builds the views and
 * starts the first load by triggering the pull-to-refresh widget rather than calling loadData
 * directly. loadData runs SimilarGoodsLoadThread. Both list results and purchase results arrive at
 * the same SimilarGoodsMessageHandler. The back key returns to the 3D task only when the screen
 * came from 3D and the guid still matches.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SchemeSimilarGoodsListActivity extends BaseActivity{
	PullToRefreshListView refreshListView;
	private ListView listView;
	List<Goods> goodsList;
	
	private String guid;
	
	int loadWhat=0;
	SimilarGoodsAdapter adapter=null;
	/**
	 * Paging starts at page 1 with 20 goods per page.
	 */
	int page=1;
	int pageSize=20;
	protected boolean isFrom3D=false;
	
	
	void handleGoods(Goods result){
		if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() == 1) {
			// A direct purchase happens only when there is exactly one store (storeNum == 1).
			// Otherwise StoreListActivity opens, with the item possibly null.
			if (result != null  && result.storeNum==1) {
				List<Goods> goodslist = new ArrayList<Goods>();
				goodslist.add(result);
				StoreListActivity.purchaseGoods(result,handler);
			} else {
				Intent intent = new Intent(activity,
						StoreListActivity.class);
				intent.putExtra("FROM", "Store");
				intent.putExtra("RESULT", result);
				startActivity(intent);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			startActivity(new Intent(activity,
					SafeCenterActivity.class)
					.putExtras(bundle));
		}
	}
   
	
	 final void loadData(boolean isRefresh){
		 new SimilarGoodsLoadThread(this,isRefresh).start();
	 }
	 
	 /**
	  * A null guid counts as a match. Otherwise the guid captured in onCreate must equal the 3D
	  * context's current guid, e.g. "a" captured and "b" current returns false.
	  */
	 final boolean isSelfGuid(){
		 return guid != null? guid.equals(C3DHomeShowActivity.gAppContext.guid):true;
	 }
	
	protected void initViews() {
		TitleBar tbar = (TitleBar) findViewById(R.id.title_bg);
		tbar.setBackgroundColor(getResources().getColor(R.color.title_bgcolor_gray));
		tbar.showTitle(this, "类似商品推荐");			
		// The on-screen back button uses its own listener; the hardware back key is handled in
		// onKeyDown.
		findViewById(R.id.iv_left_title_text).setOnClickListener(new SimilarGoodsBackListener(this));
		refreshListView = (PullToRefreshListView)this.findViewById(R.id.house_sources_list);
		this.listView = refreshListView.getRefreshableView();
		refreshListView.setPullLoadEnabled(true);
	    refreshListView.setScrollLoadEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.border_gray));
		listView.setDividerHeight(1);
		adapter=new SimilarGoodsAdapter(this);
		listView.setAdapter(adapter);		
		refreshListView.setOnRefreshListener(new SimilarGoodsRefreshListener(this));
        listView.setOnItemClickListener(new SimilarGoodsItemClickListener(this));
	}
	
	Handler handler = new SimilarGoodsMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_source_result_layout);	
		isFrom3D=getIntent().getBooleanExtra("isFrom3D",false);
		if(isFrom3D)
			guid=C3DHomeShowActivity.gAppContext.guid;
		initViews();		
		// Shows the refresh state and starts the first load through the widget's refresh path.
		refreshListView.startRefreshing(true, 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK ){
			
			// In every other case, including a back key from a non-3D start, the key falls through
			// to the default handling.
			if(isFrom3D && isSelfGuid()){
				C3DJumpUtils.moveC3DHomeTaskToFront();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	
	 
}
