/*
 * Builds a floor-preview screen that switches between a join-model panel and a pull-to-refresh
 * list of schemes, and reloads the house with a new enter parameter when a scheme is joined.
 * add2RootView inflates the layout into mCurrentView, creates the room, then wires the buttons and
 * the list. Those last two steps look up views inside mCurrentView, so they must run after
 * inflation. Scheme pages are fetched on a worker thread and handed to mHandler, which appends
 * them on the thread that created the view. The same handler runs the progress bar's step loop and
 * reacts to the load-over and load-error events from the base class.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class C3DHomeFloorPreviewHandleView extends C3DHomeBaseView {
	
	/**
	 * Guid given at construction; reused by the reload button of the error dialog.
	 */
	String mGuid = null;
	
	//页面元素
	RelativeLayout mJoinContainer;
	RelativeLayout mListContainer;
	TextView mListTilte;
	
	private ListView mSchemeLV;
	/**
	 * Pull-to-refresh wrapper; mSchemeLV is the ListView it holds and is where the adapter is set.
	 */
	PullToRefreshListView mPullLV;
	
	View mViewGap;
	/**
	 * Last page loaded successfully: pull-down resets it to 1, and pull-up raises it by one only
	 * after a status 200 reply.
	 */
	protected int mSchemePage;
	
	/**
	 * Stays null until the first successful reply, and updateListView uses that null to decide
	 * whether to start the first load.
	 */
	List mSchemeList;
	C3DHomeJoinHouseAdapter mSchemeAdapter;
	
	
	//进度条
	C3DHomeMyProgressView mProgressView;
	
	private int mLayout = R.layout.c3d_home_floor_preview_handler_view_layout;
	
	public C3DHomeFloorPreviewHandleView(Context context, String guid) {
		super(context);		
		mGuid = guid;
	}
	
	final void LoadGoods(String guid){
		// Resets and shows the bar before the house load starts; the end of the load comes back
		// through dispatchLoadOverEvent or dispatchLoadErrorEvent.
		mProgressView.setCurrentProgress(0);
		mProgressView.setVisibility(View.VISIBLE);
		
		C3DHomeRenderer.loadHouse();
	}

	
	//初始化按钮事件
	private void initBtnEvent(){
		View backBtn = findViewById(R.id.btnBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				C3DHomeShowActivity.gAppContext.activityGoBack();				
			}
		});

		mJoinContainer = (RelativeLayout)findViewById(R.id.layout_join_model);
		mListContainer = (RelativeLayout)findViewById(R.id.layout_join_list);		
		mListTilte = (TextView)findViewById(R.id.text_singlemodel_title);		
		mViewGap = (View)findViewById(R.id.view_split_gap);
		
		
		// Found through mCurrentView, so add2RootView must have inflated it first.
		View btn = mCurrentView.findViewById(R.id.btn_model_handle);
		btn.setOnClickListener(mSinglePreviewHandleClickListener);

		btn = mCurrentView.findViewById(R.id.btn_list_handle);
		btn.setOnClickListener(mSinglePreviewHandleClickListener);
		
		
		//progress		
		mProgressView = (C3DHomeMyProgressView) findViewById(R.id.progress_loading);
		
		mProgressView.setColors(mContext.getResources().getColor(R.color.first_progress_color), mContext.getResources().getColor(R.color.second_progress_color),0);
		mProgressView.setCurrentProgress(0);
		// Ten steps in all; the auto-update listener below walks toward this total.
		mProgressView.setTotalProgress(10);	
		
		// Each step below the total schedules the next one 100 ms later. For example, at 3 of 10
		// it sends arg1 4. At 9, the value becomes 10, which is not below 10, so nothing is queued
		// and the bar waits for MSG_TOTAL_PROGRESSVIEW_AUTO. At 10 of 10, pending steps are
		// cancelled and the bar is hidden after 200 ms.
		mProgressView.setDisplayAutoListener(new C3DHomeMyProgressView.onAutoUpdateListener() {
			
			@Override
			public void updateUI(int currentProgress, int totalProgress) {
				if (currentProgress == totalProgress && totalProgress>0) {
					//stop auto update, hide later
					mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
				}
				else {
					currentProgress ++;
					if (currentProgress < totalProgress) {
						sendMsg(currentProgress, MSG_UPDATE_PROGRESSVIEW_AUTO, 100);
					}
				}			
			}
		});
	}
	
	//listener	
	private View.OnClickListener mSinglePreviewHandleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Hides the join panel, the gap and the back button, shows the list, and loads the
			// list only the first time it is shown.
			case R.id.btn_model_handle:
			{
				mJoinContainer.setVisibility(View.GONE);
				mViewGap.setVisibility(View.GONE);
				mListContainer.setVisibility(View.VISIBLE);
				
				mCurrentView.findViewById(R.id.btnBack).setVisibility(View.GONE);
				mListTilte.setText(R.string.handle_preview_join);
				
				//请求列表
				updateListView();
			}
				break;

			// Reverses the model button: the join panel and back button come back and the list is
			// hidden, while the loaded list data is kept.
			case R.id.btn_list_handle:
			{
				mJoinContainer.setVisibility(View.VISIBLE);
				mViewGap.setVisibility(View.VISIBLE);
				mListContainer.setVisibility(View.GONE);
				
				mCurrentView.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
			}
				break;
			default:
				break;
			}			
		}
	};
	
	
	private void initListView() {
		mPullLV = (PullToRefreshListView)mCurrentView.findViewById(R.id.scheme_list_layout);
		
		mSchemeLV = mPullLV.getRefreshableView();
		
		//pulltorefresh
		mPullLV.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				initSchemeList(true);		
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {						
				initSchemeList(false);	
			}

		});
		// Pull-down reloads from page 1 and pull-up asks for the next page, both through
		// initSchemeList.
		mPullLV.setPullLoadEnabled(true);
		mPullLV.setPullRefreshEnabled(true);
		
		
		setLastUpdateTime(mPullLV);
		//ListView
		mSchemeAdapter = new C3DHomeJoinHouseAdapter(mContext, null);
		mSchemeAdapter.setOnJoinHouseListener(new C3DHomeJoinHouseAdapter.OnJoinHouseListener() {
			
			@Override
			public void onJoin(String guid, String title) {
				joinGoodsToHouse(guid, title);
			}
		});
		
		
		mSchemeLV.setDivider(mContext.getResources().getDrawable(R.drawable.listview_devider));
		mSchemeLV.setDividerHeight(mContext.getResources().getDimensionPixelSize(R.dimen.scheme_list_item_divider_height));
		mSchemeLV.setSelector(mContext.getResources().getDrawable(R.drawable.listview_devider));
		
		mSchemeLV.setAdapter(mSchemeAdapter);
	}
	
	
	
	/**
	 * 更新商品
	 */
	final void joinGoodsToHouse(String guid, String title) {

		// Stores the chosen scheme's guid on the shared activity context before the house is
		// reloaded.
		C3DHomeShowActivity.gAppContext.guid = guid;		
		
		// A new parameter, so no field of the previous scene carries over except the goods copied
		// below.
		C3DEnterParam param = new C3DEnterParam(); //旧的内容都已经清零		
		
		param.modelType = "house";		
		param.type = "et.m.plan";
		param.title = title;
		param.load = "";
		param.is_save = true;
		
		// action
		param.action = "floorDes";
		// goods
		param.mGoods = getEnterParam().mGoods;
		//actiontype
		if (getEnterParam() != null && getEnterParam().mGoods != null) {
			// Goods whose three category ids count as floor get action type "wall", others get
			// "preview"; with no goods, actionType keeps the default of C3DEnterParam.
			if(TextureFlag.isFloor(getEnterParam().mGoods.getCid0(), getEnterParam().mGoods.getCid1(), getEnterParam().mGoods.getCid2()))
				param.actionType = "wall";
			else {
				param.actionType = "preview";
			}
		}
		
		// The parameter must be set before loadHouse so that the reload uses it.
		setEnterParam(param);
		
		C3DHomeRenderer.loadHouse();
	}
	
	//请求列表
	final void initSchemeList(final boolean isPullDown) {		

		new Thread() {
			public void run() {
				super.run();

				SchemeManager schemeManager = SchemeManager.getInstance();

				// Page to request, with 5 items per page: pull-down always asks for 1, and pull-up
				// after page 2 asks for 3.
				final int target = isPullDown ? 1: (mSchemePage + 1);
				final  ApiResponse req = schemeManager.listSchemes(target, 5);
				// The list and the page counter change only on status 200; any other status leaves
				// both as they were.
				if (req.getStatusCode() == 200) {
					//如果列表为空
					if (mSchemeList == null ) {
						mSchemeList = new LinkedList();						
					}
					
					if (isPullDown) {
						mSchemePage = 1;
						// Cleared here on the worker thread, so the handler's addAll on a
						// pull-down leaves only page 1 in the list.
						mSchemeList.clear();
					}
					else {
						++mSchemePage;
					}
					Message msg = new Message();
					msg.obj = req;
					msg.what = MSG_INIT_SCHEME_LIST;					
					mHandler.sendMessage(msg);					
					
				} else {
					// The failure path also has to end both refresh states and the loading
					// indicator, or the list would stay in its refreshing state.
					mHandler.post(new Runnable() {
						public void run() {						
							stopLoading();		
							mPullLV.onPullDownRefreshComplete();
							mPullLV.onPullUpRefreshComplete();
							Toast.makeText(mContext, "load error", 1000).show();		
						}						
					});
				}
			}
		}.start();
	
	}

	protected void finishPullToRefresh(PullToRefreshListView view) {
		view.onPullDownRefreshComplete();
		view.onPullUpRefreshComplete();
		
		setLastUpdateTime(view);		
	}   	    
	
	/////////////////消息处理envents
    private final int MSG_INIT_SCHEME_LIST = 0;
    private final int MSG_UPDATE_PROGRESSVIEW_AUTO = 1;   
    private final int MSG_TOTAL_PROGRESSVIEW_AUTO = 2;  
    private final int MSG_DISMISS_PROGRESSVIEW_AUTO = 3;  
    private final int MSG_LOAD_GOODS_ERROR = 4;  
    
	/**
	 * Runs on the thread that created the view, so the worker thread and the progress listener
	 * change the UI only through this handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case MSG_INIT_SCHEME_LIST :
			{
				
				finishPullToRefresh(mPullLV);
				
				ApiResponse response = (ApiResponse)msg.obj;
				List schemeList = (List)response.getData();
				
				// Appends the new page and hands the whole list back to the adapter.
				mSchemeList.addAll(schemeList);
				mSchemeAdapter.setData(mSchemeList);
				
				stopLoading();				
			}	
			break;	
			// arg1 carries the step number set by sendMsg.
			case MSG_UPDATE_PROGRESSVIEW_AUTO :
			{
				if (mProgressView != null) {
					mProgressView.setCurrentProgress(msg.arg1);	
				}				
				
			}
			break;	
			case MSG_TOTAL_PROGRESSVIEW_AUTO :
			{
				if (mProgressView != null) {
					// Jumps the bar to its total once the house has finished loading.
					mProgressView.setCurrentProgress(mProgressView.getTotalProgress());
				}
			}
			break;	
			case MSG_DISMISS_PROGRESSVIEW_AUTO :
			{
				if (mProgressView != null ) {
					mProgressView.setVisibility(View.GONE);
				}
			}
			break;	
			case MSG_LOAD_GOODS_ERROR :
			{
				// Hides the bar and offers to reload with the guid given at construction.
				if (mProgressView != null ) {
					mProgressView.setVisibility(View.GONE);
				}
				
				showErrorloadDialog();				
			}
			break;
			default:
				break;
			}			
								
		}
	};
	
	//load error dialog
	final void showErrorloadDialog() {
		
		// The first callback reloads through LoadGoods and then dismisses the dialog; the other
		// two have empty bodies.
		DialogFactory.showUntitledThreeButtonDialog(mContext,
				mContext.getResources().getString(R.string.c3d_error_loaded),
				mContext.getResources().getString(R.string.c3d_reload),
				mContext.getResources().getString(R.string.back), 
				new DialogClickCallback() {						
					@Override
					public void onClick(Dialog dialog) {
						LoadGoods(mGuid);

						dialog.dismiss();						
					}
				},
				new DialogClickCallback() {						
					@Override
					public void onClick(Dialog dialog) {	
					}
				},
				new DialogClickCallback() {						
					@Override
					public void onClick(Dialog dialog) {				
					}
				});
	}
    
	/**
	 * 延迟发送一条消息
	 */
	final void sendMsg(int arg1,int what, int delayMillis) {
		// Packs the step number into arg1 so MSG_UPDATE_PROGRESSVIEW_AUTO can apply it after the
		// delay.
		Message message = new Message();
		message.arg1 = arg1;
		message.what = what;
		
		mHandler.sendMessageDelayed(message,delayMillis);
	}
		
	//////start loading over event base class function
	@Override
	public boolean dispatchLoadOverEvent() {
		//设置全进度
		mHandler.sendEmptyMessage(MSG_TOTAL_PROGRESSVIEW_AUTO);
		return true;
	}
		
	@Override
	public boolean dispatchLoadErrorEvent() {
		mHandler.sendEmptyMessage(MSG_LOAD_GOODS_ERROR);
		return true;
	}
	////////////////显示列表，首次显示时启动刷新
	final void updateListView() {
		// On first display, shows the loading indicator and asks the pull view for a pull-down
		// refresh after 100 ms; later displays only show the existing list.
		if (mSchemeList == null ) {
			beginLoading();
			//启动刷新列表
			mSchemeLV.setVisibility(View.VISIBLE);
			mPullLV.doPullRefreshing(true, 100);
		}
		else {
			mSchemeLV.setVisibility(View.VISIBLE);
		}		
	}
	
 	
	public void add2RootView() {
		// Inflated without a parent and then added to this view; the fields set up later depend on
		// this view tree.
		mCurrentView = mInflater.inflate(mLayout, null);		
		
		addView(mCurrentView);		
		mControler.addViewWithFlag(this, 2);
		
		// Builds the room from the length, width and room type of the current enter parameter
		// before the buttons and list are wired.
		createRoom(getEnterParam().length, getEnterParam().width,getEnterParam().roomType, false);
		
		initBtnEvent();
		initListView();
	}	
}
