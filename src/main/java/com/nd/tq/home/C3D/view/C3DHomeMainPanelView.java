/*
 * Acts as the main overlay panel of the 3D home screen: it inflates its layout, wires the toolbar
 * buttons, shows a load progress bar, runs first-time guide pages for each camera mode, toggles
 * the scheme's favourite state and saves screenshots. Renderer and controller callbacks (the
 * dispatch methods) and worker threads never touch views directly. They post codes to mHandler,
 * which does all view updates. Calls into C3DHomeRenderer that act on the scene are queued through
 * cHomeGLSurfaceQueueEvent. add2RootView must run first, because it inflates the layout and
 * initBtnEvent resolves mIvTopFav, mCameraModeIv and mProgressView. cameraMode, mProgressing,
 * proinit and mfav are shared between the click listener, the handler and the callbacks.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.util.PreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;

@SuppressLint("NewApi")
public class C3DHomeMainPanelView extends C3DHomeBaseView implements ViewPager.OnPageChangeListener {
	private ImageView mIvTopFav;
	private ImageView mCameraModeIv;
	/**
	 * Favourite flag: 1 means favourited, any other value means not. It is copied from the enter
	 * parameters and changed only after a successful server reply.
	 */
	int mfav;
	/**
	 * Set in initBtnEvent for collect entries and for non-DIY muse entries; showOrHideBtn shows
	 * the favourite icon only when it is true.
	 */
	private boolean showFavBtn;
	private SchemeBean design;
	private ImageView mIvTopCure;
	RelativeLayout mMainContainer;
	FrameLayout mGuideContainer;
	C3DHomeMyProgressView mProgressView;
	/**
	 * True while the bar is counting. The click listener then shows a warning but still runs the
	 * action, and a progress report with current equal to total still updates the bar.
	 */
	boolean mProgressing;
	private int mLayout = R.layout.c3dhome_layout_mainpanel;
	private final int MSG_OPENPANEL_INIT_ERROR = 0;
	private final int MSG_OPENPANEL_INIT_SUCCESS = 1;
	private final int MSG_OPENPANEL_COLLECT = 2;
	private final int MSG_OPENPANEL_COLLECT_CANCEL = 3;
	private final int MSG_UPDATE_PROGRESSVIEW = 4;
	private final int MSG_DISMISS_PROGRESSVIEW = 5;
	private final int MSG_UPDATE_PROGRESSVIEW_AUTO = 6;
	private final int MSG_DISMISS_PROGRESSVIEW_AUTO = 7;
	private final int MSG_UPDATE_PROGRESSVIEW_TOTAL_AUTO = 8;
	private final int MSG_UPDATE_PROGRESSVIEW_BEFORE_RESDOWN = 9;
	private final int MSG_SCREEN_SHOT_SUCCESS = 10;
	private final int MSG_CAMERA_MODE_CHANGE = 11;
	private final int MSG_INIT_BUTTON_STATE = 12;

	/**
	 * Bar scale is 0..100. Values from proinit up to propart (30) are simulated before real
	 * download progress arrives.
	 */
	private final int prototal = 100;
	private final int propart = 30;// 以下为自动上升百分比
	int proinit = 0;// 进入页面初始化百分比

	public C3DHomeMainPanelView(Context context) {
		super(context);
	}

	/**
	 * While the home file is still in the NONE load state, the click listener blocks every button
	 * except back.
	 */
	final boolean homeLoadstateNone() {
		return C3DHomeShowActivity.gAppContext.mLoadState == C3DHomeShowActivity.LoadState.NONE;
	}

	/**
	 * Must run after the layout is inflated. If the controller's stored progress is at most 30,
	 * the bar is shown and a 1-second tick raises it: starting from 0 it goes 10, 20, 30 and then
	 * stops. The first real download report cancels any pending tick.
	 */
	private void initBtnEvent() {
		ImageView bakeBtn = (ImageView) findViewById(R.id.c3dhome_btn_bake);
		if (isShowBakeBtn()) {
			bakeBtn.setImageResource(R.drawable.c3dhome_bt_camera);
		}
		bakeBtn.setOnClickListener(mClickListener);
		findViewById(R.id.c3dhome_btn_goods).setOnClickListener(mClickListener);
		mCameraModeIv = (ImageView) findViewById(R.id.c3dhome_btn_viewmode);
		mCameraModeIv.setOnClickListener(mClickListener);
		findViewById(R.id.c3dhome_btn_back).setOnClickListener(mClickListener);
		mIvTopFav = (ImageView) findViewById(R.id.c3dhome_iv_topBtnCollect);
		mIvTopFav.setOnClickListener(mClickListener);
		findViewById(R.id.c3dhome_btn_cure).setOnClickListener(mClickListener);
		mProgressView = (C3DHomeMyProgressView) findViewById(R.id.c3dhome_loadprogress_view);
		mProgressView.setColors(mContext.getResources().getColor(R.color.c3dhome_progress_borderstart),
				mContext.getResources().getColor(R.color.c3dhome_progress_borderend), 0);
		mProgressView.setVisibility(View.GONE);
		mProgressView.setTotalProgress(prototal);
		proinit = mControler.getProgress();
		if (proinit <= propart) {
			mProgressing = true;
			mProgressView.setVisibility(View.VISIBLE);
			mProgressView.setCurrentProgress(proinit);
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESSVIEW_BEFORE_RESDOWN, 1000);
		}
		// Only collect entries, and muse entries outside DIY mode, get a live favourite icon
		// seeded from is_fav.
		if (getEnterParam() != null
				&& ("et.m.collect".equals(getEnterParam().type) || ("et.m.muse"
						.equals(getEnterParam().type) && !getEnterParam().isDiyMode))) {
			showFavBtn = true;
			mfav = getEnterParam().is_fav;
			initTopFavImage(mfav);
		}
		if (getEnterParam().getSmart() == 1) {// 移动端智能方案
			findViewById(R.id.c3dhome_btn_goods).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads the camera mode inside the GL surface's queued event, then posts MSG_INIT_BUTTON_STATE
	 * so the buttons are changed by mHandler rather than inside that event.
	 */
	private void initBtnShowState() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				cameraMode = C3DHomeRenderer.GetCamerMode();
				mHandler.sendEmptyMessage(MSG_INIT_BUTTON_STATE);
			}
		});
	}

	private ViewPager viewPager;
	ImageView[] mImageViews;
	private ImageView[] tips;
	/**
	 * Each array has four drawables. tips and mImageViews take their lengths from whichever array
	 * the active guide uses.
	 */
	int[] mGuidePages = { R.drawable.guide0, R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	int[] mIndoorGuidePages = { R.drawable.guide_indoor0, R.drawable.guide_indoor1, R.drawable.guide_indoor2,
			R.drawable.guide_indoor3 };
	private ViewGroup group;
	private ImageView mGuideConfirm;
	private ImageView mGuideiv;

	/**
	 * Shows the roaming guide only until the "c3dIndoorGuide" preference is true;
	 * closePageGuide(1) or the last page's button sets it. It hides the main container, marks the
	 * controller state, dismisses the activity's loading indicator and builds one 10-pixel dot per
	 * page with the first dot selected. The adapter uses type 1.
	 */
	final void initInDoorPageGuide() {
		boolean isFirst = PreferenceUtils.getBoolean(mContext, "c3dIndoorGuide", false);
		if (!isFirst) {
			mGuideContainer = (FrameLayout) findViewById(R.id.c3dhome_guide_container);
			group = (ViewGroup) findViewById(R.id.viewGroup);
			group.removeAllViews();
			group.setVisibility(View.VISIBLE);
			findViewById(R.id.c3dhome_guide_iv_confirm).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					closePageGuide(1);
				}
			});
			mMainContainer = (RelativeLayout) findViewById(R.id.c3dhome_main_container);
			mGuideContainer.setVisibility(View.VISIBLE);
			mMainContainer.setVisibility(View.GONE);
			mControler.setCurState(true);
			C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.LOADING_DISMISS);
			C3DHomeShowActivity.isLoadingShow = false;
			curPage = 0;
			viewPager = (ViewPager) findViewById(R.id.c3dhome_guide_viewpager);
			tips = new ImageView[mIndoorGuidePages.length];
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_select);
				} else {
					tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_nomal);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				group.addView(imageView, layoutParams);
			}
			mImageViews = new ImageView[mIndoorGuidePages.length];
			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(mContext);
				mImageViews[i] = imageView;
				mImageViews[i].setBackgroundResource(mIndoorGuidePages[i]);
			}

			viewPager.setAdapter(new MyAdapter(1));
			viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Mirrors initInDoorPageGuide for bird-view mode, using the "c3dBirdviewGuide" preference, the
	 * mGuidePages drawables and adapter type 0.
	 */
	final void initPageGuide() {
		boolean isFirst = PreferenceUtils.getBoolean(mContext, "c3dBirdviewGuide", false);
		if (!isFirst) {
			mGuideContainer = (FrameLayout) findViewById(R.id.c3dhome_guide_container);
			group = (ViewGroup) findViewById(R.id.viewGroup);
			group.removeAllViews();
			group.setVisibility(View.VISIBLE);
			findViewById(R.id.c3dhome_guide_iv_confirm).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					closePageGuide(0);
				}
			});
			mMainContainer = (RelativeLayout) findViewById(R.id.c3dhome_main_container);
			mGuideContainer.setVisibility(View.VISIBLE);
			mMainContainer.setVisibility(View.GONE);
			mControler.setCurState(true);
			C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.LOADING_DISMISS);
			C3DHomeShowActivity.isLoadingShow = false;
			curPage = 0;
			viewPager = (ViewPager) findViewById(R.id.c3dhome_guide_viewpager);
			tips = new ImageView[mGuidePages.length];
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_select);
				} else {
					tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_nomal);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				group.addView(imageView, layoutParams);
			}
			mImageViews = new ImageView[mGuidePages.length];
			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(mContext);
				mImageViews[i] = imageView;
				mImageViews[i].setBackgroundResource(mGuidePages[i]);
			}

			viewPager.setAdapter(new MyAdapter(0));
			viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Only 1 selects the filled icon; 0, negative or any other value shows the empty one.
	 */
	final void initTopFavImage(int fav) {
		if (fav == 1) {
			mIvTopFav.setImageResource(R.drawable.c3dhome_top_btn_collect_yes);
		} else {
			mIvTopFav.setImageResource(R.drawable.c3dhome_top_btn_collect_none);
		}
	}

	/**
	 * 本地缓存是否存在
	 */
	private boolean isHomeExsit(String localhomePath) {
		// Checks only that the path exists, so a directory of that name also counts.
		File file = new File(localhomePath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否显示渲染按钮
	 */
	final boolean isShowBakeBtn() {
		// An empty or null type returns false even when hasSmarted is set, because the emptiness
		// check guards the whole condition.
		String value = C3DHomeShowActivity.gAppContext.mEnterparam.type;
		if (!TextUtils.isEmpty(value)
				&& (value.equals("et.m.plan") || value.equals("et.m.create") || C3DHomeShowActivity.hasSmarted)) {
			return true;
		}
		return false;
	}

	/**
	 * Every message code used by this view ends here, so all widget changes happen on the
	 * handler's thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPENPANEL_COLLECT: {
				// Success needs both HTTP-style code 200 and status 0. Any other combination only
				// shows the error toast and leaves mfav unchanged.
				if (((ApiResult) msg.obj).getCode() == 200) {
					if (((ApiResult) msg.obj).getStatus() == 0) {
						Toast.makeText(mContext, R.string.c3dhome_collect_ok, 1000).show();
						mfav = 1;
						getEnterParam().setIsFav(1);
						initTopFavImage(1);
					} else
						Toast.makeText(mContext, R.string.c3dhome_collect_error, 1000).show();

				} else {
					Toast.makeText(mContext, R.string.c3dhome_collect_error, 1000).show();
				}
			}
				break;
			case MSG_OPENPANEL_COLLECT_CANCEL: {
				if (((ApiResult) msg.obj).getCode() == 200) {
					if (((ApiResult) msg.obj).getStatus() == 0) {
						Toast.makeText(mContext, R.string.c3dhome_collect_cancel_ok, 1000).show();
						mfav = 0;
						getEnterParam().setIsFav(0);
						initTopFavImage(0);
					} else
						Toast.makeText(mContext, R.string.c3dhome_collect_cancel_error, 1000).show();
				} else {
					Toast.makeText(mContext, R.string.c3dhome_collect_cancel_error, 1000).show();
				}
			}
				break;

			case MSG_UPDATE_PROGRESSVIEW: {
				// Ignores a zero total. A report with current equal to total while no bar is
				// running just hides the bar.
				if (msg.arg2 > 0 && (msg.arg1 != msg.arg2 || mProgressing)) {
					if (mProgressView.getVisibility() != View.VISIBLE) {
						mProgressView.setVisibility(View.VISIBLE);
					}
					mProgressing = true;
					// 更新进度条
					if (msg.arg1 < msg.arg2) {
						// The multiply comes before the divide to keep precision: current 45 of
						// total 90 gives 4500 / 90 = 50. The value is applied only when it is at
						// least proinit, so the bar never drops below the simulated start.
						int percent = (msg.arg1 * prototal / msg.arg2);
						if (percent >= proinit) {
							mProgressView.setCurrentProgress(percent);
						}
					} else {
						// At or past the total the bar fills to 100 and is hidden one second later
						// by MSG_DISMISS_PROGRESSVIEW.
						mProgressView.setCurrentProgress(prototal);
						mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW, 1000);
					}
				} else {
					mProgressView.setVisibility(View.GONE);
				}
			}
				break;
			case MSG_DISMISS_PROGRESSVIEW:
				// 隐藏进度条
				mProgressView.setVisibility(View.GONE);
				mProgressing = false;
				break;
			case MSG_UPDATE_PROGRESSVIEW_AUTO:
				mProgressing = true;
				int progress = msg.arg1;
				mProgressView.setCurrentProgress(progress);
				break;
			case MSG_DISMISS_PROGRESSVIEW_AUTO:
				mProgressView.setVisibility(View.GONE);
				mProgressing = false;
				break;
			case MSG_UPDATE_PROGRESSVIEW_TOTAL_AUTO:
				mProgressing = true;
				mProgressView.setCurrentProgress(mProgressView.getTotalProgress());
				break;
			case MSG_UPDATE_PROGRESSVIEW_BEFORE_RESDOWN: {
				// Adds propart / 3 = 10 per tick. It writes the value back to the controller, so a
				// later panel's initBtnEvent resumes from it.
				if (proinit < propart) {
					proinit += (propart / 3);
					mControler.setProgress(proinit);
					mProgressView.setCurrentProgress(proinit);
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESSVIEW_BEFORE_RESDOWN, 1000);
				}
			}
				break;
			case MSG_SCREEN_SHOT_SUCCESS:
				// obj carries the screenshot file path. insertImage adds it to the media store
				// under the file name without extension, and the scan broadcast asks the media
				// scanner to index the file at its own path.
				String path = msg.obj.toString();
				String name = FileUtils.getFileNameWithoutExt(path);
				try {
					MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, name, "99家居截图");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(path));
				intent.setData(uri);
				mContext.sendBroadcast(intent);

				ToastUtil.showToastText(mContext, mContext.getString(R.string.c3dhome_screenshot_success));
				break;
			case MSG_CAMERA_MODE_CHANGE: {
				// Mode 1 opens the bird-view guide and mode 2 the roaming guide; each runs only
				// once per install because of its preference flag. Other modes only refresh the
				// buttons.
				showOrHideBtn();
				if (cameraMode == 1) {
					Toast.makeText(C3DHomeShowActivity.gAppContext, "鸟瞰模式", 1000).show();
					initPageGuide();

				} else if (cameraMode == 2) {
					Toast.makeText(C3DHomeShowActivity.gAppContext, "漫游模式", 1000).show();
					initInDoorPageGuide();
				}
			}
				break;
			case MSG_INIT_BUTTON_STATE:
				showOrHideBtn();
				break;
			default:
				break;
			}
		}
	};
	private int curPage = 0;
	int cameraMode = -1;
	/**
	 * For each click the load-state check runs first, then the progress warning, then the button
	 * action.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (homeLoadstateNone() && v.getId() != R.id.c3dhome_btn_back) {
				Toast.makeText(mContext, "home文件未加载，请稍候。", 1000).show();
				return;
			}
			if (mProgressing) {
				Toast.makeText(mContext, R.string.c3dhome_progress_loading, 1000).show();
			}
			switch (v.getId()) {
			case R.id.c3dhome_btn_back:
				Analytics.logAction("12600001000", "");
				// A modified home makes the activity ask about saving; otherwise the activity goes
				// back at once.
				if (C3DHomeRenderer.IsHomeModify()) {
					C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.IS_SAVE_FILE_ACTION);
				} else {
					C3DHomeShowActivity.gAppContext.activityGoBack();
				}
				break;
			case R.id.c3dhome_btn_viewmode:
				// Mode 3 opens the perspective list and returns without changing the mode. Modes 2
				// and 1 swap with each other. Any other value, such as the initial -1, is passed
				// unchanged to setCameraMode.
				if (cameraMode == 3) {
					// 打开视点列表面板层
					new C3DHomePerspectiveView(mContext).add2RootView();
					return;
				} else if (cameraMode == 2) {
					cameraMode = 1;
					// 打开鸟瞰模式
					Analytics.logAction("12600002000", "");
				} else if (cameraMode == 1) {
					cameraMode = 2;
					// 打开漫游模式
					Analytics.logAction("12600003000", "");
				}
				setCameraMode();
				break;
			case R.id.c3dhome_btn_goods:
				// 打开编辑面板
				Analytics.logAction("12600015000", "");
				enterEditMode();
				new C3DHomeOpenPanelView(mContext).add2RootView();
				break;
			case R.id.c3dhome_iv_topBtnCollect:
				// Unlike initBtnEvent, this check ignores isDiyMode. mfav 1 sends a cancel
				// request; any other value sends a collect request.
				if (getEnterParam() != null
						&& ("et.m.collect".equals(getEnterParam().type) || "et.m.muse"
								.equals(getEnterParam().type))) {
					if (mfav == 1) {
						saveTopFavResultFromLg(false, C3DHomeShowActivity.gAppContext.guid);
					} else {
						saveTopFavResultFromLg(true, C3DHomeShowActivity.gAppContext.guid);
					}
				}
				break;
			case R.id.c3dhome_btn_bake:
				String eventType = C3DHomeShowActivity.gAppContext.mEnterparam.type;
				// Bake-capable entries open the bake view only once loadOver is set. Other entries
				// save a screenshot to a timestamped path built from the scheme title.
				if (isShowBakeBtn()) {
					if (C3DHomeShowActivity.loadOver) {
						//渲染
						Analytics.logAction("12600004000", "");
						new C3DHomeBakeView(mContext).add2RootView();
					}
				}else{
					//截屏
					String path = ChatFileCache.getInstance().createTimestampedFilePath(getEnterParam().title);
					screenShot(path);
				}
				break;
			case R.id.c3dhome_btn_cure:
				// Opens the same bake view, also only after loading has finished.
				if (C3DHomeShowActivity.loadOver) {
					new C3DHomeBakeView(mContext).add2RootView();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the SchemeManager request on a new thread so the network call stays off the handler's
	 * thread. It wraps the returned data in an ApiResult and posts it with the collect or cancel
	 * code. The handler then reads getCode and getStatus to choose the toast and the new mfav.
	 */
	final void saveTopFavResultFromLg(final boolean isFav, final String guid) {
		new Thread() {
			public void run() {
				ApiResult result = new ApiResult();
				if (isFav) {
					result.setData(SchemeManager.getInstance().getShareScheme(guid));
				} else {
					result.setData(SchemeManager.getInstance().getSharedSchemeList(guid));
				}
				Message msg = new Message();
				msg.obj = result;
				if (isFav) {
					msg.what = MSG_OPENPANEL_COLLECT;
				} else {
					msg.what = MSG_OPENPANEL_COLLECT_CANCEL;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 截屏处理
	 * 
	 * @param path
	 */
	final void screenShot(final String path) {
		// Inside one GL event it asks the renderer for the screenshot and registers an end-render
		// listener. The listener unregisters itself so it fires once, then posts the path as
		// MSG_SCREEN_SHOT_SUCCESS.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.ScreenShot(path);
				C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {
					@Override
					public void onEndRender() {
						C3DHomeRenderer.setC3DEndRenderListener(null);
						Message msg = new Message();
						msg.what = C3DHomeMainPanelView.this.MSG_SCREEN_SHOT_SUCCESS;
						msg.obj = path;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
	}

	/**
	 * 视点切换处理
	 */
	final void setCameraMode() {
		// cameraMode is read when the queued runnable runs, not when it is queued, so a later
		// change before then wins.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.SetCameraMode(cameraMode);
			}
		});
	}

	/**
	 * 按引导类型关闭引导页（0 鸟瞰，1 漫游）
	 * 
	 * @param order
	 */
	protected void closePageGuide(int order) {
		// Any order other than 0 or 1 does nothing. Both branches match what the last guide page's
		// button does.
		if (order == 0) {
			mGuideContainer.setVisibility(View.GONE);
			mMainContainer.setVisibility(View.VISIBLE);
			PreferenceUtils.putBoolean(mContext, "c3dBirdviewGuide", true);
			mControler.setCurState(false);
		} else if (order == 1) {
			mGuideContainer.setVisibility(View.GONE);
			mMainContainer.setVisibility(View.VISIBLE);
			PreferenceUtils.putBoolean(mContext, "c3dIndoorGuide", true);
			mControler.setCurState(false);
		}
	}

	/**
	 * type 0 selects the bird-view drawables and a bottom-centred button. Any other value selects
	 * the roaming drawables and a bottom-right button.
	 */
	class MyAdapter extends PagerAdapter {
		private int type;

		public MyAdapter(int order) {
			this.type = order;
		}

		@Override
		public int getCount() {
			// Reports zero pages until a guide method has filled mImageViews.
			return mImageViews != null ? mImageViews.length : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The last position gets an inflated layout with a finish button instead of the plain
			// ImageView. The button's size is kept and its placement is replaced by
			// getBtnNewPosition.
			if (mImageViews != null && mImageViews.length > 0 && position == mImageViews.length - 1) {
				View v = View.inflate(mContext, R.layout.c3dhome_layout_imageview, null);
				((ViewPager) container).addView(v, 0);
				Button mLastNext = (Button) v.findViewById(R.id.c3dhome_guide_last_next);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLastNext.getLayoutParams();
				mLastNext.setLayoutParams(getBtnNewPosition(layoutParams, type));
				if (type == 0) {
					v.findViewById(R.id.c3dhome_guide_iv).setBackgroundResource(mGuidePages[mImageViews.length - 1]);
					mLastNext.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mGuideContainer.setVisibility(View.GONE);
							mMainContainer.setVisibility(View.VISIBLE);
							PreferenceUtils.putBoolean(mContext, "c3dBirdviewGuide", true);
							mControler.setCurState(false);
						}
					});
				} else {
					v.findViewById(R.id.c3dhome_guide_iv).setBackgroundResource(mIndoorGuidePages[mImageViews.length - 1]);
					mLastNext.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mGuideContainer.setVisibility(View.GONE);
							mMainContainer.setVisibility(View.VISIBLE);
							PreferenceUtils.putBoolean(mContext, "c3dIndoorGuide", true);
							mControler.setCurState(false);
						}
					});
				}
				return v;
			} else {
				((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
				return mImageViews[position % mImageViews.length];
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * Hides the dot row on the last page, which has its own finish button, and highlights only the
	 * dot at the selected index.
	 */
	private void setImageBackground(int selectItems) {
		if (selectItems == mImageViews.length - 1) {
			group.setVisibility(View.GONE);
		} else {
			group.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_select);
			} else {
				tips[i].setBackgroundResource(R.drawable.c3dhome_circle_position_nomal);
			}
		}
	}

	/**
	 * Type 0 loads no home file; it only wires the buttons and syncs their state.
	 */
	public void add2RootView() {
		add2RootView(0);
	}

	@SuppressWarnings("deprecation")
	public void add2RootView(int type) {
		// The panel adds itself to the controller before any load starts, so later dispatch
		// callbacks can reach it.
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		String diyLocalHomePath = ChatFileCache.getInstance().getDiyDir() + "local.home";
		// For a nonzero type, a continued session whose DIY local.home exists loads that file
		// first. Otherwise type 1 loads the shared scheme, type 2 creates a room from the entered
		// length, width and room type, and other values load nothing.
		if (type != 0) {
			//离线文件
			if (C3DHomeShowActivity.isContinue && isHomeExsit(diyLocalHomePath)) {
				String fileName = ChatFileCache.getInstance().getDiyLocalHomePath("");
				loadLoaclHome(C3DHomeShowActivity.gAppContext.guid, fileName);
			} else {
				if (type == 1) {
					// 分享
					loadShareHome(C3DHomeShowActivity.gAppContext.guid);
				} else if (type == 2) {

					int roomType = getEnterParam().roomType;
					createRoom(getEnterParam().length, getEnterParam().width, roomType, false);
				}
			}
		}
		initBtnEvent();
		// Restores the panel from edit mode or top-eyes mode if the renderer is still in one.
		// Otherwise only type 0 reads the camera mode to set the buttons.
		if (C3DHomeRenderer.IsEditMode()) {
			quitEditMode();
		} else if (C3DHomeRenderer.IsTopMode()) {
			// 若在TopEyes视角模式下，恢复到当前状态
			quitTopEyes();
		} else {
			if (type == 0) {
				initBtnShowState();
			}
		}
	}

	@Override
	public boolean dispatchResDownProgressEvent(int current, int total) {
		if (mProgressView != null) {
			mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_BEFORE_RESDOWN);
			Message msg = new Message();
			msg.arg1 = current;
			msg.arg2 = total;
			msg.what = MSG_UPDATE_PROGRESSVIEW;
			mHandler.sendMessage(msg);
		}
		return true;
	}

	@Override
	public boolean dispatchLoadErrorEvent() {
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.HOME_LOAD_ERROR);
		return true;
	}

	@Override
	public boolean dispatcheLongPressSelectedEvent() {
		mHandler.sendEmptyMessage(130);
		return super.dispatcheLongPressSelectedEvent();
	}

	@Override
	public boolean dispatchGoodsSelectedEvent(C3DFitment fitment) {
		// In edit mode an empty or null guid sends unselect and a non-empty guid sends the fitment
		// with select. Outside edit mode only a non-empty guid notifies the activity.
		if (C3DHomeRenderer.IsEditMode()) {
			if (fitment.guid == null || fitment.guid.isEmpty()) {
				C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.HOME_EDIT_UNSELECT_GOODS);
			} else {
				Message msg = new Message();
				msg.obj = fitment;
				msg.what = C3DMessage.HOME_EDIT_SELECT_GOODS;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
			}
		} else {
			if (fitment.guid == null || fitment.guid.isEmpty()) {
			} else {
				C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.HOME_SELECT_GOODS);
			}
		}
		return true;
	}

	@Override
	public boolean dispatchCameraModeChangeEvent(int mode) {
		// The mode is stored before posting, so the handler's guide and button choice use this
		// value.
		cameraMode = mode;
		mHandler.sendEmptyMessage(MSG_CAMERA_MODE_CHANGE);
		return true;
	}

	/**
	 * 俯视切换状态
	 */
	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean isTopEyesMode) {
		// Only leaving top-eyes mode re-reads the renderer's camera mode and refreshes the
		// buttons; entering it changes nothing here.
		if (!isTopEyesMode) {
			/**
			 * 动画结束，同步相机状态
			 */
			cameraMode = C3DHomeRenderer.GetCamerMode();
			mHandler.sendEmptyMessage(MSG_INIT_BUTTON_STATE);
		}
		return true;
	}

	@Override
	public boolean dispatchLoadBeginEvent() {
		// Loading always starts in roaming mode 2, so MSG_CAMERA_MODE_CHANGE shows the roaming
		// guide the first time.
		C3DHomeRenderer.SetCameraMode(2);
		cameraMode = 2;
		mHandler.sendEmptyMessage(MSG_CAMERA_MODE_CHANGE);
		return true;
	}

	@Override
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
		return super.dispatchOnKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchActivityResumeEvent(Intent data) {
		// 判断有没有开启收藏功能
		if (getEnterParam() != null) {
			// Refreshes the favourite icon on resume for collect and muse entries and hides it for
			// all other types.
			if ("et.m.collect".equals(getEnterParam().type) || "et.m.muse".equals(getEnterParam().type)) {
				mfav = getEnterParam().is_fav;
				initTopFavImage(mfav);
			} else {
				mIvTopFav.setVisibility(View.INVISIBLE);
			}
		}
		return super.dispatchActivityResumeEvent(data);
	}

	/**
	 * 获得按钮的新位置
	 * 
	 * @param params
	 * @param type
	 */
	public RelativeLayout.LayoutParams getBtnNewPosition(RelativeLayout.LayoutParams params, int type) {
		// Only width and height are copied, so the layout's own rules and margins are dropped.
		// Margins are 30 dp scaled by mDensity: with a density of 2.0 they are 60 px.
		RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(params.width, params.height);
		if (type == 0) {
			newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			newParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			newParams.setMargins(0, 0, 0, (int) (30 * mDensity));
		} else {
			newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			newParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			newParams.setMargins(0, 0, (int) (30 * mDensity), (int) (30 * mDensity));
		}
		return newParams;
	}

	protected void showOrHideBtn() {
		// Every mode except 2 counts as the visible state. Bake is shown, favourite follows
		// showFavBtn and cure is hidden for bake-capable entries. Mode 2 hides bake and favourite
		// and shows cure only for bake-capable entries.
		boolean isVisiblity = cameraMode != 2;
		if (isVisiblity) {
			findViewById(R.id.c3dhome_btn_bake).setVisibility(View.VISIBLE);
			if (showFavBtn) {
				mIvTopFav.setVisibility(View.VISIBLE);
			} else {
				mIvTopFav.setVisibility(View.INVISIBLE);
			}
			mCameraModeIv.setImageResource(R.drawable.c3dhome_bnt_bird);
			if (isShowBakeBtn()) {
				View cureButton = findViewById(R.id.c3dhome_btn_cure);
				cureButton.setVisibility(View.INVISIBLE);
			}
		} else {
			findViewById(R.id.c3dhome_btn_bake).setVisibility(View.INVISIBLE);
			mIvTopFav.setVisibility(View.INVISIBLE);
			mCameraModeIv.setImageResource(R.drawable.c3dhome_bnt_perspective);
			if (isShowBakeBtn()) {
				View cureButton = findViewById(R.id.c3dhome_btn_cure);
				cureButton.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.c3dhome_btn_cure).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Folds the page index into the dot range before the dots are updated.
		arg0 = arg0 % mImageViews.length;
		setImageBackground(arg0);
	}

}
