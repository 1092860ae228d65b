/*
 * Abstract base for the 3D home screens: a RelativeLayout whose helper methods wrap renderer calls
 * in runnables queued through C3DHomeShowActivity.cHomeGLSurfaceQueueEvent, so the work runs later
 * rather than in the caller. Failures from those calls come back as TOAST_TIP messages on the
 * activity's handler, with a string resource id in arg1. The many dispatch hooks return false
 * here, and subclasses can override them. State shared across views lives in static fields of
 * C3DHomeShowActivity, notably gAppContext for the controller, enter parameters and load state,
 * which must be set before any view is constructed.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.C3DViewControler;
import com.nd.tq.home.view.im.MarkerPullToRefreshListView;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class C3DHomeBaseView extends RelativeLayout {

	public Context mContext;
	public LayoutInflater mInflater;
	/**
	 * At most one loading dialog is referenced at a time, and the field is null whenever none is
	 * shown.
	 */
	private LoadingDialog loadingView;
	public C3DViewControler mControler;
	public View mCurrentView;
	public float mDensity;
	public boolean isHide = false;

	/**
	 * 加载加载动画
	 */
	public void beginLoading() {
		// Any previous dialog is cancelled first, so repeated calls never stack dialogs.
		if (loadingView != null) {
			stopLoading();
		}
		loadingView = new LoadingDialog(mContext);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.show();
	}

	public void stopLoading() {
		if (loadingView != null) {
			if (loadingView.isShowing()) {
				loadingView.cancel();
			}
			// Cleared even if the dialog was already hidden, which makes repeated stopLoading
			// calls harmless.
			loadingView = null;
		}
	}

	public C3DHomeBaseView(Context context) {
		this(context, null);
	}

	public C3DHomeBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public C3DHomeBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Read once at construction. A null gAppContext here throws, so the activity must set it
		// up before inflating these views.
		mControler = C3DHomeShowActivity.gAppContext.controler;
		mInflater = LayoutInflater.from(context);
		mDensity = mContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * 复制已选中的物件
	 */
	public void copySelectedFitMent(final String guid) {

		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {

				// A null guid silently does nothing, and no toast is shown.
				if (guid != null) {

					// AddFitment signals failure with -1. The result is reported through a handler
					// message because this runs inside the queued runnable, not in the caller.
					if (C3DHomeRenderer.AddFitment(guid, -1) == -1) {
						Message msg = new Message();
						msg.what = C3DMessage.TOAST_TIP;
						msg.arg1 = R.string.c3d_home_create_add_failed;
						C3DHomeShowActivity.mHandler.sendMessage(msg);
					}
				}
			}
		});
		
	}

	/**
	 * 删除已选中的物件
	 */
	public void delSelectedFitMent() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				// A false result from RemoveSelectedFitment is turned into the delete-failed
				// toast.
				if (!C3DHomeRenderer.RemoveSelectedFitment()) {
					Message msg = new Message();
					msg.what = C3DMessage.TOAST_TIP;
					msg.arg1 = R.string.c3d_home_create_delete_failed;
					C3DHomeShowActivity.mHandler.sendMessage(msg);
				}
			}
		});
	}

	

	/** 创建新户型 */
	public void createRoom(final float length, final float width,
			final int roomType, final boolean bResDown) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				// The arguments are captured as finals, so the values given at call time are used
				// even though creation runs later.
				C3DHomeRenderer.CreateRoom(length, width, roomType,
						bResDown);
			}
		});
	}

	
	/**
	 * 使框选模式为自动或手动
	 */
	public void setAutoSelect(final boolean auto) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				if (auto)
					C3DHomeRenderer.SetAutoSelect(auto);
				else
					C3DHomeRenderer.SetAutoSelect(auto);
			}
		});
	}

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				// Like the other mode switches below, this only queues the change, and the mode
				// has not changed yet when the method returns.
				C3DHomeRenderer.EnterEditMode(1000);
			}
		});
	}

	/**
	 * 退出编辑模式
	 */
	public void quitEditMode() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				C3DHomeRenderer.QuitEditMode(1000);
			}
		});
	}

	/**
	 * 进入2D布局模式
	 */
	public void enterTopEyes() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				C3DHomeRenderer.EnterTopEyes(1000);
			}
		});
	}

	/**
	 * 退出2D布局模式
	 */
	public void quitTopEyes() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				C3DHomeRenderer.QuitTopEyes(1000);
			}
		});
	}

	/**
	 * 加载本地家居
	 */
	public void loadLoaclHome(final String guid, final String path) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				C3DHomeRenderer.LoadLocalHome(guid, path, true);
				// Both flags are reset after LoadLocalHome returns, on the same queued thread, so
				// readers elsewhere may still see the old values until the runnable has run.
				C3DHomeShowActivity.hasSmarted = false;
				C3DHomeShowActivity.gAppContext.mLoadState = C3DHomeShowActivity.LoadState.NONE;
			}
		});
	}

	/**
	 * 加载共享家居
	 */
	public void loadShareHome(final String guid) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			public void run() {
				// This is the same reset as the local load, done after the share load call.
				C3DHomeRenderer.LoadShareHome(guid);
				C3DHomeShowActivity.hasSmarted = false;
				C3DHomeShowActivity.gAppContext.mLoadState = C3DHomeShowActivity.LoadState.NONE;
			}
		});
	}
	

	
	/**
	 * Default hooks: every dispatch method here returns false and does nothing else, and
	 * subclasses can override any of them.
	 */
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	
	public boolean dispatcheLongPressSelectedEvent() {
		return false;
	}
	
	public boolean dispatcheOnClickNothingEvent() {

		return false;
	}

	public boolean dispatchActivityResumeEvent(Intent intent) {
		return false;
	}

	public boolean dispatchOnCalibFrameEvent(C3DCalibInfo aC3DCalibInfo, String dataRate) {

		return false;
	}
	
	public boolean dispatchAddFitmentEvent(String className,
			boolean chineseGuide) {
		return false;
	}

	public boolean dispatchDraw2DRoomEvent(C3DRoom[] m_c3DRoom) {

		return false;
	}
	
	public boolean dispatchCloudRenderOnResult(String cIP, int cPort, String cSource, String cType, int mStatus, String cResult) {

		return false;
	}

	public boolean dispatchOnDrawFrame(boolean aIsCalib) {
		return false;
	}

	public boolean dispatchTopEyeFadeOverEvent(
			boolean isFadeOver) {
		return false;
	}

	public boolean dispatchGoodsSelectedEvent(C3DFitment fitment) {
		return false;
	}

	public boolean dispatchCameraModeChangeEvent(int mode) {
		return false;
	}

	public boolean dispatchResDownProgressEvent(int iCurrent, int iTotal) {
		return false;
	}

	public boolean dispatcheDoubleClickSelectedEvent(
			C3DSelectedObject source) {
		return false;
	}

	public boolean dispatchCameraMoveEvent() {
		return false;
	}

	public boolean dispatchOnDecorateEndEvent(int iIsQuickSmart) {
		return false;
	}

	public boolean dispatchGoodsPosChangeEvent(
			C3DPoint position, float aDirection, float aOffsetHeight) {
		return false;
	}

	public boolean dispatchLoadErrorEvent() {
		return false;
	}

	public boolean dispatchLoadBeginEvent() {
		return false;
	}

	public boolean dispatchLoadOverEvent() {
		return false;
	}
	
	public C3DEnterParam getEnterParam() {
		// Enter parameters live on the shared gAppContext, so every view reads and writes the same
		// object rather than a per-view copy.
		return C3DHomeShowActivity.gAppContext.mEnterparam;
	}

	public void setEnterParam(C3DEnterParam param) {
		C3DHomeShowActivity.gAppContext.mEnterparam = param;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDateTime(long timeMillis) {
		// Zero means no timestamp and yields an empty label.
		if (0 == timeMillis) {
			return "";
		}
		// A new formatter is made on each call, giving month-day and then 24-hour hour:minute in
		// the default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM-dd HH:mm");
		return sdf.format(new Date(timeMillis));
	}


	public void setLastUpdateTime(PullToRefreshListView mListview) {
		// Each overload labels its widget with the moment of the call, not the time the data
		// arrived.
		mListview.setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
	}

	public void setLastUpdateTime(PullToRefreshGridView mGridView) {
		mGridView.setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
	}

	public void setLastUpdateTime(MarkerPullToRefreshListView listMessage) {
		listMessage.setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
	}

}
