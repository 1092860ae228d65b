/*
 * Shows a detail panel for one goods item over the 3D home scene: name, price, spec chips, detail
 * fields, a pageable store list and an image-text web page. The goods come from the constructor,
 * or are loaded on a background thread from the activity's selected guid, after which the handler
 * fills the panel through initComponent. add2RootView inflates the layout, then initBtnEvent looks
 * up views, wires listeners and builds the store adapter, then initComponent fills the fields;
 * initComponent depends on the views and adapter that initBtnEvent sets. Store paging, cart add
 * and goods loading run on plain threads and report back through mHandler messages, so widgets are
 * touched only in handleMessage. Favorite saves report to the activity's handler instead. Each
 * collapsible section flips its visibility and swaps its arrow image, and the store list and the
 * web detail are closed against each other so both never show at once.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.activity.search.SchemeSimilarGoodsListActivity;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.api.StoreService;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Resource;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;
import com.nd.tq.home.widget.adapter.GoodsAdapter;
import com.nd.tq.home.widget.adapter.GoodsSelectListener;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class C3DHomeSelectedGoodsInfoView extends C3DHomeBaseView {

	/**
	 * Layout inflated in add2RootView; every view lookup below depends on ids from it.
	 */
	private int mLayout = R.layout.c3d_goods_info_view;
	WebView mWebView;
	/**
	 * Built in initComponent from imageTextWeb plus "&guid=" and the guid, and loaded into the web
	 * view only when the detail section is opened.
	 */
	String mUrl;

	private ImageView mC3dFavImage;
	/**
	 * Local favorite state, read from GoodsCache in initGoodsFav and flipped on each favorite
	 * click before the save thread starts.
	 */
	boolean mFav;

	LinearLayout mStoreListContainer;
	RelativeLayout mWebViewContainer;

	LinearLayout llStandardInfo;
	RelativeLayout llStore;
	LinearLayout llDetailInfo;
	TextView tvSpNumber;
	/**
	 * Count of store rows currently checked in sAdapter; reset to 0 in initComponent for
	 * multi-store goods, and add-to-cart refuses to proceed while it is 0.
	 */
	int mSpNumber;	

	/**
	 * Either "price" or "distance"; loadStore turns "distance" into 1 for both sort flags and any
	 * other value into 0.
	 */
	String mStoreSort = "price";
	/**
	 * Index of the highlighted spec chip inside llStandardInfo; starts at 0 so the first spec is
	 * highlighted on build.
	 */
	int standarIndex = 0;

	Goods mGoods;
	String mGuid; //商品id

	/**
	 * With null goods and a selected guid in the activity, an async load starts here; with both
	 * null, mGoods and mGuid stay null and initComponent later shows nothing.
	 */
	public C3DHomeSelectedGoodsInfoView(Context context, Goods goods) {
		super(context);
		mGoods = goods;
		if(goods == null){
			if (C3DHomeShowActivity.getSelectedGuid() != null){
				initGoodsInfo(C3DHomeShowActivity.getSelectedGuid());				
			}
		}else{
			mGuid = mGoods.guid;
		}
	}

	/**
	 * Set in initComponent: true only when storeNum is 1 and store is non-null; it decides whether
	 * the store button toggles inline store info or the pageable store list.
	 */
	boolean isSingleStore;

	/**
	 * Message codes sent by the worker threads and handled in mHandler.
	 */
	private final int MSG_LOAD_STORE_SUC = 0;
	private final int MSG_LOAD_STORE_FAIL = 1;
	private final int MSG_LOAD_GOODS = 2;	
	private final int MSG_ADD_CART_SUC = 3;
	private final int MSG_ADD_CART_FAIL = 4;

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_c3d_gi_fitment_preview:
				fitmentSinglePreview();
				break;
			case R.id.tv_c3d_gi_add_to_cart:
				// The app's ready flag turns this button into a contact-the-seller search: the
				// query is color, style and category name joined by single spaces, e.g. "A", "B"
				// and "C" give "A B C".
				if (HomeApplication.initApp().ready) {
					//联系店家
					String q = mGoods.getColor() + " " + mGoods.getStyle() + " " + mGoods.getCid2Name();
					Analytics.launchTaobaoSearch(getContext(), q, true, 
							"bh.click",
							"et.m.s.menu", //source_page_type
							mGoods.getCid2Name());					
				} else if (mGoods.isGoods()){
					//提醒暂无报价的商品不可购买
					if("0".equals(mGoods.getPrice()) || "暂无报价".equals(mGoods.getPrice())){
						ToastUtil.show(mContext, "不可购买暂无报价的商品哦!");
						break;
					}
					// Single-store goods are added as they are; otherwise a store row must be
					// checked, and the adapter's selected goods are added instead.
					if ( isSingleStore) {
						addToCart(mGoods);
					} else {
						if(mSpNumber == 0){
							//无商品被选中
							//提醒选择门店
							if (mStoreListContainer.getVisibility() != View.VISIBLE){
								showStoreListContainer();
							}
							Toast.makeText(mContext, "请选择门店！", 1000).show();
							break;
						}
						Goods gs = sAdapter.getSelectedGoods(); //get the selected goods
						addToCart(gs);
					}					
				}else{
					// Items that are not goods open the similar-goods list for this guid, flagged
					// as coming from the 3D view.
					mContext.startActivity(new Intent(
							mContext,
							SchemeSimilarGoodsListActivity.class)
					.putExtra("GUID", mGuid)
					.putExtra("isFrom3D", true));
				}
				break;
			case R.id.rl_c3d_gi_store_button:
				// Single-store goods toggle the inline store block; otherwise the list opens
				// through showStoreListContainer so the first opening loads stores and closes the
				// web detail.
				if(isSingleStore){
					if(llStore.getVisibility() == View.VISIBLE){
						llStore.setVisibility(View.GONE);			
						((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
					}else{
						llStore.setVisibility(View.VISIBLE);
						((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_open);
					}
				}else{
					if(mStoreListContainer.getVisibility() == View.VISIBLE){
						mStoreListContainer.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
					}else{
						showStoreListContainer();
					}

				}
				break;
			case R.id.rl_c3d_gi_detail_button:
				if(mWebViewContainer.getVisibility() == View.VISIBLE){
					mWebViewContainer.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.iv_c3d_gi_detail_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
				}else{
					//点击按钮，隐藏门店，避免两者同时显示
					if(!isSingleStore && mStoreListContainer.getVisibility() == View.VISIBLE){
						mStoreListContainer.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
					}

					// The URL is loaded again on every opening, not only the first.
					mWebView.requestFocus();
					mWebView.loadUrl(mUrl);
					mWebViewContainer.setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.iv_c3d_gi_detail_arrow)).setImageResource(R.drawable.c3d_goods_info_state_open);
				}				
				break;
			case R.id.rl_c3d_gi_standar_button:
				if(llStandardInfo.getVisibility() == View.VISIBLE){
					llStandardInfo.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.iv_c3d_gi_standar_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
				}else{
					llStandardInfo.setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.iv_c3d_gi_standar_arrow)).setImageResource(R.drawable.c3d_goods_info_state_open);
				}
				break;
			case R.id.rl_c3d_gi_detail_info_button:
				if(llDetailInfo.getVisibility() == View.VISIBLE){
					llDetailInfo.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.iv_c3d_gi_detail_info_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
				}else{
					llDetailInfo.setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.iv_c3d_gi_detail_info_arrow)).setImageResource(R.drawable.c3d_goods_info_state_open);
				}
				break;				

			case R.id.btn_goods_view_webview_back: //详述
				if(mWebViewContainer.getVisibility() == View.VISIBLE){
					mWebViewContainer.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.iv_c3d_gi_detail_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
				}
				break;
			case R.id.tv_goods_views_store: //门店筛选控件--价格
				// The id names and sort keys are crossed: this view sorts by price. It acts only
				// while the list is shown and the sort actually changes, then refreshes from the
				// top so the pull-down listener resets curPrPage to 1 and reloads with the new
				// sort.
				if(mStoreListContainer.getVisibility() == View.VISIBLE && !mStoreSort.equals("price")){
					((ImageView)findViewById(R.id.iv_goods_views_store_price)).setImageResource(R.drawable.goods_click_icon);
					((ImageView)findViewById(R.id.iv_goods_views_store_distance)).setImageResource(R.drawable.goods_not_click_icon);
					((TextView)findViewById(R.id.tv_goods_views_store)).setTextColor(getResources().getColor(R.color.take_photo_p_green2));
					((TextView)findViewById(R.id.tv_goods_views_price)).setTextColor(getResources().getColor(2131230794));
					mStoreSort = "price";
					prList.doPullRefreshing(true, 0);		
				}

				break;
			case R.id.tv_goods_views_price: //门店筛选控件--距离
				// Same as the price case but switching to distance, which loadStore sends as 1 for
				// both sort flags.
				if(mStoreListContainer.getVisibility() == View.VISIBLE && !mStoreSort.equals("distance")){						
					((ImageView)findViewById(R.id.iv_goods_views_store_price)).setImageResource(R.drawable.goods_not_click_icon);
					((ImageView)findViewById(R.id.iv_goods_views_store_distance)).setImageResource(R.drawable.goods_click_icon);
					((TextView)findViewById(R.id.tv_goods_views_store)).setTextColor(getResources().getColor(2131230794));
					((TextView)findViewById(R.id.tv_goods_views_price)).setTextColor(getResources().getColor(R.color.take_photo_p_green2));
					mStoreSort = "distance";
					prList.doPullRefreshing(true, 0);	
				}
				break;
			case R.id.btn_goods_view_store_back:	
				if(mStoreListContainer.getVisibility() == View.VISIBLE){
					mStoreListContainer.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
				}
				break;						

				/******************** 导航栏控件*****************************************************/
			case R.id.c3d_goods_info_back_button: //商品信息模块回退按钮
				// Leaves this panel through the controller, which clears views above the top.
				mControler.showNextAfterClearTop();	
				break;
			case R.id.iv_c3d_icon_favcollection: //商品信息模块是否收藏按钮
				// Flipped first so the icon and the saved value both follow the new state.
				mFav = !mFav;
				initSelectedFavImage(mFav);
				saveFavResult(mFav);
				break;
			default:
				break;
			}
		}
	};
	private View.OnClickListener standarItemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			// The tag is the child index set in standarItem.
			int index = (Integer)v.getTag();
			// Only on a change: the old chip gets the normal background and green text, the new
			// one the spec background and white text; clicking the current chip changes nothing.
			if(standarIndex != index){
				TextView tv = (TextView)llStandardInfo.getChildAt(standarIndex);
				tv.setBackgroundResource(R.drawable.c3d_list_goods_comm_mark_bg);
				tv.setTextColor(getResources().getColor(R.color.take_photo_p_green));
				tv = (TextView)llStandardInfo.getChildAt(index);
				tv.setBackgroundResource(R.drawable.c3d_list_goods_spec_mark_bg);
				tv.setTextColor(getResources().getColor(R.color.take_photo_p_white));
			}
			standarIndex = index;			 
		}
	};

	final void initComponent() {
		if(mGoods != null){
			// Example: imageTextWeb "u?x=1" and guid "g" give "u?x=1&guid=g".
			mUrl = mGoods.imageTextWeb+"&guid="+mGoods.guid;

			((TextView)mCurrentView.findViewById(R.id.tv_c3d_goods_info_name)).setText(mGoods.name); //商品名

			if("0".equals(mGoods.getPrice()) || "暂无报价".equals(mGoods.getPrice())){
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_goods_info_price)).setText("暂无报价");
			}else{
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_goods_info_price)).setText("¥"+mGoods.priceRange);				
			}
			// Both conditions are needed because the single-store branch below reads mGoods.store
			// fields directly.
			if(mGoods.storeNum == 1 && mGoods.store != null){
				isSingleStore = true;
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_purcharse_location)).setText(R.string.c3d_goods_info_single_store_button_text);				
			} else{
				isSingleStore = false;
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_purcharse_location)).setText(R.string.c3d_goods_info_store_button_text);
			}
			// The selected-count badge shows only for real goods with several stores.
			if (!isSingleStore && mGoods.isGoods()){
				tvSpNumber.setVisibility(View.VISIBLE);
				mSpNumber = 0;				
			}else{
				tvSpNumber.setVisibility(View.GONE);
			}
			// The ready flag overrides the choices above: badge and store button are hidden and
			// the action button becomes contact-seller.
			if (HomeApplication.initApp().ready) {
				tvSpNumber.setVisibility(View.GONE);
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_paypal)).setText(R.string.c3d_goods_info_linktobusiness);
				mCurrentView.findViewById(R.id.rl_c3d_gi_store_button).setVisibility(View.GONE); //隐藏门店按钮
			}else if (mGoods.isGoods()) {
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_paypal)).setText(R.string.goods_view_addcart);
			}else{
				((TextView)mCurrentView.findViewById(R.id.tv_c3d_paypal)).setText(R.string.show_3d_goods_detail_similar_goods);
			}

			//多选框回调
			sAdapter.setSelectListener(new GoodsSelectListener() {
				// Checked rows add one; unchecked rows subtract one but never below 0, and the
				// badge shows the new count.
				public void itemChecked(boolean checked) {
					if(checked)
						mSpNumber ++;
					else if(mSpNumber > 0)
						mSpNumber --;
					tvSpNumber.setText(mSpNumber+"");
				}
			});
			/** 初始化收藏的图片显示 */
			initGoodsFav();
			// Chips are rebuilt on each call; standarIndex keeps its value across calls, so it
			// must stay below the spec count or getChildAt returns null.
			if (mGoods.specList != null && mGoods.specList.size() > 0) {
				llStandardInfo.removeAllViews();
				for(int i=0; i<mGoods.specList.size(); i++){
					llStandardInfo.addView(standarItem(i, ((Resource) mGoods.specList.get(i)).specName),i);
				}
				TextView tv = (TextView)llStandardInfo.getChildAt(standarIndex);
				tv.setBackgroundResource(R.drawable.c3d_list_goods_spec_mark_bg);
				tv.setTextColor(getResources().getColor(R.color.take_photo_p_white));
			}
			// Safe to dereference store here because isSingleStore required it to be non-null.
			if(isSingleStore){
				((TextView)findViewById(R.id.tv_c3d_gi_store_name)).setText(mGoods.store.name);
				((TextView)findViewById(R.id.tv_c3d_gi_store_cpmpany)).setText(mGoods.store.hypermarket);
				((TextView)findViewById(R.id.tv_c3d_gi_store_address)).setText(mGoods.store.address);
				((TextView)findViewById(R.id.tv_c3d_gi_store_distance)).setText(mGoods.store.distance);
			}	

			((TextView)mCurrentView.findViewById(R.id.goods_views_brand)).setText(this.mGoods.brandName); //商品详述--品牌
			((TextView)mCurrentView.findViewById(R.id.goods_views_style)).setText(this.mGoods.style); //商品详述--款式
			((TextView)mCurrentView.findViewById(R.id.goods_views_color)).setText(this.mGoods.color); //商品详述--颜色
			((TextView)mCurrentView.findViewById(R.id.goods_views_design)).setText(this.mGoods.texture); //商品详述--材质
			((TextView)mCurrentView.findViewById(R.id.goods_views_gys_gjz)).setText(this.mGoods.name); //商品详述--商品关键字
			((TextView)mCurrentView.findViewById(R.id.goods_views_3d_gjz)).setText(this.mGoods.name); //商品详述--商品关键字
			((TextView)mCurrentView.findViewById(R.id.goods_views_3d_size)).setText(this.mGoods.size); //商品详述--规格

		}
	}
	/**
	 * Adds the preview view, then queues renderer work on the GL thread in this order: back up the
	 * camera, hide the house, turn off auto-select, load the fitment for mGuid.
	 */
	final void fitmentSinglePreview() {
		C3DHomeGoodsSinglePreviewHandleView v = new C3DHomeGoodsSinglePreviewHandleView(
				mContext, mGuid);
		v.add2RootView();
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.CameraPosBackup();
				C3DHomeRenderer.HouseSetVisible(false);
				C3DHomeRenderer.SetAutoSelect(false);
				C3DHomeRenderer.LoadFitmentByGUID(mGuid);

			}
		});

	}

	/**
	 * Shows loading, then queries the cart service off the UI thread; code stays 0 when the call
	 * throws, so any exception or non-200 status sends the fail message, and both handler branches
	 * stop loading.
	 */
	final void addToCart(final Goods gs) {
		beginLoading();
		new Thread() {
			public void run() {
				super.run();
				int code = 0;
				try {
					code = ShopCartService.getInstance().queryGoods(gs).getStatusCode();
				} catch (Exception e){

				}
				if (code == 200) {
					mHandler.sendEmptyMessage(MSG_ADD_CART_SUC);
				} else {
					mHandler.sendEmptyMessage(MSG_ADD_CART_FAIL);
				}
			}
		}.start();
	}

	@SuppressLint("SimpleDateFormat")
	final String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return mDateFormat.format(new Date(time));
	}

	/**
	 * true calls loadGoodsById and false calls deleteGoods; the matching tip string id goes in
	 * arg1 with TOAST_TIP as what, and the activity's handler shows it.
	 */
	final void saveFavResult(final boolean fav){
		new Thread() {
			public void run() {
				super.run();
				Message msg = new Message();
				if(fav){
					ApiResponse res = GoodsCache.getInstance().loadGoodsById(mGuid); //收藏商品--保存结果
					if (res.getStatusCode() == 200) {
						msg.arg1 = R.string.my_favorites_add_tips;
					}else{
						msg.arg1 = R.string.my_favorites_add_tips_error;
					}
				}else{
					ApiResponse res = GoodsCache.getInstance().deleteGoods(mGuid); //移除商品--保存结果
					if (res.getStatusCode() == 200) {
						msg.arg1 = R.string.my_favorites_remove_tips;
					}else{
						msg.arg1 = R.string.my_favorites_remove_tips_error;
					}
				}				
				msg.what = C3DMessage.TOAST_TIP;
				C3DHomeShowActivity.mHandler.sendMessage(msg);

			}
		}.start();
	}
	/**
	 * Without a guid the icon keeps whatever the layout set.
	 */
	private void initGoodsFav(){		
		if(mGuid != null){
			mFav = GoodsCache.getInstance().containsGoods(mGuid); //商品是否已收藏
			initSelectedFavImage(mFav);			
		}
	}
	/**
	 * Must run after inflation in add2RootView and before initComponent, which uses tvSpNumber,
	 * llStandardInfo and sAdapter set here.
	 */
	private void initBtnEvent() {
		//初始化controls
		mStoreListContainer = (LinearLayout) mCurrentView.findViewById(R.id.show_3d_goods_store_list_container); //门店列表
		mWebViewContainer = (RelativeLayout) mCurrentView.findViewById(R.id.goodsDetail_container); //商品详述
		mC3dFavImage = (ImageView) mCurrentView.findViewById(R.id.iv_c3d_icon_favcollection); 

		llStandardInfo = (LinearLayout) findViewById(R.id.ll_c3d_gi_standar);
		llStore = (RelativeLayout) findViewById(R.id.ll_c3d_gi_store);
		llDetailInfo = (LinearLayout) findViewById(R.id.ll_c3d_gi_detail_info);
		tvSpNumber = (TextView) findViewById(R.id.tv_c3d_gi_store_selected_number);

		//绑定事件
		if (getEnterParam().type.endsWith("et.m.static.ar")
				|| getEnterParam().type.endsWith("et.m.ar")) {
			mCurrentView.findViewById(R.id.tv_c3d_gi_fitment_preview).setEnabled(false); //3d样板间按钮
			((TextView)mCurrentView.findViewById(R.id.tv_c3d_gi_fitment_preview)).setTextColor(mContext.getResources().getColor(2131230794));

		}else {
			mCurrentView.findViewById(R.id.tv_c3d_gi_fitment_preview).setOnClickListener(mClickListener); //3d样板间按钮
		}
		mCurrentView.findViewById(R.id.tv_c3d_gi_add_to_cart).setOnClickListener(mClickListener); //加入购物车//联系店家	
		mCurrentView.findViewById(R.id.c3d_goods_info_back_button).setOnClickListener(mClickListener); //回退按钮
		mCurrentView.findViewById(R.id.btn_goods_view_webview_back).setOnClickListener(mClickListener); //详述
		mCurrentView.findViewById(R.id.btn_goods_view_store_back).setOnClickListener(mClickListener); //门店
		mC3dFavImage.setOnClickListener(mClickListener); //收藏

		mCurrentView.findViewById(R.id.rl_c3d_gi_standar_button).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.rl_c3d_gi_store_button).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.rl_c3d_gi_detail_button).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.rl_c3d_gi_detail_info_button).setOnClickListener(mClickListener);

		mCurrentView.findViewById(R.id.tv_goods_views_store).setOnClickListener(mClickListener); //门店筛选控件--价格
		mCurrentView.findViewById(R.id.tv_goods_views_price).setOnClickListener(mClickListener); //门店筛选控件--距离

		// Pull-up is enabled for paging while scroll-to-load is off, so more stores load only on
		// an explicit pull; the adapter allows row selection and has store links turned off.
		prList = (PullToRefreshListView) findViewById(R.id.goods_view_store);
		lvStore = prList.getRefreshableView();
		lvStore.setDivider(null);
		lvStore.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.space_region));
		prList.setPullLoadEnabled(true);
		prList.setScrollLoadEnabled(false);
		sAdapter = new GoodsAdapter(mContext);
		sAdapter.setSelectable(true);
		sAdapter.setStoreLinkDisabled(true);
		lvStore.setAdapter(sAdapter);

		// Pull-down restarts at page 1; pull-up asks for the next page, which loadStore appends.
		prList.setOnRefreshListener(new OnRefreshListener() {
			public void onPullDownToRefresh(PullToRefreshBase arg0) {
				curPrPage = 1;
				loadStore();
			}
			public void onPullUpToRefresh(PullToRefreshBase arg0) {
				curPrPage++;
				loadStore();
			}
		});

		PullToRefreshWebView webView = (PullToRefreshWebView) mCurrentView.findViewById(R.id.goodsDetail_webview);		
		// Pull refresh is disabled so the wrapper acts as a plain scrolling WebView.
		webView.disablePullRefresh();
		mWebView = webView.getRefreshableView();		
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

	}
	/**
	 * Stores load only while none have been loaded; a later opening shows the cached list.
	 */
	final void showStoreListContainer(){
		if(storeList == null)
			prList.doPullRefreshing(true, 100); //加载"门店"信息
		//点击按钮，隐藏商品详述，避免两者同时显示
		if(mWebViewContainer.getVisibility() == View.VISIBLE){
			mWebViewContainer.setVisibility(View.GONE);
			((ImageView)findViewById(R.id.iv_c3d_gi_detail_arrow)).setImageResource(R.drawable.c3d_goods_info_state_close);	
		}
		mStoreListContainer.setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.iv_c3d_gi_store_arrow)).setImageResource(R.drawable.c3d_goods_info_state_open);
	}

	final void initSelectedFavImage(boolean isFav)
	{
		if(isFav){
			mC3dFavImage.setImageResource(R.drawable.favcollection);
		}else{
			mC3dFavImage.setImageResource(R.drawable.no_favcollection);
		}
	}


	/**
	 * Builds one spec chip in the normal style; its tag holds its index, which standarItemOnClick
	 * reads back.
	 */
	private View standarItem(int index, String text) {
		TextView goodsinfoView = new TextView(mContext); 
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_params.topMargin = 15;
		goodsinfoView.setPadding(10, 10, 10, 10);
		goodsinfoView.setBackgroundResource(R.drawable.c3d_list_goods_comm_mark_bg);
		goodsinfoView.setLayoutParams(layout_params);
		goodsinfoView.setTextColor(getResources().getColor(R.color.take_photo_p_green));
		goodsinfoView.setTextSize(10);				
		goodsinfoView.setOnClickListener(standarItemOnClick);
		goodsinfoView.setTag(index);
		goodsinfoView.setText(text);
		return goodsinfoView;
	}


	/**
	 * ***************************下拉列表相关实现**********************
	 */
	PullToRefreshListView prList;
	private ListView lvStore;
	GoodsAdapter sAdapter;
	List storeList;
	int curPrPage;
	/**
	 * Both complete calls run on either result because either pull direction may have started the
	 * load.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOAD_STORE_SUC:
				prList.onPullDownRefreshComplete();
				prList.onPullUpRefreshComplete();
				// The adapter gets the whole accumulated list, not just the new page.
				sAdapter.setGoods((List) storeList);
				prList.setLastUpdatedLabel(formatDateTime(System
						.currentTimeMillis()));				
				break;
			case MSG_LOAD_STORE_FAIL:
				prList.onPullDownRefreshComplete();
				prList.onPullUpRefreshComplete();				
				ToastUtil.show(mContext, "加载失败");
				break;
			case MSG_LOAD_GOODS:	
				stopLoading();
				// If the goods load failed, mGoods is still null and initComponent returns without
				// filling anything.
				initComponent();
				break;
			case MSG_ADD_CART_SUC:	
				stopLoading();
				ToastUtil.show(mContext, R.string.add_cart_suc);
				break;
			case MSG_ADD_CART_FAIL:	
				stopLoading();
				ToastUtil.show(mContext, R.string.add_cart_fail);
				break;

			}
		};
	};	
	/**
	 * Asks for pages of 10 with the current sort. Page 1, a null list or null data replaces
	 * storeList; later pages append into a new list, e.g. 20 held plus 10 returned on page 3 gives
	 * 30.
	 */
	final void loadStore() {
		new Thread() {
			public void run() {
				super.run();
				ApiResponse res = StoreService.getInstance().searchStoresByLocation(mGuid, null, curPrPage, 10, 0, 0,
						"distance".equals(mStoreSort) ? 1 : 0, "distance".equals(mStoreSort) ? 1 : 0);
				if (res.getStatusCode() == 200) {
					if (curPrPage > 1 && storeList != null && res.getData() != null) {
						List all = new ArrayList(storeList);
						all.addAll((List) res.getData());
						storeList = all;
					} else {
						storeList = (List) res.getData();
					}
					mHandler.sendEmptyMessage(MSG_LOAD_STORE_SUC);
				} else {
					mHandler.sendEmptyMessage(MSG_LOAD_STORE_FAIL);
				}
			}
		}.start();
	}
	/**
	 * mGoods is replaced only on status 200, but MSG_LOAD_GOODS is sent either way so the handler
	 * always stops the loading state.
	 */
	private void initGoodsInfo(final String guid)
	{
		beginLoading();
		if(guid != null){
			beginLoading();
			new Thread(){
				public void run(){
					ApiResponse res = GoodsCache.getInstance().loadNearbyStoreGoodsDetail(guid, "");	
					if(res.getStatusCode() == 200){
						mGoods = (Goods)res.getData();
						mGuid = mGoods.guid;
					}
					mHandler.sendEmptyMessage(MSG_LOAD_GOODS);
				}
			}.start();
		}
	}
	/**
	 * Registers this view with the controller, then runs initBtnEvent and initComponent once the
	 * layout exists.
	 */
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		C3DHomeSelectedGoodsInfoView.this.addView(mCurrentView);
		mControler.addViewWithFlag(C3DHomeSelectedGoodsInfoView.this, 1);	
		// Returning true consumes every touch on the panel so it does not reach the views behind
		// it.
		mCurrentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});		
		initBtnEvent();		
		initComponent();
	}

}
