/*
 * Runs the 3D home-design screen's UI from a message queue. handleMessage maps each C3DMessage
 * code to an action: showing or hiding the loading view, pushing panel views through the
 * activity's controller, showing toasts, or opening dialogs. Work that touches the renderer is
 * queued onto the GL thread, and results come back as messages sent to
 * C3DHomeShowActivity.mHandler or posted to this handler. Saving runs as a chain: the renderer
 * writes the pack and screenshot, an end-of-render listener runs once and clears itself, and then
 * either UPDATE_HOME_FILE uploads through SchemeManager or a worker thread uploads the marker
 * through GoodsApi. The GL, worker and UI threads all read and write state on the shared
 * gAppContext and its mEnterparam.
 */
package com.nd.tq.home.C3D;

import static com.nd.tq.home.C3D.C3DHomeShowActivity.cHomeGLSurfaceQueueEvent;
import static com.nd.tq.home.C3D.C3DHomeShowActivity.gAppContext;
import static com.nd.tq.home.C3D.C3DHomeShowActivity.loadingViewShow;
import static com.nd.tq.home.C3D.C3DHomeShowActivity.mHandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.C3D.view.C3DHomeChooseRoomView;
import com.nd.tq.home.C3D.view.C3DHomeFitmentEditSelectedView;
import com.nd.tq.home.C3D.view.C3DHomeFitmentSelectedPanelView;
import com.nd.tq.home.C3D.view.C3DHomeFloorChooseRoomView;
import com.nd.tq.home.C3D.view.C3DHomeFloorDesignView;
import com.nd.tq.home.C3D.view.C3DHomeFloorPreviewHandleView;
import com.nd.tq.home.C3D.view.C3DHomeGoodsSinglePreviewHandleView;
import com.nd.tq.home.C3D.view.C3DHomeMainPanelView;
import com.nd.tq.home.C3D.view.C3DHomeMarkerNoPaperView;
import com.nd.tq.home.C3D.view.C3DHomeMarkerPublicView;
import com.nd.tq.home.C3D.view.C3DHomeRoomPerspectiveView;
import com.nd.tq.home.C3D.view.C3DHomeSmartLoadingView;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.SchemeCategory;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class C3DHandler extends Handler {

	/**
	 * Runs on the GL thread. It enables furniture resource download when the entry model type is
	 * "jiaju", and house resource download otherwise, including when there is no enter param.
	 */
	final void enableResDown(){
		C3DHomeShowActivity.gAppContext.mGLView.queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				if (getEnterParam() != null && getEnterParam().modelType.equals("jiaju")) {
					C3DHomeRenderer.EnableFitmentResDown();
				} else {
					C3DHomeRenderer.EnableHouseResDown();
				}
			}
		});
	}
	
	/**
	 * Returns the entry parameters held on the shared activity context. enableResDown and
	 * ADD_FLOORDESIGN_PANEL check the result for null before use.
	 */
	final C3DEnterParam getEnterParam(){
		return C3DHomeShowActivity.gAppContext.mEnterparam;
	}

	/**
	 * Resets progress to zero, then sends two messages. CLEAR_TOP_CHILD_VIEW is queued first, so
	 * the old top view is removed before ADD_HOME_MAINPANEL adds a new main panel with arg1 set to
	 * 1.
	 */
	final void retryLoadHome(String guid){
		C3DHomeShowActivity.gAppContext.controler.setProgress(0);
		sendEmptyMessage(C3DMessage.CLEAR_TOP_CHILD_VIEW);
		Message msg = new Message();
		msg.what = C3DMessage.ADD_HOME_MAINPANEL;
		msg.arg1 = 1;
		sendMessage(msg);
	}
	
	/**
	 * On the GL thread, writes the home pack to the guid's local path, and again to the DIY path
	 * in DIY mode. It then screenshots to <guid>.jpg, refreshes the room JSON and serializes the
	 * enter param to <guid>.s. The upload or exit waits for the next end-of-render callback.
	 */
	final void saveHomeAndScreenShot(){
		cHomeGLSurfaceQueueEvent(new Runnable() { 
			
			@Override
			public void run() {				
				String homeJpgFileName, homePackName;
				
				// The .jpg and .s paths are built by plain string concatenation onto this
				// directory value.
				String homeDir = ChatFileCache.getInstance().ensureUserHomeDir();
				
				homePackName = ChatFileCache.getInstance().getLocalHomePath(gAppContext.guid);
				C3DHomeRenderer.SaveHomeToPack(homePackName);

				if (gAppContext.mEnterparam.isDiyMode)
				{
					homePackName = ChatFileCache.getInstance().getDiyLocalHomePath(gAppContext.guid);
					C3DHomeRenderer.SaveHomeToPack(homePackName);
				}

				homeJpgFileName = homeDir + gAppContext.guid + ".jpg";
				C3DHomeRenderer.ScreenShot(homeJpgFileName);
				
				String 	filePath = homeDir + gAppContext.guid + ".s";
		        File	file = FileUtils.createParentDirs(filePath);
		        
		        // roomInfo and roomResourceInfo are refreshed before serialization. The .s file
		        // and the later UPDATE_HOME_FILE upload both read these two fields.
		        C3DHouse curHouse = C3DHomeRenderer.getCurHouseWithFitment();
				gAppContext.mEnterparam.roomInfo = curHouse.toJsonByRoom();
				gAppContext.mEnterparam.roomResourceInfo = curHouse.toJsonByRoomResource();
		        
		        FileOutputStream fo;
				// A failed write is only printed, and the listener below is still registered.
				try {
					fo = new FileOutputStream(file);
					ObjectOutputStream oos = new ObjectOutputStream(fo);
					oos.writeObject(gAppContext.mEnterparam);
					oos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		        
		        // Registered after SaveHomeToPack and ScreenShot were requested, so the follow-up
		        // runs when the renderer next reports the end of a render.
		        C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
					@Override
					public void onEndRender() {						 											
						// Unregisters itself first, so it handles a single end-of-render callback.
						C3DHomeRenderer.setC3DEndRenderListener(null);
						
						// On Wi-Fi, the upload is deferred 200 ms through UPDATE_HOME_FILE. On any
						// other connection nothing is uploaded: the loading view is hidden, the
						// activity goes back, and a string-resource toast is shown, in that order.
						if (NetworkUtils.isWifiConnected(gAppContext)) {
							mHandler.sendEmptyMessageDelayed(C3DMessage.UPDATE_HOME_FILE, 200);
						} else  {
							Message msg = new Message();
							msg.what = C3DMessage.LOADING_DISMISS;			
	    					C3DHomeShowActivity.mHandler.sendMessage(msg);
	    					
	    					Message goBackMsg = new Message();
	    					goBackMsg.what = C3DMessage.GOBACK_ACTIVITY;
	    					C3DHomeShowActivity.mHandler.sendMessage(goBackMsg);
	    					
	    					Message toastMsg = new Message();
	    					toastMsg.what = C3DMessage.TOAST_TIP;
	    					toastMsg.arg1 = 2131100113;
	    					C3DHomeShowActivity.mHandler.sendMessage(toastMsg);
						} 
					}				
				});
			}
		});
	}
	
	/**
	 * Holds the non-Wi-Fi download prompt, so a RES_DOWNLOAD that arrives while it is showing does
	 * not open a second one.
	 */
	AlertDialog myDialog;

	/**
	 * When offline, shows a toast, clears guid_bak and opens no dialog. When online, opens a
	 * three-button dialog. The first button retries through retryLoadHome and dismisses; the other
	 * two only clear guid_bak.
	 */
	private void showErrorDialog(){
		Context context = gAppContext;
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showToastText(context, "网络不可用");
			gAppContext.guid_bak = "";
			return;
		}				
		
		DialogFactory.showUntitledThreeButtonDialog(
				context,
				context.getResources().getString(2131100096),
				context.getResources().getString(2131100094),
				context.getResources().getString(2131100095),
				new DialogClickCallback() {
					
					@Override
					public void onClick(Dialog dialog) {
						retryLoadHome(gAppContext.guid);
						dialog.dismiss();
					}
				}, new DialogClickCallback() { 
					
					@Override
					public void onClick(Dialog dialog) {
						gAppContext.guid_bak = "";
					}
				}, new DialogClickCallback() { 
					
					@Override
					public void onClick(Dialog dialog) {
						gAppContext.guid_bak = "";
					}
				});
	}
	
	/**
	 * With no network, shows a toast and returns without touching guid_bak. On Wi-Fi, download is
	 * enabled immediately. On another connection, the user is asked first.
	 */
	private void showResDownloadDialog(){
		if (!NetworkUtils.isNetworkAvailable(C3DHomeShowActivity.gAppContext)) {
			ToastUtil.showToastText(C3DHomeShowActivity.gAppContext, "网络不可用");
			return;
		}				
		if (!NetworkUtils.isWifiConnected(gAppContext)) {
			if (myDialog == null || !myDialog.isShowing()) {
				// The dialog is recreated only when none exists or the last one is no longer
				// showing.
				myDialog = (new AlertDialog.Builder(C3DHomeShowActivity.gAppContext)).create();
				// Window features are requested before show(). The custom layout is set after
				// show(), which replaces the content AlertDialog installs while showing, so the
				// buttons can only be found after that.
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				myDialog.show();
				myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
				myDialog.getWindow().setContentView(
						2130903291);
				Button btnConfirm = (Button) myDialog.getWindow()
						.getDecorView().findViewById(R.id.home_res_download_confirm);
				btnConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// confirm download
						enableResDown();
						myDialog.dismiss();
					}
				});
				Button btnCancel = (Button) myDialog.getWindow()
						.getDecorView().findViewById(R.id.home_res_download_cancel);
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declining the download clears guid_bak, as the error dialog's decline
						// buttons do.
						gAppContext.guid_bak = "";
						myDialog.cancel();
					}
				});
			}
		} else {
			enableResDown();
		}		
	}
	
	/**
	 * The first button saves through the marker path for type "et.m.static.ar" and through the
	 * pack-and-screenshot path otherwise. The second discards: it clears guid_bak, deletes the DIY
	 * pack in DIY mode and leaves. The third button has no callback.
	 */
	private void showSaveDialog(){
		final Context context = gAppContext;
		DialogFactory.showUntitledThreeButtonDialog(
				context,
				context.getResources().getString(
						2131099915),
				context.getResources().getString(
						2131099828),
				context.getResources().getString(
						2131099829), new DialogClickCallback() {

					@Override
					public void onClick(Dialog dialog) {
				
						if(getEnterParam().type.equals("et.m.static.ar")){
							saveHomeAndUpdateMarker();
						}else{
							saveHomeAndScreenShot();
						}
						
						dialog.dismiss();
						// The loading view is shown after the save is queued. UPDATE_DESIGN,
						// LOADING_DISMISS, FILE_BROKEN or the marker result later hides it.
						C3DHomeShowActivity.loadingViewShow(true);
					}
				}, new DialogClickCallback() {

					@Override
					public void onClick(Dialog dialog) {
						gAppContext.guid_bak = "";
						if (gAppContext.mEnterparam.isDiyMode)
							deleteHome(gAppContext.guid);
						gAppContext.activityGoBack();
					}
				}, null);
	}

	/**
	 * Deletes local.home from the DIY directory.
	 */
	protected void deleteHome(String guid) {
		String localPack = ChatFileCache.getInstance().getDiyDir()
				+ "local.home";
		FileUtils.deleteFile(localPack);
	}
	

	/**
	 * Each case handles one message code on this handler's looper thread. Codes not listed fall
	 * through to default and are ignored.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case C3DMessage.RES_DOWNLOAD:
			showResDownloadDialog();
			break;
		case C3DMessage.LOADING_SHOW:
			Log.e("hejian", "C3DMessage.LOADING_SHOW =" +  C3DHomeShowActivity.gAppContext.controler.getCurState());
			// The loading view is shown only while the controller's current state is false, and
			// only if a loading view exists.
			if(!C3DHomeShowActivity.gAppContext.controler.getCurState()){
				if (C3DHomeShowActivity.gAppContext.loadingView!=null) C3DHomeShowActivity.gAppContext.loadingView.show();
			}
			
			break;
		case C3DMessage.LOADING_DISMISS:		
			if (C3DHomeShowActivity.gAppContext.loadingView!=null) C3DHomeShowActivity.gAppContext.loadingView.hide();
			break;
		// arg1 is passed to add2RootView unchanged. It is 1 when sent from retryLoadHome and 0 for
		// messages that never set it.
		case C3DMessage.ADD_HOME_MAINPANEL:
			(new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext)).add2RootView(msg.arg1);
			
			break;

		case C3DMessage.ADD_FITMENT_MAINPANEL:
			C3DHomeGoodsSinglePreviewHandleView cHomeGoodsSinglePreviewHandleView = new C3DHomeGoodsSinglePreviewHandleView(C3DHomeShowActivity.gAppContext, C3DHomeShowActivity.gAppContext.guid);
			cHomeGoodsSinglePreviewHandleView.add2RootView();
			break;

		case C3DMessage.HOME_SELECT_GOODS:
			//家装列表进入
			Analytics.logAction("12600008000", "");
			C3DHomeFitmentSelectedPanelView cHomeFitmentSelectedPanelView = new C3DHomeFitmentSelectedPanelView(C3DHomeShowActivity.gAppContext);
			cHomeFitmentSelectedPanelView.add2RootView();
			break;
		case C3DMessage.HOME_UNSELECT_GOODS:
			new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext).add2RootView();
			break;
		// arg1 must be a string resource id; getString throws Resources.NotFoundException for an
		// unknown id.
		case C3DMessage.TOAST_TIP:
			int failId =  msg.arg1;
			String message = gAppContext.getResources().getString(failId);
			ToastUtil.showToastText(C3DHomeShowActivity.gAppContext, message);
			break;
		// Redraws only when the top view is a room chooser; any other top view, or none, leaves
		// this message without effect.
		case C3DMessage.DRAW_ROOMS:	
			View topView = C3DHomeShowActivity.gAppContext.controler.getTopView();
			if(topView !=null && topView instanceof C3DHomeChooseRoomView)
			((C3DHomeChooseRoomView)topView).draw2DRoom();
			break;
		case C3DMessage.SHOW_ROOM_PERSPECTIVE_PANEL:			
			(new C3DHomeRoomPerspectiveView(C3DHomeShowActivity.gAppContext)).add2RootView();
			break;
		case C3DMessage.DRAW_FLOOR_ROOMS:{
			View topViewFloor = C3DHomeShowActivity.gAppContext.controler.getTopView();
			if(topViewFloor !=null && topViewFloor instanceof C3DHomeFloorChooseRoomView)
			((C3DHomeFloorChooseRoomView)topViewFloor).draw2DRoomsPlan();
		}
			break;
		case C3DMessage.CLEAR_TOP_CHILD_VIEW:
			C3DHomeShowActivity.gAppContext.controler.clearTopChildView();
			break;		
		case C3DMessage.GOBACK_ACTIVITY:
			C3DHomeShowActivity.gAppContext.activityGoBack();
			break;
		// Reads CODE, GUID and RECOPY from the bundle, with RECOPY defaulting to false. For type
		// "et.m.ar" only guid takes the new value; for other types guid_bak is set to the same
		// value too.
		case C3DMessage.UPDATE_DESIGN:
			loadingViewShow(false);
			int codeStart = msg.getData().getInt("CODE");
			String guidStart = msg.getData().getString("GUID");
			boolean isSaveas = msg.getData()
					.getBoolean("RECOPY", false);
			if (getEnterParam().type.equals("et.m.ar")) {
				gAppContext.guid = guidStart;
			} else {
				gAppContext.guid_bak = gAppContext.guid = guidStart;
			}
			//diy模式下，创建diy.s文件
			if(getEnterParam().isDiyMode){
				C3DEnterParam corebean = new C3DEnterParam();
				corebean.hideSaveDialog = true;
				corebean.guid = guidStart;
				corebean.is_save = true;
				corebean.type = "et.m.plan";
				corebean.is_fav = 0;
				corebean.modelType = "house";
				corebean.title = getEnterParam().title;
				corebean.isDiyMode = true;
				
				String filePath = ChatFileCache.getInstance().getDiyDir() + "diy.s";
				C3DJumpUtils.saveLocalParam(corebean, filePath);
			}
			
			// Code 0 is success: a toast, the modified flag is cleared, and the activity goes
			// back. Every other code resets the save flag to !RECOPY: for example, a failed
			// save-as (RECOPY true) calls setIsSave(false), and a plain save calls
			// setIsSave(true). It then shows a code-specific message.
			switch (codeStart) {
			case 0:
				ToastUtil.showToastText(gAppContext, "保存成功!");
				C3DHomeRenderer.SetHomeModify(false);
				
				gAppContext.activityGoBack();					
				break;
			case 40000:
				getEnterParam().setIsSave(!isSaveas);
				ToastUtil.showToastText(gAppContext, "参数缺少,保存失败。");
				break;
			case 50000:
				getEnterParam().setIsSave(!isSaveas);
				ToastUtil.showToastText(gAppContext, "方案复制失败。");
				break;
			case 50001:
				getEnterParam().setIsSave(!isSaveas);
				ToastUtil.showToastText(gAppContext, "想要复制的方案已不存在。");
				break;
			default:
				getEnterParam().setIsSave(!isSaveas);
				ToastUtil.showToastText(gAppContext, "保存失败。");
				break;
			}
			break;
		case C3DMessage.FILE_BROKEN:
			loadingViewShow(false);
			ToastUtil.showToastText(gAppContext, "文件已损坏,无法进行保存!");
			break;
		// msg.obj must be a C3DFitment, or the cast throws ClassCastException.
		case C3DMessage.HOME_EDIT_SELECT_GOODS:
			C3DFitment fitment = (C3DFitment) msg.obj;
			C3DHomeFitmentEditSelectedView cceditView = new C3DHomeFitmentEditSelectedView(gAppContext,fitment);
			cceditView.add2RootView();
			break;
		case C3DMessage.HOME_ADD_EDIT_SELECT_GOODS:
			// Unlike HOME_EDIT_SELECT_GOODS, this first removes the view under the top before
			// pushing a new edit view.
			C3DHomeShowActivity.gAppContext.controler.removeUnderView();
			C3DFitment fitmentEdit = (C3DFitment) msg.obj;
			C3DHomeFitmentEditSelectedView ccView = new C3DHomeFitmentEditSelectedView(gAppContext,fitmentEdit);
			ccView.add2RootView();
			break;
		case C3DMessage.HOME_ADD_EDIT_UNSELECT_GOODS:
			C3DHomeShowActivity.gAppContext.controler.removeUnderView();
			break;	
		case C3DMessage.HOME_LOAD_ERROR:
			showErrorDialog();
			break;
			
		// Maps actionType "photo", "preview" and "wall" to their EnterType. A null param, a null
		// actionType or any other value gives NORMAL.
		case C3DMessage.ADD_FLOORDESIGN_PANEL:
			C3DEnterParam params = getEnterParam();
			C3DHomeFloorDesignView.EnterType enterType = null;
			if (params != null && "photo".equals(params.actionType))
				enterType = C3DHomeFloorDesignView.EnterType.PHOTO;
			else if (params != null && "preview".equals(params.actionType))
				enterType = C3DHomeFloorDesignView.EnterType.PREVIEW;
			else if (params != null && "wall".equals(params.actionType))
				enterType = C3DHomeFloorDesignView.EnterType.WALL;
			else
				enterType = C3DHomeFloorDesignView.EnterType.NORMAL;

			getEnterParam().setAction(null);
			
			C3DHomeFloorDesignView floorView = new C3DHomeFloorDesignView(gAppContext, enterType);
			floorView.add2RootView();
			// Hands the new floor view's resume listener to the controller.
			C3DHomeShowActivity.gAppContext.controler.setOnResumelistener(floorView.getOnResumeListener());
			break;
		case C3DMessage.ADD_FLOOR_MAINPANEL:
			(new C3DHomeFloorPreviewHandleView(C3DHomeShowActivity.gAppContext, C3DHomeShowActivity.gAppContext.guid)).add2RootView();
			break;
		case C3DMessage.SMART_LODINGING:

			// An existing smart-loading view on top is restarted. Otherwise a new one is added
			// with arg1.
			View topViewSmart = C3DHomeShowActivity.gAppContext.controler.getTopView();
			if(topViewSmart !=null && topViewSmart instanceof C3DHomeSmartLoadingView)
				((C3DHomeSmartLoadingView)topViewSmart).startSmartLoading();				
			else
				(new C3DHomeSmartLoadingView(C3DHomeShowActivity.gAppContext)).add2RootView(msg.arg1);
			break;
		case C3DMessage.MARKER_AR:
			(new C3DHomeMarkerNoPaperView(C3DHomeShowActivity.gAppContext)).add2RootView();
			break;
		case C3DMessage.MARKER_STATIC_MODE:
			(new C3DHomeMarkerPublicView(C3DHomeShowActivity.gAppContext)).add2RootView();
			break;
		case C3DMessage.GOODS_LONG_PRESS_SELECT:
			Analytics.logAction("12600007000", "");
			//短震动100毫秒
			Vibrator vibrator=(Vibrator)C3DHomeShowActivity.gAppContext.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
			break;
		// Uploads the files written by saveHomeAndScreenShot, looked up through
		// getHomeFileIfExists and getJpgFileIfExists for the current guid. Type "et.m.static.ar"
		// uploads nothing, "et.m.search" sends HOME_STYLE, and "et.m.muse" or "et.m.collect" sends
		// INSPIRATION. "et.m.create" or "et.m.ar" creates a room scheme, and every other type
		// sends SHARE.
		case C3DMessage.UPDATE_HOME_FILE:
			final String guid = gAppContext.guid;

			final String homeFileName = ChatFileCache.getInstance()
					.getHomeFileIfExists(gAppContext.guid);
			final String pictureName = ChatFileCache.getInstance()
					.getJpgFileIfExists(gAppContext.guid);
			final String servicetype = getEnterParam().type;
			final String load = getEnterParam().load;
			
			// type2Name sets room.name, a string resource id, from roomType. Only the create/ar
			// branch reads it, together with the param's width and length.
			C3DRoom room=new C3DRoom();
			room.type=getEnterParam().roomType;
			room.type2Name();
			
			final String roomInfo = getEnterParam().roomInfo;
			final String roomResourceInfo = getEnterParam().roomResourceInfo;
			if (!servicetype.equals("et.m.static.ar")) {
				/** 方案保存，跟后台进行交互 */
				if (servicetype.equals("et.m.search")) {
					SchemeManager.getInstance().sendSchemeResultAsync(SchemeCategory.HOME_STYLE, guid, homeFileName, pictureName, roomInfo, roomResourceInfo);
				} else if (servicetype.equals("et.m.muse") || servicetype.equals("et.m.collect")) {
					SchemeManager.getInstance().sendSchemeResultAsync(SchemeCategory.INSPIRATION, guid, homeFileName, pictureName, roomInfo, roomResourceInfo);
				} else if (servicetype.equals("et.m.create")|| servicetype.equals("et.m.ar")) {
					float width = getEnterParam().width;
					float length = getEnterParam().length;
					String name = gAppContext.getResources().getString(room.name);
					SchemeManager.getInstance().createRoomSchemeAsync(guid, homeFileName, pictureName, name, width, length, roomInfo, roomResourceInfo);
				} else {
					SchemeManager.getInstance().sendSchemeResultAsync(SchemeCategory.SHARE, guid, homeFileName, pictureName, roomInfo, roomResourceInfo);
				}
			}

			break;
		// Saves the marker directly only when all of these hold: type is "et.m.static.ar", a
		// scheme is present, its uid equals the current user's id, and the home is modified. For
		// example, the user's own unmodified static AR scheme gets the save dialog instead.
		case C3DMessage.IS_SAVE_FILE_ACTION:
			if (getEnterParam().type.equals("et.m.static.ar")
					&& getEnterParam().scheme != null
					&& getEnterParam().scheme.getUid() == GlobalVariable.getInstance().getCurrentUserId().longValue()) {
				if (C3DHomeRenderer.IsHomeModify()) {

					ToastUtil.showToastText(gAppContext, "Marker方案保存中。。");
					loadingViewShow(true);
					
					saveHomeAndUpdateMarker();
				} else {
					showSaveDialog();
				}
			} else {
				showSaveDialog();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * On the GL thread, screenshots to cover.jpg under the calibration path and packs marker.home.
	 * After the next end-of-render callback, it refreshes roomInfo and uploads on a new thread.
	 */
	public void saveHomeAndUpdateMarker(){
		cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				// Pack paths are under the renderer's root /sdcard/91home, so this is the marker.home
				// that the upload below reads from getCalibPath().
				final String markerHomeFileName = "/calib/" + gAppContext.guid + "/marker.home";
				C3DHomeRenderer.ScreenShot(C3DCalibration.getInstance().getCalibPath()+ gAppContext.guid + "/cover.jpg");
				C3DHomeRenderer.SaveHomeToPack(markerHomeFileName);
				C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {							
					@Override
					public void onEndRender() {
						// Unregisters itself so the upload starts only once.
						C3DHomeRenderer.setC3DEndRenderListener(null);
						
						final C3DHouse curHouse = C3DHomeRenderer.getCurHouseWithFitment();
						gAppContext.mEnterparam.roomInfo =  curHouse.toJsonByRoom();

						new Thread(){
							@Override
							public void run() {
								int code;
								String roomInfo=gAppContext.mEnterparam.roomInfo;
							
								// These rebuild, under getCalibPath(), the two files written above
								// for this guid.
								String markerHomeFile = C3DCalibration.getInstance().getCalibPath()+ gAppContext.guid + "/marker.home";
								String pictureNameMarker = C3DCalibration.getInstance().getCalibPath() + gAppContext.guid + "/cover.jpg";
								ApiResult apiResult = null;
								String guid_update=null,title_update=null;
								// -1 means no scheme was attached. Any -1 or non-matching id is
								// treated as someone else's marker.
								long id=-1;
								
								// The update title gets a millisecond timestamp suffix, as in
								// "title(<millis>)", so each save-as gets a distinct name.
								if (getEnterParam().scheme != null) {
									guid_update=getEnterParam().scheme.getGuid();
									id=getEnterParam().scheme.getUid();
									title_update=getEnterParam().scheme.getTitle() + "(" + System.currentTimeMillis() + ")";
								} 
								
								// 他人的marker方案，另存
								if (id == -1 || id != GlobalVariable.getInstance().getCurrentUserId().longValue()) {
									// For a scheme with no owner or another owner, modifyMarker
									// sends the pack only when the home was modified and passes
									// null otherwise. The user's own scheme goes to
									// getGoodsByFilter with both files and roomInfo.
									String marker = C3DHomeRenderer.IsHomeModify() ? markerHomeFile: null;
									
									apiResult = GoodsApi.getInstance().modifyMarker(guid_update, title_update, pictureNameMarker, marker);
								} else {
									apiResult = GoodsApi.getInstance().getGoodsByFilter(guid_update,pictureNameMarker,markerHomeFile,roomInfo);																		
								}
								
								code=apiResult.getStatus();
								final int _code=code;
								
								
								// post hands the status back to this handler's thread, so the UI
								// calls run there. Status 0 clears the modified flag and goes
								// back; any other status shows a failure toast and stays.
								post(new Runnable() {											
									@Override
									public void run() {
										loadingViewShow(false);
										if (_code == 0) {
											C3DHomeRenderer.SetHomeModify(false);
											ToastUtil.showToastText(gAppContext, "保存成功！");
											gAppContext.activityGoBack();
											
										} else
											ToastUtil.showToastText(gAppContext, "保存失败！");											
									}
								});
							}
						}.start();			
					}
				});
			}
		});
	}
	
	
	
}
