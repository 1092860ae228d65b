/*
 * Shows a floor-material picker over the 3D home scene and applies the chosen floor goods to the
 * selected floor through render-thread calls. Items come from three sources: a catalog fetched ten
 * at a time by a worker thread, photo results recoloured by ImageProc on worker threads, and a
 * history list taken from the controler. The tab listeners, the scroll-edge listener and the
 * mHandler messages all append item views to mFloorContainer in batches from getDisplayList. They
 * share mIndex, mTmpView and the per-tab selected positions. add2RootView must run first: it sets
 * up views, imageManage and listeners, then queues a backup of the floor so cancelling can restore
 * it.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DMatTex;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DViewControler;
import com.nd.tq.home.C3D.Listener.C3DViewOnTouchListener;
import com.nd.tq.home.C3D.opencv.ImageProc;
import com.nd.tq.home.activity.search.TakePhotosBySystemActivity;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.guide.IndicatedGuideView;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.ImageNames;
import com.nd.tq.home.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class C3DHomeFloorDesignView extends C3DHomeBaseView {
	private int mLayout = R.layout.c3d_floor_choose_layout;		//3D方案显示的布局
	/**
	 * Message codes handled by mHandler; worker threads and listeners send them so that view and
	 * list updates happen in handleMessage.
	 */
	private final int MSG_FLOOR_BEGIN_ASYN_LOADED = 0;
	private final int MSG_FLOOR_MATERIAL = 1;
	private final int MSG_FLOOR_PHOTOS = 2;
	private final int MSG_FLOOR_ERROR = 3;
	private final int MSG_LOADING_DISMISS = 4;
	private final int MSG_FLOOR_ASYN_LOADED = 5;
	private final int MSG_FLOOR_PHOTOS_EMPTY = 6;
	private final int MSG_FLOOR_SELECT = 7;
	
	/**
	 * Accumulates every catalog page loaded so far; MSG_FLOOR_MATERIAL appends each new page to
	 * the end.
	 */
	List mFloorGoods = new LinkedList();	//地板方案缓存列表
	List mFloorHistoryGoods = new LinkedList();		//历史地板缓存列表
	List mPhotoGoodsList = new ArrayList();	//拍照后的效果列表
	int mCurTab;		//当前的tab页（0：材质， 1：拍照，2：历史）
	/**
	 * Number of item views added to mFloorContainer since it was last cleared, and so the start
	 * index of the next batch; each holder.position is the value it had when its batch started
	 * plus the item's offset.
	 */
	int mIndex;			//当前显示的商品索引
	/**
	 * Selected item position per tab, set by setCurTypePosition and read by getCurTypePosition;
	 * they keep their default of 0 until an item is clicked or a position is assigned.
	 */
	int tab1position,tab2position;
	private int tab3position;
	/**
	 * Catalog page requested next; it starts at 1 and grows by one each time scrolling reaches the
	 * right edge past the loaded items.
	 */
	int mPage = 1;				//材质列表的页数
	
	TextView editTV;			//编辑按钮
	LinearLayout mFloorContainer;		//地板方案的view容器
	C3DHomeHorizontalScrollView mScrollView;				//商品横向滚动列表
	
	RadioButton	mTabMaterial;		//材质tab
	RadioButton	mTabPhoto;			//照片tab
	RadioButton mTabHistory;		//历史记录tab
	
	private boolean isDyeOutside;
	private String mGuid;
	/**
	 * The single highlighted item view; null means nothing is selected, and every path that clears
	 * mFloorContainer also resets it.
	 */
	View mTmpView;					//当前选中的商品view
	String mTakePhotoPath = Environment.getExternalStorageDirectory() + "/99Home/floor.jpg";
	ChatFileCache imageManage;
	/**
	 * Set once a floor material has been applied; back or cancel then shows showQuitDialog instead
	 * of quitting at once.
	 */
	boolean isShowTips;
	
	private final int MAT_TAB = 0;
	private final int PHO_TAB = 1;
	private final int HIS_TAB = 2;
	
	
	private RadioGroup mGroup;
	View guideView;				//新手指导页
	
	/**
	 * Stored as the tag of each item view, so click and handler code can recover the goods,
	 * position and checked state from the view.
	 */
	class ViewHolder{
		TextView mText;//上方描述文字
		ImageView mImage;//商品图片
		Goods goods;		//商品
		boolean checked;	//被选中标志
		int position;		//列表位置
	}
	
	/**
	 * 进入编辑的方式，NORMAL:默认状态。
	 *
	 */
	public enum EnterType{
		NORMAL, PHOTO, PREVIEW, WALL
	}
	
	/**
	 * Chosen in the constructor; initBtnEvent branches on it to pick the first tab and its data.
	 */
	private EnterType mEnter = EnterType.NORMAL;		//进入的方式
	
	public C3DHomeFloorDesignView(Context context){
		super(context);
		// Hides scene furniture while the picker is open; quitUI shows it again.
		showFitment(false);
	}
	
	public C3DHomeFloorDesignView(Context context, EnterType enter){
		super(context);
		showFitment(false);
		mEnter = enter;
	}
	
	/**
	 * In WALL mode, frames the top view and opens the room chooser for the entry goods. Otherwise
	 * it applies the goods of the highlighted item, marks the change for the quit prompt and sets
	 * the material on the selected fitment.
	 */
	final void applyFloor(){
		if(mEnter == EnterType.WALL){
			if(getEnterParam() != null){
				gen2DFloorRoomGraph();		//生成地面区域的2D户型图
				new C3DHomeFloorChooseRoomView(mContext, getEnterParam().mGoods).add2RootView();
			}
		}else{
			if(mTmpView == null){
				Toast.makeText(mContext, R.string.floor_select_message, 1000).show();
			}else{
				ViewHolder holder = (ViewHolder)mTmpView.getTag();
				if(holder.goods != null){
					Goods goods = holder.goods;
					mControler.addFloorDesign(goods);
					
					isShowTips = true;
					setSelectedFloorMat(goods);
				}
			}
		}
	}
	
	/**
	 * Queues the material-tab item at tab1position onto the selected floor tile; the bounds check
	 * runs now, but the runnable reads tab1position again when it runs on the render thread.
	 */
	private void applyMatFloor(){
		if(mCurTab == 0 && tab1position < mFloorGoods.size() && mFloorGoods.get(tab1position)!= null){
			isShowTips = true;
			C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){ 
				public void run(){
					C3DHomeRenderer.SetSelectedFloorTileMatTex(((Goods)mFloorGoods.get(tab1position)).getMatchURL(),null); 
					C3DHomeRenderer.ApplyOperation(); } 
				}); 
		}
	}
	     
	/**
	 * Snapshots the current floor tile and floor materials on the render thread into the two
	 * fields below; restoreFloorTile feeds them back.
	 */
	private void backupFloorTile(){
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run(){
				backupFloorTile = C3DHomeRenderer.BackupFloorTile();
				backupFloor = C3DHomeRenderer.BackupFloor(); 
			}
		});
	}
	
	/**
	 * Written on the render thread by backupFloorTile and read there again by restoreFloorTile.
	 */
	C3DMatTex[] backupFloorTile = null;
	C3DMatTex[] backupFloor= null;
	
	/**
	 * Keeps exactly one item highlighted: the first click selects, clicking another item moves the
	 * highlight, and clicking the already checked item does nothing. Each new choice is stored as
	 * the current tab's position.
	 */
	private View.OnClickListener mFloorItemClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder)v.getTag();
			if(mTmpView == null){
				v.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_background));
				holder.checked = true;
				mTmpView = v;
				setCurTypePosition(mCurTab, holder.position);
			}else{
				if(holder != null && !holder.checked){
					v.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_background));
					holder.checked = true;
					ViewHolder preHolder = (ViewHolder)mTmpView.getTag();
					mTmpView.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_normal));
					preHolder.checked = false;
					mTmpView = v;
					setCurTypePosition(mCurTab, holder.position);
				}
			}
		}
	};
	
	/**
	 * Recolours a cached photo on a worker thread. The output goes to the cache path of oriPath
	 * plus "_change", with ".jpg" appended; for oriPath "img" that is cachePath("img_change") +
	 * ".jpg". ChangeColor is tried up to three times, until that file exists.
	 */
	final void dyeFloorAysn(final String oriPath, final int tileIndex){

		new Thread(){
			
			public void run() {
				super.run();
				String take_picture = imageManage.getCacheFilePath(oriPath);
				String saveFilePath = oriPath + "_change";
				String sdPath = imageManage.getCacheFilePath(saveFilePath) + ".jpg";
				
				int k = 0;
				for(k = 0;k<3;k++){  
					ImageProc.ChangeColor(take_picture, mTakePhotoPath, sdPath);
					File file=new File(sdPath);
					if(file.exists()){
						break;
					}
				}
			
				// Sent whether or not a file was produced; the handler checks the file before
				// marking the goods as recoloured.
				Message change_msg = new Message();
				change_msg.arg1 = tileIndex;
				change_msg.what = MSG_FLOOR_ASYN_LOADED;
				change_msg.obj = saveFilePath;
				mHandler.sendMessage(change_msg);
			}
			
		}.start();

	}
	
	/**
	 * Fits the camera, then enters edit mode, or the top view if edit mode is already on;
	 * dispatchTopEyeFadeOverEvent later builds the 2D room graph.
	 */
	private void gen2DFloorRoomGraph(){
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run(){
				C3DHomeRenderer.FitCamera();
				if(!C3DHomeRenderer.IsEditMode()){
					C3DHomeRenderer.EnterEditMode(1000);
				}else{
					C3DHomeRenderer.EnterTopEyes(1000);
				}
			}
		});
	}
	
	/*
	 * 获取当前tab所选商品的位置
	 */
	private int getCurTypePosition(int tab) {
		// Any tab value other than the three constants yields 0.
		int position = 0;
		if(tab == MAT_TAB){
			position = tab1position;
		} else if(tab == PHO_TAB){
			position = tab2position;
		} else if(tab ==HIS_TAB){
			position = tab3position;
		}
		
		return position;
	}

	/*
	 * 取从index开始的最多10个商品
	 */
	final List getDisplayList(List list, int index){
		List retList = null;
		if(list == null || list.isEmpty()){
			return null;
		}
		
		if(index < 0 || index > list.size() - 1){
			return null;
		}
		
		if(index + 9 < list.size()){
			retList = list.subList(index, index + 10);
		}else{
			retList = list.subList(index, list.size());
		}
		
		return retList;
	}
	
	/*
	 * 获取地板方案
	 */
	final void getFloorItemsFromMaterial(){
		beginLoading();
		new Thread(){
			public void run(){
				ApiResponse response = GoodsCache.getInstance().loadGoodsByCategory(1005, 1026, 0, mPage, 10);
				Message message = new Message();
				if(response.getStatusCode() == 200){
					message.obj = response;
					message.what = MSG_FLOOR_MATERIAL;
					mHandler.sendMessage(message);
				}else{
					message.what = MSG_FLOOR_ERROR;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}
	
	/*
	 * 初始化按钮事件
	 */
	private void initBtnEvent(){
		(mCurrentView.findViewById(R.id.c3d_back_btn)).setOnClickListener(mFloorDesignClickListener);
		// Switching to the material tab clears the strip and the selection, then either rebuilds
		// from the cached catalog or fetches it if empty. Switching to history reloads the
		// controler's floor list each time. The photo tab is handled by its click listener
		// instead.
		mGroup = ((RadioGroup)mCurrentView.findViewById(R.id.top_tabs));
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				if(checkId == R.id.tabs_floor_material){
					if(mCurTab == MAT_TAB){
						Log.e("FloorDesign", "mCurTab = MAT_TAB");
					}else{
						
						mFloorContainer.removeAllViews();
						mIndex = 0;
						mTmpView = null;
						mCurTab = MAT_TAB;
						if(mFloorGoods == null || mFloorGoods.isEmpty()){
							getFloorItemsFromMaterial();
							
										
						}else{
							initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
						}
					}
				}else if(checkId == R.id.tabs_floor_history){
					if(mCurTab != HIS_TAB){
						
						mCurTab = HIS_TAB;
						mFloorContainer.removeAllViews();
						mIndex = 0;
						mTmpView = null;
						mFloorHistoryGoods.clear();
						mFloorHistoryGoods.addAll(mControler.getFloorList());
						initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
					}
				}
				
			}
			
		});
		
		initScrollView();
		mCurrentView.findViewById(R.id.c3d_floor_design_ok).setOnClickListener(mFloorDesignClickListener);
		mTabMaterial = (RadioButton)mCurrentView.findViewById(R.id.tabs_floor_material);
		mTabMaterial.setOnClickListener(mFloorDesignClickListener);
		mTabPhoto = (RadioButton)mCurrentView.findViewById(R.id.tabs_floor_photo);
		mTabPhoto.setOnClickListener(mFloorDesignClickListener);
		mTabHistory = (RadioButton)mCurrentView.findViewById(R.id.tabs_floor_history);
		mTabPhoto.setOnClickListener(mFloorDesignClickListener);
		
		mFloorContainer = (LinearLayout)mCurrentView.findViewById(R.id.c3d_floor_item_container);
		mIndex = 0;
		// PHOTO entry shows the photo results passed in the entry param, selects its
		// mFloorPosition, and uses images already recoloured rather than dyeing again.
		if(mEnter == EnterType.PHOTO){			//素材上来的数据为拍照处理后的素材
			mCurTab = PHO_TAB;
			mGroup.check(mTabPhoto.getId());
			mPhotoGoodsList.clear();
			mPhotoGoodsList.addAll(getEnterParam().mMatList);
			tab2position = getEnterParam().mFloorPosition;
			getEnterParam().setActionType(null);
			initFloorItemsFromDyeOut(getDisplayList(mPhotoGoodsList, mIndex));
		}else if(mEnter == EnterType.PREVIEW){	//将传入的商品加入历史列表首位
			mCurTab = HIS_TAB;
			getEnterParam().setActionType(null);
			mGroup.check(mTabHistory.getId());
			mFloorHistoryGoods.clear();
			mFloorHistoryGoods.addAll(mControler.getFloorList());
			mFloorHistoryGoods.add(0, getEnterParam().mGoods);
			initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
		}else if(mEnter == EnterType.WALL){
			getEnterParam().setActionType(null);
			applyFloor();
		}else{
			mCurTab = MAT_TAB;
			mGroup.check(mTabMaterial.getId());
			getFloorItemsFromMaterial();
			
		}
		
		mCurrentView.findViewById(R.id.c3d_floor_design_cancel).setOnClickListener(mFloorDesignClickListener);
		editTV = (TextView)(mCurrentView.findViewById(R.id.floor_design_top_edit));
		editTV.setOnClickListener(mFloorDesignClickListener);
		
		// Runs after the tab choice, because the guide is shown only when mCurTab ends up as the
		// material tab.
		initGudiePages();
	}
	
	/**
	 * Appends one item view per non-null goods and picks the image by the checked tab button
	 * rather than by tab. If nothing is highlighted yet, it highlights the item at the tab's
	 * stored position: with mIndex 10 and tab1position 13, the item at offset 3 is checked.
	 */
	final void initFloorItems(List list, int tab){
		if(list != null){
			int startPosition = mIndex;
			for(int i = 0; i < list.size(); i++){
				Goods goods = (Goods)list.get(i);
				if(goods != null){
					View mShowView = LayoutInflater.from(mContext).inflate(R.layout.c3d_crop_photo_tool_item, mFloorContainer, false);
					ViewHolder holder = new ViewHolder();
					holder.mText = (TextView)mShowView.findViewById(R.id.text);
					holder.mImage = (ImageView)mShowView.findViewById(R.id.image);
					holder.checked = false;
					holder.goods = goods;
					holder.position = startPosition + i;
					holder.mText.setText(goods.getName());
					// Photo items are dyed from their 128 thumbnail. Storing that thumbnail name
					// as the goods image lets the MSG_FLOOR_ASYN_LOADED check, image + "_change",
					// match the name dyeFloorAysn reports back.
					if(mTabPhoto.isChecked()){		//拍照后的地板使用换色后的图片
						String thumb128 = ImageNames.toThumb128Name(goods.getImage());
						String filePath = updateFloorImageFromPhoto(thumb128, new StringBuilder(String.valueOf(thumb128)).append("_change").toString(), holder.mImage, holder.position);
						holder.goods.setImage(thumb128);
					}else if(mTabHistory.isChecked() && goods.isMatchUrlPath()){
							String change = new StringBuilder(String.valueOf(goods.getImage())).append("_change").toString();
							ImageDisplay.loadBitmap(holder.mImage, change);
					}else{
						ImageDisplay.loadBitmap(holder.mImage, goods.getImage());
					}
					
					mShowView.setOnClickListener(mFloorItemClickListener);
					mShowView.setTag(holder);
					int currentPostion = getCurTypePosition(tab) - startPosition;
					mShowView.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_normal));
					if(i == currentPostion && mTmpView == null){
						mShowView.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_background));
						holder.checked = true;
						mTmpView = mShowView;
					}
					
					mFloorContainer.addView(mShowView);
					// Incremented only for goods actually added, so it stays equal to the number
					// of children in mFloorContainer.
					mIndex++;
					
				}
			}
		}
	}
	
	/*
	 * 初始化拍照换色后的地板商品列表
	 */
	final void initFloorItemsFromDyeOut(List list){
		if(list != null){
			int startPosition = mIndex;
			for(int i = 0; i < list.size(); i++){
				Goods goods = (Goods)list.get(i);
				if(goods != null){
					View mShowView = LayoutInflater.from(mContext).inflate(R.layout.c3d_crop_photo_tool_item, mFloorContainer, false);
					ViewHolder holder = new ViewHolder();
					holder.mText = (TextView)mShowView.findViewById(R.id.text);
					holder.mImage = (ImageView)mShowView.findViewById(R.id.image);
					holder.checked = false;
					holder.goods = goods;
					holder.position = startPosition + i;
					holder.mText.setText(goods.getName());
					String originImgPath = goods.getImage();
					String matImgPath = new StringBuilder(String.valueOf(goods.getImage())).append("_change").toString();
					if(goods.isMatchUrlPath()){		//拍照后的地板使用换色后的图片
						ImageDisplay.loadBitmap(holder.mImage, matImgPath);
					}else{
						ImageDisplay.loadBitmap(holder.mImage, originImgPath);
					}
					
					mShowView.setOnClickListener(mFloorItemClickListener);
					mShowView.setTag(holder);
					int currentPostion = getCurTypePosition(PHO_TAB) - startPosition;
					mShowView.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_normal));
					if(i == currentPostion && mTmpView == null){
						mShowView.setBackgroundColor(mContext.getResources().getColor(R.color.editProperty_pic_frame_background));
						holder.checked = true;
						mTmpView = mShowView;
					}
					
					mFloorContainer.addView(mShowView);
					mIndex++;
				}
			}
		}
	}
	
	/*
	 * 初始化新手指导类
	 */
	private void initGudiePages(){
		// Shown only while the "floordesignGuide" preference is false and the material tab is
		// current. The guide is overlaid on mCurrentView, which is cast to RelativeLayout, and
		// finishGuide removes it again.
		int[] imagesId = {R.drawable.cameral_guide_page1,R.drawable.cameral_guide_page4, R.drawable.cameral_guide_page3,R.drawable.cameral_guide_page2};
		if(mCurTab == MAT_TAB && !PreferenceUtils.getBoolean(mContext, "floordesignGuide", false)){
			IndicatedGuideView guidePages = new IndicatedGuideView(mContext, imagesId , "floordesignGuide"){
				@Override
				public void finishGuide(){
					 ((RelativeLayout) mCurrentView).removeView(C3DHomeFloorDesignView.this.guideView);
				}
			};
			guidePages.initViews();
			this.guideView = guidePages.getView();
			// Stops the loading indicator that getFloorItemsFromMaterial started before the guide
			// is overlaid.
			stopLoading();
			((RelativeLayout) mCurrentView).addView(this.guideView);
		}
	}
	
	private void initScrollView(){
		mScrollView = (C3DHomeHorizontalScrollView)mCurrentView.findViewById(R.id.c3d_floor_design_scrollview);
		
		mScrollView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Releasing the finger starts the scroll view's stop check; returning false leaves
				// normal scrolling intact.
				if(event.getAction() == MotionEvent.ACTION_UP){		//当手指松开时，检查滚动停止
					mScrollView.startScrollerTask();
				}
				return false;
			}
		});
		
		mScrollView.setOnScrollStopListner(new C3DHomeHorizontalScrollView.OnScrollStopListner(){

			@Override
			public void onScrollStoped() {
				
			}

			@Override
			public void onScrollToLeftEdge() {
				
			}

			@Override
			public void onScrollToMiddle() {
				
			}

			@Override
			public void onScrollToRightEdge() {
				// Material tab: with 20 cached goods and mIndex 10, the next ten are shown from
				// cache. Once mIndex reaches size - 1 or more, the next page is requested and
				// MSG_FLOOR_MATERIAL renders from mIndex.
				if(mTabMaterial.isChecked()){
					if(mIndex < mFloorGoods.size() - 1){
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					}else{
						mPage++;
						getFloorItemsFromMaterial();
					}
				}else if(mTabPhoto.isChecked()){
					// For photo and history, getDisplayList returns null once mIndex passes the
					// list end, so nothing more is added.
					initFloorItems(getDisplayList(mPhotoGoodsList, mIndex), PHO_TAB);
				}else if(mTabHistory.isChecked()){
					initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
				}
				
			}
			
		});
	
	}
	
	/**
	 * Linear scan of the history list for goods with the given guid.
	 */
	private boolean isExsitHistory(String guid){
		if(mFloorHistoryGoods != null){
			for(Object obj: mFloorHistoryGoods){
				Goods goods = (Goods)obj;
				if(goods != null && goods.getGuid().equals(guid)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 *  退出个性设计
	 */
	final void quitUI(){
		if(C3DHomeRenderer.IsEditMode()){
			new C3DHomeOpenPanelView(mContext).add2RootView();
			showFitment(true);
		}else{
			new C3DHomeMainPanelView(mContext).add2RootView();
			showFitment(true);
		}
	}
        
	/**
	 * 恢复地板
	 */
	final void restoreFloorTile(){
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run(){
				C3DHomeRenderer.RestoreFloorTile(backupFloorTile);
				C3DHomeRenderer.RestoreFloor(backupFloor);
			}
		});
	}
	
	/**
	 * Positions for any tab value other than the three constants are dropped.
	 */
	final void setCurTypePosition(int tab, int position){
		if(tab == MAT_TAB){
			tab1position = position;
		}else if(tab == PHO_TAB){
			tab2position = position;
		}else if(tab == HIS_TAB){
			tab3position = position;
		}
	}
	
	public C3DViewControler.OnResumeListener onPhotoBackListener = new C3DViewControler.OnResumeListener(){

		@Override
		public void OnPhotoResume(Intent intent) {
			// Only the "floorMatch" action is handled, and the action is cleared afterwards so a
			// later resume does not handle it again. The old photo list is cleared, then the field
			// is pointed at the list from the intent's "FLOORData" extra.
			if(getEnterParam().action != null && intent != null){
				if(getEnterParam().action.equals("floorMatch")){
					List floorList = (List)intent.getSerializableExtra("FLOORData");
					if(floorList != null && !floorList.isEmpty()){
						mPhotoGoodsList.clear();
						mPhotoGoodsList = floorList;
						mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS);
					}else{
						mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS_EMPTY);
					}
					
					getEnterParam().setAction(null);
				}	
			}
		}
		
	};
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts recolouring the image named in obj for the item at position arg1.
			case MSG_FLOOR_BEGIN_ASYN_LOADED:
				String sDataResult = (String)msg.obj;
				dyeFloorAysn(sDataResult, msg.arg1);
				
				break;
				
			case MSG_LOADING_DISMISS:
				stopLoading();
				break;
			case MSG_FLOOR_ASYN_LOADED:
				
				// arg1 is the item's index in the whole list (holder.position), which is also its
				// child index in the container.
				View item = mFloorContainer.getChildAt(msg.arg1);
				if(item != null){
					ViewHolder holder = (ViewHolder)item.getTag();
					
					// The result is used only if the item at that index still shows the dyed image.
					if(holder != null && holder.goods != null && msg.obj.toString().equals(holder.goods.getImage() + "_change")){
					// The relative cache path plus ".jpg" is checked under the "/sdcard/91home"
					// root. If the file exists, the goods is marked so setSelectedFloorMat uses
					// this local file instead of its match URL.
					String changePath = imageManage.getRelativeImagePath(msg.obj.toString()) + ".jpg";
					String localPath = "/sdcard/91home" + changePath;
					File file = new File(localPath);
					if(file.exists()){
						holder.goods.setFilePath(changePath);
						holder.goods.setMatchUrlPath(true);
					
					}
					ImageDisplay.loadWithTag(holder.mImage, (String)msg.obj, null);
					}
					// Only the result for the last photo index dismisses the loading indicator
					// begun in MSG_FLOOR_PHOTOS.
					if(mPhotoGoodsList!= null && msg.arg1 == mPhotoGoodsList.size()-1){
						mHandler.sendEmptyMessage(MSG_LOADING_DISMISS);
					}
				}
				
				break;
			
			// Appends the new page to the cache and renders from mIndex, so only the new items are
			// added, but only while the material tab is checked; otherwise the page is just
			// cached.
			case MSG_FLOOR_MATERIAL:
				ApiResponse response = (ApiResponse)msg.obj;
				stopLoading();
				if(mTabMaterial.isChecked()){
					mCurTab = MAT_TAB;
					if(mFloorGoods != null){
						mFloorGoods.addAll((List)response.getData());
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					}else{
						mFloorGoods = (List)response.getData();
					
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					}
					
				}else if(mFloorGoods != null){
					mFloorGoods.addAll((List)response.getData());
				}
				
				
				break;
			case MSG_FLOOR_PHOTOS:
				// Clears the strip only if photo was already current; the photo tab click has
				// already cleared it when coming from another tab.
				if(mCurTab == PHO_TAB){		//清空之前的数据
					mFloorContainer.removeAllViews();
					mIndex = 0;
					mTmpView = null;
				}
			
				if(mPhotoGoodsList != null && mPhotoGoodsList.size() > 0){
					beginLoading();
				}
				
				mCurTab = PHO_TAB;
				// Resets the selection so the first photo result is highlighted.
				tab2position = 0;		//重置选中的位置
				initFloorItems(getDisplayList(mPhotoGoodsList, mIndex), PHO_TAB);	
				break;
			case MSG_FLOOR_ERROR:
				stopLoading();
				Toast.makeText(mContext, "occur an error when get floor materials", 1000).show();
				
				break;
			
			case MSG_FLOOR_PHOTOS_EMPTY:		//照片没有回传过来
				// With no new photos, switching to the photo tab shows the previous results
				// without dyeing again; the whole list is passed, not a ten-item batch.
				if(mCurTab != PHO_TAB){
					mCurTab = PHO_TAB;
					if(mPhotoGoodsList != null && mPhotoGoodsList.size() > 0){
						initFloorItemsFromDyeOut(mPhotoGoodsList);
					}
					
				}

				
				break;
			case MSG_FLOOR_SELECT:
				// The edit button is visible only while the selected fitment has type 3, the type
				// that setSelectedFloorMat handles as a floor tile.
				if(C3DHomeShowActivity.getSelectedFitment() != null && C3DHomeShowActivity.getSelectedFitment().type == 3){
					editTV.setVisibility(View.VISIBLE);
				}else{
					editTV.setVisibility(View.INVISIBLE);
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	private View.OnClickListener mFloorDesignClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.c3d_floor_design_ok:		//进行材质替换
				// OK applies the highlighted goods only when a fitment is selected in the scene.
				if(C3DHomeShowActivity.getSelectedFitment() != null){
					applyFloor();
				}else{
					Toast.makeText(mContext, R.string.sofa_select_message, 1000).show();
				}
				
				break;
				
			case R.id.c3d_back_btn:
			case R.id.c3d_floor_design_cancel:		//退出方案
				// Back and cancel share this branch; once a floor has been applied, the user is
				// asked whether to keep it.
				if(isShowTips){			//应用过替换材质，提示保存
					showQuitDialog();
					
				}else{			//直接退出
					quitUI();
				}
				break;
				
			case R.id.tabs_floor_photo:			//拍照
				// Opens the camera screen with FROM3D and NUM 9; its results return through
				// dispatchActivityResumeEvent or onPhotoBackListener. The strip is cleared only
				// when coming from another tab.
				Intent intent = new Intent(mContext, TakePhotosBySystemActivity.class);
				intent.putExtra("FROM3D", true);
				intent.putExtra("NUM", 9);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);				//只能有作用一个实例
				mContext.startActivity(intent);
				if(mCurTab != PHO_TAB){			//清空当前显示的商品
					mFloorContainer.removeAllViews();
					mIndex = 0;
					mTmpView = null;
				}
				
				break;
			case R.id.floor_design_top_edit:
				new C3DHomeFitmentRotatePanelView(mContext).add2RootView();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 显示退出对话框
	 */
	final void showQuitDialog(){
		// "是" (yes) quits and keeps the applied floor; "否" (no) quits and queues restoring the
		// floor backed up in add2RootView.
		DialogFactory.showUntitledThreeButtonDialog(mContext, mContext.getResources().getString(R.string.replace_dialog_message), 
				"是", "否", new DialogClickCallback(){
			@Override
			public void onClick(Dialog dialog) {
				quitUI();
			}
			
		} ,new DialogClickCallback(){
			@Override
			public void onClick(Dialog dialog) {
				quitUI();
				restoreFloorTile();
			}
		}, null);
	}
	/*
	 * 加载照片图片并异步换色，返回换色后图片的文件名
	 */
	private String updateFloorImageFromPhoto(String origin, String changUrl, ImageView view, int position){
		// If the original image is not cached yet, the loader gets mHandler and the item position;
		// otherwise the original is shown and dyed at once. Returns the relative path of the dyed
		// image plus ".jpg".
		String filePath = imageManage.getCacheFilePath(changUrl);
		String sdPath = imageManage.getRelativeImagePath(changUrl);
		sdPath += ".jpg";
		if(!imageManage.hasCachedFile(origin)){
			ImageDisplay.loadWithHandler(view, origin, mHandler, position);
		}else{
			ImageDisplay.loadBitmap(view, origin);
			dyeFloorAysn(origin, position);
		}
		
	
		
		return sdPath;
	}

	@SuppressLint("NewApi")
	public void add2RootView() {
		// Setup order matters: imageManage must be set before any item is dyed, and initBtnEvent
		// needs mCurrentView inflated and the renderer in edit mode.
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		imageManage = ChatFileCache.getInstance();
		
		// Fades the panel to 20% opacity while a finger is down on the 3D scene, and restores it
		// on release.
		C3DHomeShowActivity.setOnTouchListener(new C3DViewOnTouchListener(){
			public void onTouch(MotionEvent event){
				int action = event.getAction();
				switch (action){
				case MotionEvent.ACTION_DOWN:
					mCurrentView.setAlpha(0.2f);
					break;
				case MotionEvent.ACTION_UP:
					mCurrentView.setAlpha(1f);
					break;
				}
		}});
		if(!C3DHomeRenderer.IsEditMode()){
			enterEditMode();
		}
		
		initBtnEvent();	
		if(C3DHomeShowActivity.getSelectedFitment() != null && C3DHomeShowActivity.getSelectedFitment().type == 3){
			editTV.setVisibility(View.VISIBLE);
		}else{
			editTV.setVisibility(View.INVISIBLE);
		}
		
		// Queued after initBtnEvent, so the backup is the floor as it was when the picker opened;
		// showQuitDialog restores it.
		backupFloorTile();
	}
	
	@Override
	public boolean dispatchActivityResumeEvent(Intent intent){
		// Handles the "floorMatch" action from the entry param's mMatList and then clears it. Any
		// other resume only marks the photo tab as current.
		if(getEnterParam().action != null && getEnterParam().action.equals("floorMatch")){
			List mList = getEnterParam().mMatList;
			if(mList!= null && !mList.isEmpty()){
				mPhotoGoodsList.clear();
				mPhotoGoodsList.addAll(mList);
				mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS);
			}else{
				mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS_EMPTY);
			}
			getEnterParam().setAction(null);
		}else {
			mCurTab = PHO_TAB;
		}
		
		return true;
	}
	
	@Override
	public boolean dispatchGoodsSelectedEvent(C3DFitment fitment){
		// Goes through mHandler so the edit button visibility is updated in handleMessage.
		mHandler.sendEmptyMessage(MSG_FLOOR_SELECT);
		return true;
	}
	
	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean mapViewOpen){
		// Completes gen2DFloorRoomGraph: once the top view fade ends with the map open, the 2D
		// room graph is generated.
		if(mapViewOpen){		//生成2D户型图
			C3DHomeRenderer.Gen2DRoomGraph();
		}
		return true;
	}
	
	@Override
	public boolean dispatcheDoubleClickSelectedEvent(C3DSelectedObject object){
		// A double click in the scene acts like the OK button, run through mHandler.
		mHandler.post(new Runnable(){
			public void run(){
				if(C3DHomeShowActivity.getSelectedFitment() != null){
					applyFloor();
				}else{
					Toast.makeText(mContext, R.string.sofa_select_message, 1000).show();
				}
			}
		});
		
		return true;
	}
	
	@Override
	public boolean dispatcheOnClickNothingEvent(){
		mHandler.post(new Runnable(){
			public void run(){
				// The warning appears only on the material tab.
				if(mCurTab == MAT_TAB){
					Toast.makeText(mContext, "该区域无法进行换地板操作", 1000).show();
				}
			}
		});
		
		return true;
	}
	
	/*
	 * 显示或者隐藏场景中的家具
	 */
	private void showFitment(final boolean show){
		// Toggles furniture visibility and cloud baking together on the render thread.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run(){
				C3DHomeRenderer.ShowFitment(show);
				C3DHomeRenderer.EnableCloudBake(show);
			}
		});
	}
	
	/*
	 * 更改地面材质
	 */
	private void setSelectedFloorMat(final Goods goods){
		// Runs on the render thread. Type 3 fitments get a floor tile material and type 4 fitments
		// a room-region floor material; other types get no material, though the success toast is
		// still posted. Goods flagged by the dye result use their local file path, others their
		// match URL.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run(){
				if(C3DHomeShowActivity.getSelectedFitment().type == 3){
					if(goods.isMatchUrlPath()){
						C3DHomeRenderer.SetSelectedFloorTileMatTex(null, goods.getFilePath());
					}else{
						C3DHomeRenderer.SetSelectedFloorTileMatTex(goods.getMatchURL(),null);
					}
				}else if(C3DHomeShowActivity.getSelectedFitment().type == 4){
					if(goods.isMatchUrlPath()){
						C3DHomeRenderer.SetSelectedRoomRegionFloorMatTex(null, goods.getFilePath());
					}else{
						C3DHomeRenderer.SetSelectedRoomRegionFloorMatTex(goods.getMatchURL(),null);
					}
				}
				
				mHandler.post(new Runnable() {
					public void run(){
						Toast.makeText(mContext, "材质更换成功", 1000).show();
					}
				});
				
			}
		});
	}
	
	public C3DViewControler.OnResumeListener getOnResumeListener(){
		return onPhotoBackListener;
	}
}
