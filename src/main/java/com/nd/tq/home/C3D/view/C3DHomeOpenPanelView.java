/*
 * Builds a bottom panel of buttons for the 3D home editor. add2RootView inflates the layout, adds
 * it to this view, registers the panel with the controller and wires every button to one click
 * listener that dispatches by view id. Most buttons open other panels or toggle a secondary "more"
 * panel. The smart-decoration button sets the smart flag and either saves and uploads the house
 * first (updateHome) or goes straight to gen2DFloorRoomGraph, which queues a camera transition on
 * the GL thread. When dispatchTopEyeFadeOverEvent later arrives with smart set, it reads the top
 * floor's rooms and opens either a room chooser or IntelligentActivity, then clears smart.
 * Selected goods are forwarded to the activity's handler.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse.House;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class C3DHomeOpenPanelView extends C3DHomeBaseView {

	private int mLayout = R.layout.activity_3dhome_open;
	View morePanel;
	
	public C3DHomeOpenPanelView(Context context) {
        super(context);
	}
	
	public void add2RootView()
    {
		
        mCurrentView = mInflater.inflate(mLayout, null);      
        this.addView(mCurrentView);
        // initBtnEvent must run after inflation, because it looks up the buttons inside
        // mCurrentView.
        mControler.addViewWithFlag(this, 2);
        
        initBtnEvent();
        
    }
	
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.c3d_panel_open_decoration).setOnClickListener(mClickListener);//装修
    	mCurrentView.findViewById(R.id.c3d_panel_open_ceting).setOnClickListener(mClickListener);//墙体设置
    	mCurrentView.findViewById(R.id.c3d_panel_open_smart).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_panel_open_shoppintlist).setOnClickListener(mClickListener);//购物单
    	mCurrentView.findViewById(R.id.c3d_panel_open_smarttpl).setOnClickListener(mClickListener);//智能装修
    	mCurrentView.findViewById(R.id.c3d_panel_open_main).setOnClickListener(mClickListener);//主界面
    	mCurrentView.findViewById(R.id.c3d_panel_open_more).setOnClickListener(mClickListener);//其他
    	mCurrentView.findViewById(R.id.c3d_panle_open_more_close).setOnClickListener(mClickListener);//关闭
    	
    	morePanel = mCurrentView.findViewById(R.id.c3d_panel_open_second_level);
    	// Returning true consumes every touch on the secondary panel, so touches inside it do not
    	// reach the views underneath.
    	morePanel.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    	mCurrentView.findViewById(R.id.c3d_panel_open_search).setOnClickListener(mClickListener);//设计需求
	}
	
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.c3d_panel_open_search:
				// SeekingDesignActivity opens only in debug mode; otherwise only a toast appears.
				if(HomeApplication.debugMode) {
					Intent intentSmart = new Intent(mContext, SeekingDesignActivity.class);
					mContext.startActivity(intentSmart);
				} else {
					ToastUtil.showToastText(mContext, "本期求设计活动已结束");
				}
				break;
			case R.id.c3d_panel_open_shoppintlist://购物单
				Analytics.logAction("12600016000", "");
				
				// An existing goods view is reused. If the controller holds a view of another
				// type, this click does nothing.
				if (mControler.getAddGoodsView() == null) {
					new C3DHomeNewAllGoodsView(mContext).add2RootView();
				} else if (mControler.getAddGoodsView() instanceof C3DHomeNewAllGoodsView) {
					((C3DHomeNewAllGoodsView)mControler.getAddGoodsView()).addToParent();
				}
				break;
			case R.id.c3d_panel_open_decoration:// 装修
				Analytics.logAction("12600017000", "");
				
				C3DFitment fitment = new C3DFitment(); //模型编辑
				C3DHomeFitmentEditSelectedView eview = new C3DHomeFitmentEditSelectedView(mContext,
						fitment, true);
				eview.add2RootView();
				break;
			case R.id.c3d_panel_open_ceting://墙体设置
				Analytics.logAction("12600019000", "");
				ToastUtil.showToastText(mContext, "墙体设计");
				break;
			case R.id.c3d_panel_open_smarttpl://智能装修
				// Smart decoration needs the house to be fully loaded, because
				// dispatchTopEyeFadeOverEvent later reads its rooms.
				if (C3DHomeShowActivity.loadOver) {
					smart = true;
					Analytics.logAction("12600021000", "");
					// A house being created is saved and uploaded before the camera transition.
					// Other entry types go straight to the transition. type must be non-null here.
					if (getEnterParam().type.equals("et.m.create")) {
						// 编辑操作，更新户型
						updateHome();
					} else {
						gen2DFloorRoomGraph();
					}
				} else {
					ToastUtil.showToastText(mContext, "户型未加载完成，请稍后进行智能装修。");
				}
				break;
			case R.id.c3d_panel_open_more: // other按钮
				Analytics.logAction("12600020000", "");
				if (morePanel.getVisibility() == View.GONE) {
					morePanel.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.c3d_panel_open_main://回到主面板
				new C3DHomeMainPanelView(mContext).add2RootView();
				break;
			case R.id.c3d_panle_open_more_close://关闭其他
				if (morePanel.getVisibility() == View.VISIBLE) {
					morePanel.setVisibility(View.GONE);
				}
				break;
			case R.id.c3d_panel_open_smart:
				Analytics.logAction("12600018000", "");
				
				C3DHomeFloorDesignView fview = new C3DHomeFloorDesignView(mContext);
				fview.add2RootView();
				// The new floor-design view's resume listener is handed to the controller.
				mControler.setOnResumelistener(fview.getOnResumeListener());
				break;
			}
		}
	};
	
	@Override
	@SuppressLint("NewApi")
    public boolean dispatchGoodsSelectedEvent(C3DFitment goods)
    {
        // Only goods with a non-empty guid are posted as HOME_EDIT_SELECT_GOODS. The method
        // returns true in every case.
        if(goods.guid != null && !goods.guid.isEmpty()){
        	Message m = new Message();
        	m.obj = goods;
        	m.what = C3DMessage.HOME_EDIT_SELECT_GOODS;
        	
        	C3DHomeShowActivity.mHandler.sendMessage(m);
        }
        
        return true;
    }
	
	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean over) {
		
		// Acts only when the fade has finished and the smart flow was started from this panel.
		// Otherwise it just returns true.
		if(over && smart){
			final C3DHouse house = C3DHomeRenderer.GetCurHouse();
			
			// Uses the last floor (index floorAmount - 1). Each room's type2Name runs here, before
			// the UI work is posted.
			final C3DRoom[] rooms = house.floorArr[house.floorAmount - 1].roomArr;
			for(int i = 0 ; i < rooms.length; i++){
				rooms[i].type2Name();
			}
			
			// Posted to the activity's handler so the new view or activity is started from that
			// handler's thread.
			C3DHomeShowActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(rooms != null && rooms.length > 0){
						if(rooms.length > 1){
							// With more than one room the user picks a room first. With exactly
							// one, IntelligentActivity starts directly with a single-room,
							// all-checked smart-house description built from that room's name and
							// the house area.
							new C3DHomeSmartChooseRoomView(mContext, rooms,house.houseArea).add2RootView();
						}else{
							Intent i= new Intent(mContext,IntelligentActivity.class);
							i.putExtra("houseGuid", C3DHomeShowActivity.gAppContext.guid);
							i.putExtra("isFrom3D", true);
							i.putExtra("enterdata", getEnterParam());
							C3DSmartHouse smartHoust = new C3DSmartHouse();
							smartHoust.setAllCheck(true);
							smartHoust.setHouse(House.SINGLE);
							smartHoust.setHouseType(getResources().getString(rooms[0].name));
							smartHoust.setArea(house.houseArea);
							i.putExtra("SmartHouse", smartHoust);
							
							i.putExtra("ACTIVITY", C3DHomeShowActivity.gAppContext.backClass);
							mContext.startActivity(i);
						}
					} 
				}
			});
			
			// Cleared right after posting, so a later fade event started by another action does
			// not reopen the smart flow.
			smart = false;
			return true;
		}
		return true;
	}
	
	boolean smart;
	/**
	 * Writes three files named after the current guid: the house pack, a screenshot (.jpg) and the
	 * serialized enter parameters (.s) in the user home directory. It then registers a one-shot
	 * end-render listener that uploads the scheme.
	 */
	final void updateHome() {
		String dir = ChatFileCache.getInstance().ensureUserHomeDir();
		if (true) {
			// 保存户型
			String home_file2 = ChatFileCache.getInstance().getLocalHomePath(C3DHomeShowActivity.gAppContext.guid);
			C3DHomeRenderer.SaveHomeToPack(home_file2);
		}
		
		if (true) {
			// 保存户型快照
			String jpg_file = dir + C3DHomeShowActivity.gAppContext.guid + ".jpg";
			C3DHomeRenderer.ScreenShot(jpg_file);
		}
		
		if (true) {
			// 保存enterdata
			String s_file = dir + C3DHomeShowActivity.gAppContext.guid + ".s";
			File f = FileUtils.createParentDirs(s_file);
			try {
				FileOutputStream fos = new FileOutputStream(f);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(C3DHomeShowActivity.gAppContext.mEnterparam);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
			
			@Override
			public void onEndRender() {
				
				// The listener unregisters itself first, so the upload runs only once per
				// updateHome call.
				C3DHomeRenderer.setC3DEndRenderListener(null);
				C3DHouse mHouse = C3DHomeRenderer.getCurHouseWithFitment();
				C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo = mHouse.toJsonByRoom();
				// The upload runs on a new thread, off the render callback. On result code 0 the
				// returned guid replaces guid and guid_bak. The type becomes "et.m.plan", so the
				// next smart click skips saving, and the camera transition starts.
				new Thread() {
					public void run() {
						String oldGuid = C3DHomeShowActivity.gAppContext.guid;
						String newGuid = oldGuid;
						String houseFilePath = ChatFileCache.getInstance().getHomeFileIfExists(C3DHomeShowActivity.gAppContext.guid);
						String screenFilePath = ChatFileCache.getInstance().getJpgFileIfExists(C3DHomeShowActivity.gAppContext.guid);
						
						ApiResponse response = SchemeManager.getInstance().buildRoomScheme(getEnterParam(), newGuid, houseFilePath, screenFilePath);
						if(response.getResultCode()==0){
							C3DHomeShowActivity.gAppContext.guid =(String)response.getData();
							C3DHomeShowActivity.gAppContext.guid_bak = C3DHomeShowActivity.gAppContext.guid;
							getEnterParam().type="et.m.plan";
							gen2DFloorRoomGraph();	
						}
					};
				}.start();
			}
		});
		
	}
	
    /**
     * Queues a screenshot on the GL thread, then posts a TOAST_TIP message with the renderover
     * string to the activity's handler.
     */
    private void screenShot(final String filePath){
    	C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			public void run() {
				C3DHomeRenderer.ScreenShot(filePath);
				
				Message m = new Message();
				m.what = C3DMessage.TOAST_TIP;
				m.arg1 = R.string.renderover;
				C3DHomeShowActivity.mHandler.sendMessage(m);
			}
    	});
    }
    
	/**
	 * The renderer calls run on the GL thread. It fits the camera, then enters edit mode if not
	 * already in it, or otherwise switches to top-eye view. With smart set, the next
	 * dispatchTopEyeFadeOverEvent call finishes the smart-decoration flow.
	 */
	protected void gen2DFloorRoomGraph() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.FitCamera();
				if (C3DHomeRenderer.IsEditMode() == false) {
					C3DHomeRenderer.EnterEditMode(1000);
				} else {
					C3DHomeRenderer.EnterTopEyes(1000);
				}
				
			}
		});
	}
}
