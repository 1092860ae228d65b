/*
 * Shows a room's calibrated photo frame over the 3D renderer and saves the scene as a marker.
 * Setup goes through an add2RootView overload. It inflates the layout, registers with the
 * controller and wires the buttons. It then either draws a given calibration frame or, for a
 * static AR entry, downloads the marker picture, copies it into the calibration folder and loads
 * the shared home. Renderer work is queued to the GL thread with cHomeGLSurfaceQueueEvent, and
 * results return through mHandler messages. Saving captures a cover, packs the home, waits for the
 * end-render callback, then uploads on a worker thread and replaces the global guid and mBean.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.util.file.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tq.calibration.CalibFacade;

import java.io.File;
import java.io.FileNotFoundException;

public class C3DHomeMarkerPublicView extends C3DHomeBaseView{
	/**
	 * Layout resource inflated by both add2RootView overloads.
	 */
	private int mLayout = 2130903106;
	/**
	 * Message codes read by mHandler; MSG_SHOW_FRAME is public and redraws the frame from the
	 * current c3dCalibInfo and mShowPath.
	 */
	public static final int MSG_SHOW_FRAME=10;
	private final int MSG_ADD_MARKER = 0;
	private final int MSG_CHANGE_BG = 1;
	private final int MSG_SCREEN_SHOT_SUCCESS=2;
	private final int MSG_SELECT_FITMENT = 3;
	/**
	 * Calibration used every time the frame is redrawn or a marker is saved from a button or the
	 * exit dialog; it is replaced by MSG_CHANGE_BG or taken from the first mark of a static AR
	 * bean.
	 */
	C3DCalibInfo c3dCalibInfo;
	/**
	 * Photo path relative to the calibration folder, in the form "<guid>/0.jpg", paired with
	 * c3dCalibInfo when drawing the frame.
	 */
	String mShowPath;
	boolean hasSaved;
	/**
	 * Marker being shown, either read from the entry scheme or returned by a successful save.
	 */
	MarkerBean mBean;	
	/**
	 * True only for the overload that receives calibration data; it stops initBtnEvent from
	 * loading the marker bean.
	 */
	private boolean showFrame;
	
	public C3DHomeMarkerPublicView(Context context) {
		super(context);
	}
	
	/**
	 * With showFrame false, initBtnEvent fills mBean, c3dCalibInfo and mShowPath from a static AR
	 * entry and starts the picture download.
	 */
	public void add2RootView(){
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this,2);
		initBtnEvent();
		initMakerGuide();
	}
	
	/**
	 * showFrame must be set before initBtnEvent so the bean path is skipped; for guid "abc" the
	 * frame is drawn from "abc/0.jpg".
	 */
	public void add2RootView(C3DCalibInfo c3dCalibInfo,String guid){
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this,2);	
		showFrame=true;
		initBtnEvent();
		initMakerGuide();
		this.c3dCalibInfo = c3dCalibInfo;
		mShowPath = guid+"/0.jpg";		
		showFrame(this.c3dCalibInfo,mShowPath);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so messages
	 * from GL and worker threads are handled there.
	 */
	protected Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_ADD_MARKER:			
				C3DCalibInfo calibInfo = (C3DCalibInfo) msg.getData().getSerializable("calibInfo");
				// quit is true, so a successful save from a calibration event also leaves the
				// activity.
				addMarker(calibInfo,true);
				break;
			case MSG_CHANGE_BG:
				Bundle bundle = msg.getData();
				C3DCalibInfo c = (C3DCalibInfo) bundle.getSerializable("calibInfo");
				String photoPath = bundle.getString("photoPath");
				// Each field keeps its previous value when the bundle lacks it, so a sender may
				// change only the photo or only the calibration.
				if(!TextUtils.isEmpty(photoPath)){
					mShowPath = photoPath;
				}
				if(c != null){
					c3dCalibInfo = c;
				}
				showFrame(c3dCalibInfo, mShowPath);
				break;
			case MSG_SCREEN_SHOT_SUCCESS:
				// obj carries the path that screenShot wrote to.
				String filePath = msg.obj.toString();
				String fileName = FileUtils.getFileNameWithoutExt(filePath);
				try {
					MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, fileName, "99家居截图");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// If the image cannot be inserted into the gallery, the scan broadcast and the
					// success toast are skipped.
					break;
				}
				// The media scanner broadcast makes the new file visible to gallery apps.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(filePath));
				intent.setData(uri);
				mContext.sendBroadcast(intent);
				ToastUtil.showToastText(mContext,"截图成功，已保存到手机相册！");
				break;
			case MSG_SHOW_FRAME:
				showFrame(c3dCalibInfo, mShowPath);
				break;
			case MSG_SELECT_FITMENT:
				// dispatchGoodsSelectedEvent only posts a fitment that is non-null and has a guid.
				C3DFitment fitment = (C3DFitment) msg.getData().getSerializable("fitment");
				C3DHomeMarkerGoodsInfoView goodsInfo = new C3DHomeMarkerGoodsInfoView(mContext, fitment);
				goodsInfo.add2RootView();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchLoadBeginEvent() {
		// Runs on the GL thread and assumes mBean is set with at least one mark, whose calibration
		// and "<guid>/0.jpg" photo are drawn.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.SetCameraMode(3);
				C3DHomeRenderer.CalibSetHouseInvisible();				
				String photoPath = mBean.getGuid() + "/0.jpg";
				C3DHomeRenderer.CalibShowFrame(mBean.getMarkInfoList().get(0).getCalibInfo(), photoPath);
			}});
		return super.dispatchLoadBeginEvent();
	}

	/**
	 * 收到标定框事件后保存标记
	 */
	@Override
	public boolean dispatchOnCalibFrameEvent(C3DCalibInfo info, String path) {
		// Passes the event to mHandler so that addMarker starts on the handler's thread rather
		// than the caller's.
		Message message = new Message();
		message.what = MSG_ADD_MARKER;
		Bundle bundle = new Bundle();
		bundle.putSerializable("calibInfo", info);
		message.setData(bundle);
		mHandler.sendMessage(message);
		return true;
	}
	
	/**
	 * 选中家居产品后跳转的界面
	 */
	@Override
	public boolean dispatchGoodsSelectedEvent(C3DFitment fitment) {
		// A null fitment or one without a guid is ignored, and the event is still reported as
		// handled.
		if(fitment != null && !TextUtils.isEmpty(fitment.guid)){
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("fitment", fitment);
			msg.setData(bundle);
			msg.what = MSG_SELECT_FITMENT;
			mHandler.sendMessage(msg);
		}
		return true;
	}
	
	/**
	 * 按返回键时弹出退出对话框
	 */
	@Override
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
		// The key code is not checked, so every key opens the exit dialog and is consumed.
		showExitDialog(hasSaved);
		return true;
	}

	/**
	 * 界面按钮点击事件
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.c3d_marker_goods_other_btn:
				// Reuses an existing add-goods view by re-adding it, and creates one only when
				// none exists; views of other types are left as they are.
				if(mControler.getAddGoodsView() == null){
					new C3DHomeNewAllGoodsView(mContext).add2RootView();
				}else if(mControler.getAddGoodsView() instanceof C3DHomeNewAllGoodsView){
					((C3DHomeNewAllGoodsView)mControler.getAddGoodsView()).addToParent();
				}
				break;
			case R.id.c3d_public_set_btn:
				if(mMenuContainer.getVisibility() != View.VISIBLE){
					mMenuContainer.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE hides the menu but keeps its layout space.
					mMenuContainer.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.c3d_btn_exit:
				Analytics.logAction("12720008000", "");
				showExitDialog(hasSaved);
				break;
			case R.id.c3d_public_not_take_photo:
				Analytics.logAction("12720005000", "");
				new C3DHomeMarkerNoPaperView(mContext).add2RootView(true,mHandler);
				break;
			case R.id.c3d_public_screen_btn:
				Analytics.logAction("12720006000", "");
				// The screenshot file is a timestamped path in the chat file cache, named from the
				// entry title.
				final String filePath = ChatFileCache.getInstance().createTimestampedFilePath(getEnterParam().title);
				screenShot(filePath);
				if(mMenuContainer.getVisibility() == View.VISIBLE){
					mMenuContainer.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.c3d_public_take_photo:
				Analytics.logAction("12720007000", "");
				// quit is false, so after saving the user stays on this view.
				addMarker(c3dCalibInfo, false);
				if(mMenuContainer.getVisibility() == View.VISIBLE){
					mMenuContainer.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	View mMenuContainer;
	private void initBtnEvent() {
		mMenuContainer = mCurrentView.findViewById(R.id.c3d_public_container);
		mCurrentView.findViewById(R.id.c3d_marker_goods_other_btn).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_public_set_btn).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_btn_exit).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_public_not_take_photo).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_public_screen_btn).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_public_take_photo).setOnClickListener(mClickListener);
		
	
		// Bean loading runs only when no calibration was passed in.
		if(!showFrame){
			// For a static AR entry the scheme is cast to MarkerBean, and its first mark, if any,
			// supplies the calibration.
			if(getEnterParam().type.equals("et.m.static.ar")){
				mBean = (MarkerBean) C3DHomeShowActivity.gAppContext.mEnterparam.scheme;
				if(mBean.getMarkInfoList().size() > 0){
					c3dCalibInfo = mBean.getMarkInfoList().get(0).getCalibInfo();
				}
				mShowPath = mBean.getGuid()+"/0.jpg";
			}
			// The picture is fetched only when the bean has a mark, because getMarkerPic reads the
			// first one.
			if(mBean != null && mBean.getMarkInfoList().size() > 0){
				getMarkerPic();
			}
		}
		
	}

	private void initMakerGuide() {
		// The guide appears until the dialog is cancelled once, since the flag is written only in
		// onCancel.
		if(!PreferenceUtils.getBoolean(mContext, "markerpublic_first", false)){
			C3DGuideAddGoodsDialog dialog = new C3DGuideAddGoodsDialog(mContext, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mControler.getAddGoodsView() == null){
						new C3DHomeNewAllGoodsView(mContext).add2RootView();
					}else if(mControler.getAddGoodsView() instanceof C3DHomeNewAllGoodsView){
						((C3DHomeNewAllGoodsView)mControler.getAddGoodsView()).addToParent();
					}
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PreferenceUtils.putBoolean(mContext, "markerpublic_first", true);
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * 展示原始房间角点连线
	 */
	final void showFrame(final C3DCalibInfo info, final String path) {
		// Stops CalibFacade, then applies the same camera mode and house hiding as
		// dispatchLoadBeginEvent before drawing the frame.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				CalibFacade.Stop();
				C3DHomeRenderer.SetCameraMode(3);
				C3DHomeRenderer.CalibSetHouseInvisible();
				C3DHomeRenderer.CalibShowFrame(info, path);
			}
		});
	}
	
	/**
	 * 截屏
	 */
	final void screenShot(final String filePath){
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.ScreenShot(filePath);
				// The listener is set right after the screenshot request and clears itself, so it
				// fires once and then reports success through mHandler.
				C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
					@Override
					public void onEndRender() {
						C3DHomeRenderer.setC3DEndRenderListener(null);
						Message msg = new Message();
						msg.what = MSG_SCREEN_SHOT_SUCCESS;
						msg.obj = filePath;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
	}
	
	protected void updateMarker(){
		
	};
	/**
	 * 保存当前标记
	 */
	protected void addMarker(final C3DCalibInfo info, final boolean quit) {
		// Loading is shown here and stopped on both the success and the failure path of the
		// upload.
		beginLoading();
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {				
				String homePath = "/calib/"+C3DHomeShowActivity.gAppContext.guid+"/marker.home";	
				C3DHomeRenderer.ScreenShot(C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg");
				C3DHomeRenderer.SaveHomeToPack(homePath);
				// The upload waits for the end of the render that follows the screenshot and pack
				// requests.
				C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
					@Override
					public void onEndRender() {
						C3DHomeRenderer.setC3DEndRenderListener(null);
						C3DHouse house = C3DHomeRenderer.getCurHouseWithFitment();
						// The room JSON is stored on the shared entry parameters before the worker
						// thread reads it back as homeData.
						C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo = house.toJsonByRoom();
						new Thread() {
							public void run() {
								String calibPhotoPath = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/0.jpg";
								String homeData = C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo;
								String guid = C3DHomeShowActivity.gAppContext.guid;
								String homePath = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/marker.home";								
								String photoPath = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg";
								// 随机生成的默认标题
								String title = "实景3D" + (int)((Math.random() * 9 + 1) * 100000);
								final ApiResult result = GoodsApi.getInstance().queryGoods(guid, photoPath, homePath, title, homeData, calibPhotoPath, info.toString());
								// Status 0 counts as success; any other status only ends the
								// loading state.
								if(result.getStatus() == 0){
									MarkerBean marker = (MarkerBean)result.getData();
									final MarkerBean bean = marker;
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											stopLoading();
											Toast.makeText(mContext, "成功保存到我的实景3D设计！", 1000).show();
											// The server guid replaces the global one, so later
											// paths and saves use the new marker;
											// SetHomeModify(false) marks the home as saved.
											C3DHomeShowActivity.gAppContext.guid = bean.getGuid();
											mBean = bean;
											C3DHomeRenderer.SetHomeModify(false);
											if(quit){
												C3DHomeShowActivity.gAppContext.activityGoBack();
											}
										}
									});
								}else{
									mHandler.post(new Runnable() {
									@Override
									public void run() {
											stopLoading();
										}
									});
								}
							};
						}.start();
					}
				});
			}
		});
	}
	
	private void getMarkerPic() {
		// Only the first mark's picture is loaded; start, failure and cancel are ignored, and
		// completion leads to saveToFile.
		ImageLoader.getInstance().loadImage(mBean.getMarkInfoList().get(0).getPic(), ImageDisplayOptions.getDisplayOptions(),new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {				
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				saveToFile(imageUri);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {								
			}});
	}

	final void saveToFile(final String url) {
		new Thread(){
			public void run() {
				super.run();
				// Copies the image-loader disc cache file to "<calib path><guid>/0.jpg", the photo
				// that frames are drawn from. Then loadRoom is posted to the handler thread.
				String src = ImageLoader.getInstance().getDiscCache().get(url).getPath();
				String dest = C3DCalibration.getInstance().getCalibPath() + mBean.getGuid() + "/" + "0.jpg";
				FileUtils.copyPath(src, dest);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						loadRoom();
					}
				});
			};
		}.start();
	}
	
	final void loadRoom() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				// Loads the shared home for the marker's guid on the GL thread.
				C3DHomeRenderer.LoadShareHome(mBean.getGuid());
			}
		});
	}
	
	protected void showExitDialog(boolean save){
		// First callback saves with quit and leaves on success; second leaves without saving; no
		// third callback is given.
		String title = mContext.getResources().getString(2131100099);
		String content = mContext.getResources().getString(2131099745);
		String leftText = mContext.getResources().getString(2131099718);
		DialogFactory.showUntitledThreeButtonDialog(mContext,title,content,leftText,new DialogClickCallback() {

			@Override
			public void onClick(Dialog dialog) {
				addMarker(c3dCalibInfo, true);
			}
		}, new DialogClickCallback() {

			@Override
			public void onClick(Dialog dialog) {
				C3DHomeShowActivity.gAppContext.activityGoBack();
			}
		},null);
	}
	
	/**
	 * First callback calls updateMarker; second captures a new frame through addNewMarker.
	 */
	protected void showSaveDialog(){
		String title = mContext.getResources().getString(2131100100);
		String content = mContext.getResources().getString(2131100101);
		String leftText = mContext.getResources().getString(2131100102);
		DialogFactory.showUntitledThreeButtonDialog(mContext,title,content,leftText,new DialogClickCallback() {

			@Override
			public void onClick(Dialog dialog) {
				updateMarker();
			}
		}, new DialogClickCallback() {

			@Override
			public void onClick(Dialog dialog) {
				addNewMarker();
			}
		},null);
	}
	
	/**
	 * 添加新图
	 */
	final void addNewMarker() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			@Override
			public void run() {
				// Same relative "<guid>/0.jpg" form as mShowPath, built from the global guid.
				String photoPath = C3DHomeShowActivity.gAppContext.guid +"/"+ "0.jpg";
				C3DHomeRenderer.CalibFrameShot(photoPath);
			}
		});
	}
	
}
