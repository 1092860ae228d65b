/*
 * Hosts a 3D home scene in landscape. onCreate copies bundled asset folders to external storage,
 * places a GL surface view in the layout container, builds the controller, reads the launching
 * intent and starts rendering. Static fields share state with other classes: the live instance, a
 * handler that shows loading or dialogs, the selected furniture object and whether this task is in
 * front. Pause and resume go to the GL view, the calibration facade and the controller. In DIY
 * mode a repeating runnable on the static handler saves the home every minute when it has changed.
 */
package com.nd.tq.home.C3D;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.Listener.C3DViewOnTouchListener;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.GlobalVariable;
import com.tq.calibration.CalibFacade;

import java.util.Date;
import java.util.List;

/**
 * 默认使用landscape模式
 */
public class C3DHomeShowActivity extends Activity {
	/**
	 * 资源数据存放路径(assets的拷贝目标路径)
	 */
	public static final String APP_RESOURCE_PATH = "/sdcard/91home";
	/**
	 * 判定点击事件的最长时间间隔(目前为300ms)
	 */
	public static final int MAX_TOUCH_SHOW_INTERVAL = 300;
	
	/**
	 * 渲染引擎是否初始化过，防止重复初始化
	 */
	public static boolean bInit = false;
	/**
	 * 加载框是否在显示
	 */
	public static boolean isLoadingShow = false;
	/**
	 * 本Activity所在Task的ID
	 */
	public static int C3DHomeTaskId = 0;
	/**
	 * 本Activity所在的Task是否在顶部
	 */
	private static boolean C3DHomeTaskIsTop = false;
	
	public static C3DHomeShowActivity gAppContext;
	public static C3DHandler mHandler = new C3DHandler();
	public static C3DViewOnTouchListener onTouchListener;
	
	public CHomeGLSurfaceView mGLView;
	public C3DViewControler controler;
	public LoadingDialog loadingView;
	public String guid;

	
	/** 选中的家具对象引用 */
	public static C3DSelectedObject seletedFitment = null;
	
	/**
	 * 添加家居的guid
	 */
	public static String addFitmentGuid = null;
	public static boolean loadOver = false;
	
	public static boolean hasSmarted = false;
	/**
	 * 是否有历史数据
	 */
	public static boolean isContinue = false;
	/**
	 * 公共文件夹路径
	 */
	public static String HOME_FILE_DIR = "";
	public Class backClass;
	public int orientation;
	
	public C3DEnterParam mEnterparam = null;
	public String guid_bak = "";
	
	public LoadState mLoadState = LoadState.NONE;
	
	/**
	 * 记录最近一次点击的时间
	 */
	public long s_lastTouchTime = 0;

	/**
	 * Needs gAppContext and its mGLView, both set in onCreate; the runnable runs on the GL thread,
	 * not the UI thread.
	 */
	public static void cHomeGLSurfaceQueueEvent(Runnable runnable) { gAppContext.mGLView.queueEvent(runnable); }
	public static C3DSelectedObject getSelectedFitment() { return seletedFitment; }
	/**
	 * Gives an empty string when nothing is selected, so callers need not check for null.
	 */
	public static String getSelectedGuid() { return seletedFitment == null ? "" : seletedFitment.guid; }
	/**
	 * Shows the loading view now and dismisses it showTime ms later, without updating
	 * isLoadingShow.
	 */
	public static void loadingViewShow(long showTime) { mHandler.sendEmptyMessage(C3DMessage.LOADING_SHOW); mHandler.sendEmptyMessageDelayed(C3DMessage.LOADING_DISMISS, showTime); }
	/**
	 * Sends a message only when the state changes, so two show(true) calls in a row send one
	 * LOADING_SHOW.
	 */
	public static void loadingViewShow(boolean show) {
		if (show && !isLoadingShow) {
			mHandler.sendEmptyMessage(C3DMessage.LOADING_SHOW);
			isLoadingShow = true;
		} else if (!show && isLoadingShow) {
			mHandler.sendEmptyMessage(C3DMessage.LOADING_DISMISS);
			isLoadingShow = false;
		}
	}
	@SuppressLint("NewApi")
	public static void moveC3DHomeTaskToFront() {
		// A task id of 0 means onCreate has not run yet, so nothing happens.
		if (gAppContext != null && C3DHomeTaskId != 0) {
			// The flag is true after onResume and false once this activity starts another one
			// through startActivity.
			if (C3DHomeTaskIsTop) {
				final ActivityManager mAm = (ActivityManager) gAppContext.getSystemService(Context.ACTIVITY_SERVICE);
				mAm.moveTaskToFront(C3DHomeTaskId, 0);
			}
		}
	}
	/** 设置一个OnTouch监听器，当onTouch事件发生时，接收OnTouch事件 */
	public static void setOnTouchListener(C3DViewOnTouchListener touchListener) { onTouchListener = touchListener; }
	public static void setSelectedFitment(C3DSelectedObject fitment) { seletedFitment = fitment; }
	/** 发送资源文件下载确认，显示下载资源的确认对话框 */
	public static void showResDownLoadConfirm() { mHandler.sendEmptyMessage(C3DMessage.RES_DOWNLOAD); }
	
	/** 初始化布局 */
	@SuppressLint("InlinedApi")
	public void InitLayout() {
		// The GL view fills the whole container with no margins.
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
		        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		mLayoutParams.leftMargin = 0;
		mLayoutParams.topMargin = 0;
		mGLView.setLayoutParams(mLayoutParams);
		final RelativeLayout mainContainer = (RelativeLayout) findViewById(R.id.c3d_main_container);
		mainContainer.addView(mGLView, mLayoutParams);
		// The controller must exist before parseIntent runs, because parseIntent calls
		// controler.setProgress.
		controler = new C3DViewControler(this, mainContainer);
	}
	/**
	 * Records when the touch went down, in epoch milliseconds.
	 */
	public void TouchDown() { s_lastTouchTime = new Date().getTime(); }
	public void activityGoBack() {
		final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the frontmost task is checked; the app goes back only when this activity is on top
		// of it.
		final List<RunningTaskInfo> run = am.getRunningTasks(1);
		final boolean isTopActivity = run.get(0).topActivity.getClassName().equals(C3DHomeShowActivity.class.getName());
		if (isTopActivity) {
			Intent intent = new Intent();
			intent.setClass(this, backClass);
			// SINGLE_TOP reuses the back activity if it is already on top, which then gets these
			// extras through its onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("", mEnterparam.is_fav);
			intent.putExtra("C3DEnterParam", mEnterparam);
			intent.putExtra("", true);
			startActivity(intent);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String[] extensions = new String[] { "assets/c3", "assets/ani", "assets/data", "assets/font", "assets/home", "assets/ini", "assets/Addons", "assets/Vuforia" };
		C3LocationUtils.CopyAssets(this.getPackageResourcePath(), APP_RESOURCE_PATH, extensions, 1322386288000L);
		
		// Hardware acceleration is set on the window before super.onCreate and setContentView.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Set first so that the static helpers and the handler can reach this instance from now
		// on.
		gAppContext = this;
		GlobalVariable.getInstance().setCurrentActivity(gAppContext);
		super.onCreate(savedInstanceState);
		// The view is built before the layout is set, because InitLayout adds it to the container.
		this.mGLView = new CHomeGLSurfaceView(this);
		this.setContentView(R.layout.activity_c3d_home_show);

		this.InitLayout();
		HOME_FILE_DIR = ChatFileCache.getInstance().ensureUserHomeDir();
		this.parseIntent(getIntent());
		this.loadingView = new LoadingDialog(this);
		// Saved so that moveC3DHomeTaskToFront can bring this task back later.
		C3DHomeTaskId = this.getTaskId();
		this.mGLView.StartRun();
	}
	
	@Override
	protected void onDestroy() {
		// The handler is static, so the pending DIY check would outlive this activity unless it is
		// removed here.
		mHandler.removeCallbacks(mDiyRunnable);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// The controller sees every key first; a key it handles is consumed.
		if (controler.handleOnkeyDown(keyCode, event)) { consumed = true; }
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If the controller reports a true state, Back is consumed and nothing else happens.
			if (!controler.getCurState()) {
				if ("et.m.static.ar".equals(mEnterparam.type)) {
					// && binds tighter than ||, so a changed home asks to save even when the
					// scheme belongs to the current user.
					if (mEnterparam.scheme != null && mEnterparam.scheme.getUid() != GlobalVariable.getInstance().getCurrentUserId() || C3DHomeRenderer.IsHomeModify()) {
						mHandler.sendEmptyMessage(C3DMessage.IS_SAVE_FILE_ACTION);
					} else {
						activityGoBack();
					}
				} else {
					// Other entry types ask to save only if the home changed and the caller did
					// not ask to hide the save dialog.
					if (C3DHomeRenderer.IsHomeModify() && !mEnterparam.hideSaveDialog) {
						mHandler.sendEmptyMessage(C3DMessage.IS_SAVE_FILE_ACTION);
					} else {
						activityGoBack();
					}
				}
			}
		} else { consumed = super.onKeyDown(keyCode, event); }
		return consumed;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new extras replace the old ones; the intent is kept for onResume, which runs after
		// onNewIntent.
		parseIntent(intent);
		newIntent = intent;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CalibFacade.onPause();
		this.mGLView.onPause();
		this.controler.onPause();
	}
	
	@Override
	protected void onRestart() { super.onRestart(); }
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume and cleared in startActivity, so the flag shows whether this
		// activity was left through its own launch.
		C3DHomeTaskIsTop = true;
		this.mGLView.onResume();
		CalibFacade.onResume();
		this.controler.onResume(newIntent);
	}	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		C3DHomeTaskIsTop = false;
	}
	private Intent newIntent;
	private void parseIntent(Intent intent) {
		guid = intent.getStringExtra("GUID");
		if (intent.getSerializableExtra("enterdata") != null) {
			mEnterparam = (C3DEnterParam) intent.getSerializableExtra("enterdata");
		} else { mEnterparam = new C3DEnterParam(); }
		
		if (intent.getSerializableExtra("ACTIVITY") != null) {
			backClass = (Class) intent.getSerializableExtra("ACTIVITY");
		}
		// The default of 1 gives landscape; any other value gives reverse landscape.
		orientation = intent.getIntExtra("ORIENTATION", 1);
		if (orientation == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
		isContinue = intent.getBooleanExtra("isContinue", false);
		// With no guid, or the same guid as guid_bak, progress starts at 100; otherwise it starts
		// at 0.
		if (TextUtils.isEmpty(guid) || guid.equals(guid_bak)) { controler.setProgress(100); }
		else { controler.setProgress(0); }
		if (mEnterparam.type != null) {
			// 添加移动数据统计
			Analytics.trackEvent("", mEnterparam.type, null);
		}
		// The entry parameters are saved first, then the autosave loop starts at once.
		if (mEnterparam.isDiyMode) {
			saveParams();
			mHandler.post(mDiyRunnable);
		}
	}
	
	/** DIY模式下每分钟检查一次，家居有修改时保存 */
	Runnable mDiyRunnable = new Runnable() {
		@Override
		public void run() {
			// When the home has changed, saveDiyHome reschedules after it saves; otherwise the
			// check runs again in 60000 ms.
			if (C3DHomeRenderer.IsHomeModify()) {
				saveDiyHome();
			} else {
				C3DHomeShowActivity.mHandler.postDelayed(mDiyRunnable, 1 * 60 * 1000);
			}
		}
	};
	
	final void saveDiyHome() {
		cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread and uses the guid of the current instance to build the
				// save path.
				final String path = ChatFileCache.getInstance().getDiyLocalHomePath(gAppContext.guid);
				C3DHomeRenderer.SaveHomeToPack(path);
				// The loop is rescheduled only after the save finishes, so the next check never
				// overlaps it.
				C3DHomeShowActivity.mHandler.postDelayed(mDiyRunnable, 1 * 60 * 1000);
			}
		});
	}
	private void saveParams() {
		// The entry parameters go to a file named diy.s in the DIY folder.
		final String dirSdcard = ChatFileCache.getInstance().getDiyDir() + "diy.s";
		C3DJumpUtils.saveLocalParam(mEnterparam, dirSdcard);
	}

	/**
	 * 家居加载状态
	 */
	public enum LoadState {
		/** 未开始加载 */
		NONE,
		/** 正在加载 */
		LOADING,
		/** 加载完成 */
		OVER
	}
}
