/*
 * Runs the AR calibration screen that works without a paper marker: it shows the latest gallery
 * image as a thumbnail, lets the user take a frame shot or pick a photo, and turns the result into
 * calibration data for the next step. The no-argument add2RootView creates a room and starts
 * calibration, and its photos lead through mHandler's MSG_UPDATE_MARKER to changeArMode, which
 * opens C3DHomeMarkerPublicView. The two-argument add2RootView sets change, so photos go through
 * MSG_CHANGE_BG to mPublicHandler instead. Renderer and CalibFacade calls are queued onto the GL
 * thread with cHomeGLSurfaceQueueEvent; file and network work runs on plain threads and returns to
 * the UI through mHandler.
 */
package com.nd.tq.home.C3D.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.activity.seekingdesign.PhotoPickActivity;
import com.nd.tq.home.api.MarkerApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.guide.GuidePagerView;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.view.im.ScreenshotDialog;
import com.tq.calibration.CalibFacade;

import java.io.File;

public class C3DHomeMarkerNoPaperView extends C3DHomeBaseView
{
	private final int mLayout = R.layout.c3d_home_mark_nopaper;
	private View btnRotate;
	private View layoutThumbnail;	
	private ImageView btnTakePhoto;
	private boolean bTakePhoto = true;
	/**
	 * Index in the photo file name "<guid>/<index>.jpg"; it starts at 0 and nothing here changes
	 * it, so each shot reuses "<guid>/0.jpg".
	 */
	int mIdxThumb = 0;
	private GuidePagerView guide;
	private Animation mAnimThumbnail;
	private RelativeLayout container;
	private View layoutBottomBtns;
	private View markerPrmt;
	ImageView ivThumbnail;
	private C3DHomeMarkerGuidView guidView;
	private boolean bGuidMarked = false;
	private ScreenshotDialog mDialog;
	private boolean bMarkStatus = false;
	private boolean bGuiding = true;
	/**
	 * what codes for mHandler; MSG_SHOW_THUMB comes from getThumbImage, while the update and
	 * change-background codes come from copyCheckFile and dispatchOnCalibFrameEvent.
	 */
	private final int MSG_UPDATE_MARKER = 0;
	private final int MSG_CHANGE_BG = 1;
	private final int MSG_MARKER_CHANGE = 2;
	private final int MSG_SHOW_THUMB = 3;
	private View btnDelete;
	private View btnMessage;
	MarkerBean mBean;
	String tmpThumbPath;
	/**
	 * True only after add2RootView(boolean, Handler); quit, key-down and every photo result check
	 * it to choose between handing results to mPublicHandler and entering AR mode here.
	 */
	boolean change = false;
	/**
	 * Receives what=1 with "photoPath" and "calibInfo" when a photo is ready, and what=10 when the
	 * user quits in change mode.
	 */
	Handler mPublicHandler;
	
	/**
	 * Fallback calibration for MSG_UPDATE_MARKER when the message bundle has no "calibInfo", as
	 * with the empty message sent by copyCheckFile.
	 */
	C3DCalibInfo defaultCb = new C3DCalibInfo("-63,0,-1,-1,45.0,0.0,400.00003,175.0,0.0," +
			"399.08386,174.59918,0.0,-0.40081888,0.9161574");

	public C3DHomeMarkerNoPaperView(Context context) {
		super(context);
	}
	
	public void add2RootView()
	{
		// initViews must run before initBtnEvent, because initBtnEvent starts getThumbImage, whose
		// reply calls showThumbnail and needs ivThumbnail and mAnimThumbnail.
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 1);
		initViews();
		initBtnEvent();
		initMakerGuide();
		
		// 启动ar模式
		createRoomStartAr();
	}
	
	/**
	 * Entry used to swap a background photo: the create argument is not read, and only calibration
	 * is started, with no new room.
	 */
	public void add2RootView(boolean create, Handler pHandler)
	{
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 1);
		initViews();
		initBtnEvent();
		initMakerGuide();
		
		change = true;
		mPublicHandler = pHandler;
		openCalib();
	}
		
	/**
	 * The thumbnail animation clears itself when it ends, so the next showThumbnail can restart
	 * it.
	 */
	private void initViews()
	{
		layoutThumbnail = this.findViewById(R.id.layout_thumbnail);
		btnTakePhoto = (ImageView)this.findViewById(R.id.btn_take_photo);
		ivThumbnail = (ImageView)this.findViewById(R.id.btn_iv_photo);
		mAnimThumbnail = AnimationUtils.loadAnimation(this.getContext(), R.anim.activity_calibration_anim_thumbnail);
		mAnimThumbnail.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) { }
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override public void onAnimationEnd(Animation animation) {
				ivThumbnail.clearAnimation();
			}
		});
	}
	
	private void initBtnEvent()
	{
		this.findViewById(R.id.btn_quit_prmt).setOnClickListener(mClicListener);
		this.findViewById(R.id.btn_take_photo).setOnClickListener(mClicListener);
		// The gallery query runs on its own thread; its MSG_SHOW_THUMB reply makes the thumbnail
		// visible and sets the click listener again.
		getThumbImage();
		this.findViewById(R.id.layout_thumbnail).setOnClickListener(mClicListener);
	}
	
	/**
	 * Shows the full-screen guide only until it is tapped once; the tap stores the "markerNoPaper"
	 * preference, so later openings return here at once.
	 */
	private void initMakerGuide() {
		if(PreferenceUtils.getBoolean(mContext, "markerNoPaper", false))
			return;
		
		mCurrentView.findViewById(R.id.guide_no_paper).setVisibility(View.VISIBLE);
		mCurrentView.findViewById(R.id.guide_no_paper).setBackgroundResource(R.drawable.guide_cal_no_paper);
		mCurrentView.findViewById(R.id.guide_no_paper).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PreferenceUtils.putBoolean(mContext, "markerNoPaper", true);
				mCurrentView.findViewById(R.id.guide_no_paper).setVisibility(View.GONE);
				((ViewGroup)mCurrentView).removeView(v);
			}
		});
	}
	
	
	/**
	 * Builds the relative "<guid>/<index>.jpg" path on the GL thread and stores it in
	 * takePhotoPath before asking the renderer for the frame shot, so MSG_CHANGE_BG can forward it
	 * later.
	 */
	final void onBtnTakePhoto()
	{
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				takePhotoPath = C3DHomeShowActivity.gAppContext.guid + "/" + mIdxThumb + ".jpg";
				C3DHomeRenderer.CalibFrameShot(takePhotoPath);
			}
		});
	}
	
	public Handler getViewHandler()
	{
		return mHandler;
	}
	
	/**
	 * On the GL thread, saves the home pack and a cover screenshot, then waits for the end of the
	 * next render to read the fitted house as room JSON. The listener is cleared first so it fires
	 * once. The upload runs on a worker thread, and only when create is true; otherwise result
	 * stays null and only stopLoading is posted.
	 */
	protected void updateMarker(final C3DCalibInfo c, final boolean create, int type) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DHomeRenderer.SaveHomeToPack( "/calib/" + C3DHomeShowActivity.gAppContext.guid +"/marker.home");
				C3DHomeRenderer.ScreenShot(C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg");
				C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
					
					@Override
					public void onEndRender() {
						C3DHomeRenderer.setC3DEndRenderListener(null);
						C3DHouse house = C3DHomeRenderer.getCurHouseWithFitment();						
						C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo = house.toJsonByRoom();
						
						new Thread() {
							
							public void run() {
								ApiResult result = null;
								String thumb = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/0.jpg";
								String roomInfo = C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo;
								String guid = C3DHomeShowActivity.gAppContext.guid;
								String marker = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/marker.home";
								String cover = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg";
								
								if (create) {
									// Math.random() lies in [0,1), so the factor lies in [1,10)
									// and rd in 100000..999999; for example 0.5 gives 5.5 * 100000
									// = 550000 and the name "实景3D550000".
									int rd = (int) ((Math.random() * 9 + 1) * 100000);
									String markerName = "实景3D" + rd;
									result = GoodsApi.getInstance().queryGoods(guid, cover, marker, markerName, roomInfo, thumb, c.toString());
								}
								// Status 0 counts as success; the UI-thread block then adopts the
								// server guid, keeps the bean for later file deletion, marks the
								// home unmodified and switches to AR mode.
								if (result != null && result.getStatus() == 0) {
									final MarkerBean bean = (MarkerBean) result
											.getData();

									mHandler.post(new Runnable() {
										@Override
										public void run() {
											stopLoading();
											
		
											C3DHomeShowActivity.gAppContext.guid = bean.getGuid();
											mBean = bean;
											C3DHomeRenderer.SetHomeModify( false);
											changeArMode(c, bean.getGuid());
		
										}
									});									
								} else {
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
	
	/**
	 * Replaces the shared enter parameters with a static AR house setup before the public marker
	 * view is built, so that view reads these values.
	 */
	final void changeArMode(C3DCalibInfo pCalibInfo, String gid) {
		C3DEnterParam enterparam = new C3DEnterParam();
		enterparam.type = "et.m.static.ar";
		enterparam.hideSaveDialog = true;
		enterparam.is_save = true;
		enterparam.is_fav = 0;
		enterparam.modelType = "house";
		C3DHomeShowActivity.gAppContext.mEnterparam = enterparam;
		
		C3DHomeMarkerPublicView mMarkerView = new C3DHomeMarkerPublicView(mContext);
		mMarkerView.add2RootView(pCalibInfo, gid);	
	}
	
	/**
	 * Server-side and local files are removed only when an upload produced mBean. Stopping
	 * calibration and posting GOBACK_ACTIVITY share one GL-thread task, so the stop happens before
	 * the activity goes back.
	 */
	final void calibStopAndGoback()
	{
		if (mBean != null) {
			delelteFiles();
		}
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				if(C3DHomeRenderer.CalibIsActive()) {
					CalibFacade.Stop();
				}
				C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.GOBACK_ACTIVITY);
			}
		});
	}
	
	protected void calibStopAndQuit() {
		mControler.showNextAfterClearTop();
	}
	
	/**
	 * Hands the marker guid and this guid's local calibration directory to MarkerApi for
	 * background removal.
	 */
	protected void delelteFiles() {
		String calibPath = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid;		
		MarkerApi.getInstance().runInBackground(mBean.getGuid(), calibPath);
	}
	
	/**
	 * Unlike calibStopAndGoback, this stops calibration without checking whether it is active.
	 */
	protected void closeFrame() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				CalibFacade.Stop();
			}
		});
	}
	
	/**
	 * Starts the image-target dataset and locks the camera only when calibration is not already
	 * running, so a second call does not restart it.
	 */
	private void openCalib() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				if(!C3DHomeRenderer.CalibIsActive()) {
					CalibFacade.SetDataset("Vuforia/ImageTargets/99jiaju.xml");
		            CalibFacade.Start(C3DHomeShowActivity.gAppContext);
					C3DHomeRenderer.CalibEnalbeLockCamera(true);        
				}			
			}
		});
	}
	
	View.OnClickListener mClicListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// In change mode the controller clears this view first, then the caller is told with
			// code 10; otherwise calibration stops and the activity goes back.
			case R.id.btn_quit_prmt:
				Analytics.logAction("12720001000", "");
				if (change) {
					calibStopAndQuit();
					if (mPublicHandler != null) {
						mPublicHandler.sendEmptyMessage(10);
					}
				} else {
					calibStopAndGoback();
				}
				
				break;
			case R.id.btn_take_photo: {
				Analytics.logAction("12720002000", "");
				onBtnTakePhoto();
			}
				break;	
			case R.id.layout_thumbnail:
			{
				// Opens the picker for a single landscape photo; when this view resumes,
				// dispatchActivityResumeEvent copies any path left in
				// C3DHomeShowActivity.addFitmentGuid.
				Intent intent = new Intent(mContext, PhotoPickActivity.class);
				intent.putExtra("Num", 1);
				intent.putExtra("isLandscape", true);
				intent.putExtra("isFrom3D",true);
				mContext.startActivity(intent);
			}
				break;
			default:
				break;
			}

		}
	};
	
	String takePhotoPath;
	
	/**
	 * Copies the picked file into the calibration directory under "<guid>/<index>.jpg" and stores
	 * the relative path. It clears addFitmentGuid so a later resume does not copy it again. The
	 * messages it sends carry no bundle, so the update path falls back to defaultCb and the change
	 * path forwards a null calibInfo.
	 */
	private void copyCheckFile(final String pPath) {
		new Thread() {

			public void run() {
				super.run();
				String path = C3DHomeShowActivity.gAppContext.guid + "/" + mIdxThumb + ".jpg";
				String newPath = C3DCalibration.getInstance().getCalibPath() + path;
				FileUtils.copyPath(pPath, newPath);
				takePhotoPath = path;
				C3DHomeShowActivity.addFitmentGuid = null;
				if (change) {
					mHandler.sendEmptyMessage(MSG_CHANGE_BG);
				} else {
					Analytics.logAction("12720003000", "");
					mHandler.sendEmptyMessage(MSG_UPDATE_MARKER);
				}
			};
		}.start();
	}
	
	/**
	 * Created without a looper argument, so it runs on the thread that builds the view; worker
	 * threads post here to touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_THUMB:
				findViewById(R.id.layout_thumbnail).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_thumbnail).setOnClickListener(mClicListener);
				showThumbnail(tmpThumbPath); 
				break;
			// A missing "calibInfo" falls back to defaultCb; both branches keep the current guid.
			case MSG_UPDATE_MARKER: { C3DCalibInfo cb = (C3DCalibInfo) msg.getData().getSerializable("calibInfo");
				if (cb == null) {
					changeArMode(defaultCb, C3DHomeShowActivity.gAppContext.guid);
				} else {
					changeArMode(cb, C3DHomeShowActivity.gAppContext.guid);
				}
			}
				break;
			case MSG_CHANGE_BG: {
				if (mPublicHandler != null) {
					// The forwarded photo path comes from the takePhotoPath field, not from the
					// "photoPath" in the incoming bundle; nothing happens when no caller handler
					// was given.
					C3DCalibInfo cb = (C3DCalibInfo) msg.getData().getSerializable("calibInfo");
					Message message = new Message();
					message.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("photoPath", takePhotoPath);
					bundle.putSerializable("calibInfo", cb);
					message.setData(bundle);
					mPublicHandler.sendMessage(message);
					calibStopAndQuit();
				}
			}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Creates the room before starting calibration, in the same GL-thread task, then starts
	 * calibration only if it is not already active, as openCalib does.
	 */
	private void createRoomStartAr()
	{
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DHomeRenderer.CreateRoom(10f, 10f, 7 , false);
				if(!C3DHomeRenderer.CalibIsActive()) {
					 CalibFacade.SetDataset("Vuforia/ImageTargets/99jiaju.xml");
			         CalibFacade.Start(C3DHomeShowActivity.gAppContext);
					C3DHomeRenderer.CalibEnalbeLockCamera(true);        
				}
			}
		});
		
		
	}
	
	/**
	 * Asks MediaStore for JPEG and PNG images, newest first, and keeps only the first row's file
	 * path. With an empty gallery tmpThumbPath stays null, and showThumbnail returns early.
	 */
	private void getThumbImage()
	{
		new Thread() {
			public void run() {
				super.run();
				Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver contentResolver = mContext.getContentResolver();
				Cursor cursor = contentResolver
						.query(imageUri,
								null,
								MediaStore.Images.Media.MIME_TYPE + "=? or "
										+ MediaStore.Images.Media.MIME_TYPE
										+ "=?", new String[] { "image/jpeg",
										"image/png" },
								MediaStore.Images.Media.DATE_MODIFIED + " DESC");

				Log.e("TAG", cursor.getCount() + "");
				while (cursor.moveToNext()) {
					// 获得图片的路径
					tmpThumbPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					break;
				}
				cursor.close();
				mHandler.sendEmptyMessage(MSG_SHOW_THUMB);
			};
		}.start();
	}
	
	/**
	 * Crops the decoded image to the view's current size and recycles the full bitmap; empty paths
	 * and missing files leave the thumbnail unchanged.
	 */
	final void showThumbnail(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			int width = ivThumbnail.getWidth();
			int height = ivThumbnail.getHeight();
			Bitmap bmp = BitmapFactory.decodeFile(path);
			bmp = ThumbnailUtils.extractThumbnail(bmp, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			BitmapDrawable bd = new BitmapDrawable(bmp);
			ivThumbnail.setBackgroundDrawable(bd);
			ivThumbnail.startAnimation(mAnimThumbnail);
		}
	}
	
	/**
	 * Picks up a photo path left by the picker; an empty or null value does nothing.
	 */
	@Override
	public boolean dispatchActivityResumeEvent(Intent data) {
		if (!TextUtils.isEmpty(C3DHomeShowActivity.addFitmentGuid)) {
			copyCheckFile(C3DHomeShowActivity.addFitmentGuid);
		}
		return true;
	}
	
	/**
	 * Hides the house on the GL thread when loading begins.
	 */
	@Override
	public boolean dispatchLoadBeginEvent()
	{
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DHomeRenderer.CalibSetHouseInvisible();					
			}
		});
		return true;
	}
	
	/**
	 * Every key code gets the same handling as the quit button, and the event is always reported
	 * as consumed.
	 */
	@Override
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
		if (change) {
			calibStopAndQuit();
			if (mPublicHandler != null) {
				mPublicHandler.sendEmptyMessage(10);
			}
		} else {
			calibStopAndGoback();
		}
		
		return true;
	}
	
	/**
	 * Chooses the message code by mode and packs the frame path and calibration into the bundle;
	 * only the calibration is read later, because MSG_CHANGE_BG forwards takePhotoPath.
	 */
	@Override
	public boolean dispatchOnCalibFrameEvent(C3DCalibInfo c, String path) {
		Message msg = new Message();
		if (change) {
			msg.what = MSG_CHANGE_BG;
		} else {
			msg.what = MSG_UPDATE_MARKER;
		}
		Bundle bundle = new Bundle();
		bundle.putString("photoPath", path);
		bundle.putSerializable("calibInfo", c);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		return true;
	}
	
}
