/*
 * Shows the action panel for the furniture item currently selected in the 3D home scene. It offers
 * buttons to rotate, replace, delete, edit or close the selection, and to search for similar
 * goods. add2RootView inflates the layout, registers the panel with the controller, reads the
 * selected guid and fitment from C3DHomeShowActivity, then wires the buttons, favourite icon and
 * title. Scene callbacks and the worker thread that loads goods details do not touch views
 * directly. They post messages to mHandler, which swaps panels or refreshes this one on the thread
 * that constructed the view. add2RootView must run before anything that reads mCurrentView.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;

public class C3DHomeFitmentSelectedPanelView extends C3DHomeBaseView {
	
	private ImageView mC3dFavImage;
	private boolean mFav;
	
	private int mLayout = R.layout.c3d_home_model_selected_fitment_layout;
	/**
	 * One listener serves every button and branches on the view id. Several branches log an
	 * analytics action before replacing this panel by calling add2RootView on another panel.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {            
        public void onClick(View view) {
        	switch (view.getId()) {
			case R.id.c3d_minchange_btn:
				Analytics.logAction("12600009000", "");
				new C3DHomeFitmentRotatePanelView(mContext).add2RootView();
				break;
			case R.id.c3d_fav_btn:
				Toast.makeText(mContext, "99\u541b\u8fd8\u5728\u5b8c\u5584\uff0c\u656c\u8bf7\u671f\u5f85\uff01", 1000).show();
				break;
			// The selection is cleared in the renderer, through the GL queue, before the main
			// panel is shown again.
			case R.id.c3d_close_btn:
				setUnSelect();
				new C3DHomeMainPanelView(mContext).add2RootView();
				break;
			case R.id.c3d_replace_btn:
				Analytics.logAction("12600013000", "");
				new C3DHomeSelectedGoodsReplaceView(mContext, mGuid).add2RootView();
				break;
			case R.id.c3d_del_btn:
				showDelConfirmDialog();
				break;
			case R.id.c3d_edit_btn:
				Analytics.logAction("12600014000", "");
				enterEditMode();
				break;
			case R.id.c3d_more_btn:
				Analytics.logAction("12600012000", "");
				Toast.makeText(mContext, "99\u541b\u8fd8\u5728\u5b8c\u5584\uff0c\u656c\u8bf7\u671f\u5f85\uff01", 1000).show();
				break;
			// This id only receives the listener when initBtnEvent finds the application ready.
			case R.id.c3d_minpicker_btn:
				initGoodsInfo(mGuid);
				break;
			default:
				break;
			}
        }
    };

	/**
	 * These codes are private to mHandler. Code 130 is handled as a literal in the same switch.
	 */
	private final int MSG_SELECTED_GOODS_INFO = 0;
    private final int MSG_SELECTED_GOODS_MOVE = 1;
	private final int MSG_SELECTED_GOODS_CHANGE = 2;
	
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this view. Messages
     * from the goods-detail thread and from the dispatch callbacks are therefore handled on that
     * thread.
     */
    Handler mHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
				case MSG_SELECTED_GOODS_INFO:
					// goods is null when the request did not return status 200, and the search
					// then runs with an empty key. For example, color "red", style "modern" and
					// cid2 name "sofa" give the key "red modern sofa".
					stopLoading();
					Goods goods=(Goods)msg.obj;
					if(goods!=null){
						String searchKey=goods.getColor()+" "+goods.getStyle()+" "+goods.getCid2Name();
						Analytics.launchTaobaoSearch(getContext(),searchKey,true,"bh.click","et.m.s.menu",goods.getCid2Name());
					}else{
						Analytics.launchTaobaoSearch(getContext(),"",true,"bh.click","et.m.s.menu","");
					}
					break;
				case MSG_SELECTED_GOODS_MOVE:
					C3DFitment fit = (C3DFitment) msg.obj;
					new C3DHomeFitmentEditSelectedView(mContext, fit).add2RootView();
					break;
				case MSG_SELECTED_GOODS_CHANGE:
					C3DFitment f = (C3DFitment) msg.obj;
					// Selecting the fitment that is already shown is ignored.
					// dispatchGoodsSelectedEvent only posts this message for a non-empty guid, so
					// f.guid is not null here.
					if (!f.guid.equals(mGuid)) {
						mSelectFit = f;
						updateSelectPanel(f.guid, f.name);
					}
					break;
    			case 130: 
    				new C3DHomeMainPanelView(mContext).add2RootView();
    				break;
			default:
				break;
			}
    	}
    };
	
    /**
     * Requires mCurrentView to be inflated. It also captures mC3dFavImage, which
     * initSelectedFavImage writes to later.
     */
    private void initBtnEvent() {
    	mCurrentView.findViewById(R.id.c3d_close_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_more_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_replace_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_minchange_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_fav_btn).setOnClickListener(mClickListener);
    	mC3dFavImage = (ImageView) mCurrentView.findViewById(R.id.c3d_fav_btn_image);
    	mCurrentView.findViewById(R.id.c3d_del_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.c3d_edit_btn).setOnClickListener(mClickListener);
    	// The picker button is made visible and clickable only while the application's ready flag
    	// is set.
    	if(HomeApplication.getInstance().ready){
			mCurrentView.findViewById(R.id.c3d_minpicker_btn).setVisibility(View.VISIBLE);
			mCurrentView.findViewById(R.id.c3d_minpicker_btn).setOnClickListener(mClickListener);
    	}
    }
    
    /**
     * With no guid, nothing is changed. Otherwise the icon reflects whether GoodsCache already
     * holds this guid. This must run after initBtnEvent has set mC3dFavImage.
     */
    private void initGoodsFav() {
		if(mGuid != null) {
			mFav = GoodsCache.getInstance().containsGoods(mGuid);
			initSelectedFavImage(mFav);
		}
	}
    
    /**
     * beginLoading here is paired with stopLoading in the MSG_SELECTED_GOODS_INFO handler. A null
     * guid does neither and sends no message.
     */
    final void initGoodsInfo(final String guid){
		if (guid!=null) {
			beginLoading();
		
			new Thread(){
				public void run() {
					Goods g=null;
					ApiResponse res=GoodsCache.getInstance().loadNearbyStoreGoodsDetail(guid,"");
					// Any status other than 200 leaves g null, and a null message object is still
					// sent so the loading indicator stops.
					if (res.getStatusCode()==200) {
						g=(Goods)res.getData();
					}
					Message msg=new Message();
					msg.obj=g;
					msg.what=MSG_SELECTED_GOODS_INFO;
					mHandler.sendMessage(msg);
				}
			}.start();
			
		}
    }
    
    private void initSelectedFavImage(boolean fav) {
		if (fav) {
			mC3dFavImage.setImageResource(R.drawable.ic_favorite);
		} else {
			mC3dFavImage.setImageResource(R.drawable.mine_ic_private_column_btn_favorites_selector);
		}
	}
    
	/**
	 * Both cache calls run off the calling thread. The outcome is passed as a string resource id
	 * in arg1 of a TOAST_TIP message to the activity's handler.
	 */
	private void saveFavResult(final boolean fav) {
		new Thread() {
			public void run() {
				super.run();
				
				Message msg = new Message();
				if (fav) {
					if (GoodsCache.getInstance().loadGoodsById(mGuid).getStatusCode() == 200) {
						msg.arg1 = R.string.mine_collect_success;
					} else {
						msg.arg1 = R.string.mine_collect_failure;
					}
				} else {
					if (GoodsCache.getInstance().deleteGoods(mGuid).getStatusCode() == 200) {
						msg.arg1 = R.string.mine_collect_delete_goods_success;
					} else {
						msg.arg1 = R.string.mine_collect_delete_goods_failure;
					}
				}
				msg.what = C3DMessage.TOAST_TIP;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	private void setGoodTitle(String title) {
		// A null or empty title leaves the existing text and its visibility unchanged.
		if (!TextUtils.isEmpty(title)) {
			TextView text = (TextView)mCurrentView.findViewById(R.id.mine_title_text);
			text.setText(title);
			text.setVisibility(View.VISIBLE);
		}
	}
	
	final void setUnSelect(){
		// Renderer calls are queued onto the GL surface's thread rather than run on the caller's
		// thread.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() { 
            public void run() {                    
                 C3DHomeRenderer.Unselect();
            } 
       });    	
	}
	
	final void showDelConfirmDialog(){
		// Only the first callback is supplied, and it logs and deletes the selection. The two
		// remaining callback arguments are null.
		DialogFactory.showUntitledThreeButtonDialog(
				mContext, 
				mContext.getResources().getString(R.string.alert_del_c3d_fitment), 
				mContext.getResources().getString(R.string.del), 
				mContext.getResources().getString(R.string.Cancel),
				new DialogClickCallback() {
					
					@Override
					public void onClick(Dialog dialog) {
						Analytics.logAction("12600011000", "");
						delSelectedFitMent();
					}
				}, null, null);
    	
	}
	
	public C3DHomeFitmentSelectedPanelView(final Context context) {
		super(context);
	}
	
	/**
	 * mGuid is the guid of the fitment the panel currently shows. refresh and
	 * MSG_SELECTED_GOODS_CHANGE compare against it.
	 */
	String mGuid;
	C3DFitment mSelectFit = null;
	/**
	 * The order matters: the view must exist before buttons are wired, and initBtnEvent must run
	 * before initGoodsFav, which uses the image it captured.
	 */
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		mGuid = C3DHomeShowActivity.getSelectedGuid();
		mSelectFit = new C3DFitment(C3DHomeShowActivity.getSelectedFitment());
		initBtnEvent();
		initGoodsFav();
        if (mSelectFit != null) {
            setGoodTitle(mSelectFit.name);
        }
	}

	@Override
	@SuppressLint("NewApi")
	public boolean dispatchGoodsSelectedEvent(C3DFitment fit) {
		// A non-empty guid means another fitment was picked, and that change is posted to this
		// panel's handler. A null or empty guid asks the activity to show the main panel, with
		// arg1 set to 0. The method returns true in both cases.
		if (fit.guid != null && !fit.guid.isEmpty()) {
			Message MoveGoodsMsg = new Message();
			MoveGoodsMsg.obj = fit;
			MoveGoodsMsg.what = MSG_SELECTED_GOODS_CHANGE;
			mHandler.sendMessage(MoveGoodsMsg);
		} else {
			Message msg = new Message();
			msg.what = C3DMessage.ADD_HOME_MAINPANEL;
			msg.arg1 = 0;
			C3DHomeShowActivity.mHandler.sendMessage(msg);
		}
		return true;
	}
	
    @Override
    public boolean dispatchTopEyeFadeOverEvent(boolean isFadeUp) {
    	// Only a fade-up acts: it reads the renderer's selected fitment and opens the edit view
    	// through the handler. A fade-down does nothing.
    	if(isFadeUp){
	    	// move product, enter EditSelectedFitmentView.
    		C3DFitment fit = C3DHomeRenderer.GetSelectedFitment();
	    	Message MoveGoodsMsg = new Message(); 
	    	MoveGoodsMsg.obj = fit;
	    	MoveGoodsMsg.what = MSG_SELECTED_GOODS_MOVE;
	        mHandler.sendMessage(MoveGoodsMsg);
    	}
        return true;
    }
	
    @Override
    public boolean dispatcheLongPressSelectedEvent(){
    	// The main panel is posted rather than added here, so it is added on the handler's thread.
    	// The return value comes from the base class.
    	mHandler.sendEmptyMessage(130);
    	return super.dispatcheLongPressSelectedEvent();
    }
    
	public void refresh(String guid, String name) {
		// guid must not be null. Passing the guid already shown is a no-op.
		if (!guid.equals(mGuid)) {
			updateSelectPanel(guid, name);
		}
	}
	
	protected void updateSelectPanel(String guid, String name) {
		// mGuid is assigned first because initGoodsFav reads it.
		mGuid = guid;
    	initGoodsFav();
        setGoodTitle(name);
	}
	
}
