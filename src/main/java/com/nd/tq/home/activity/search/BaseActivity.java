/*
 * Base for screens that hide the window title, fix the screen to portrait, keep the soft keyboard
 * hidden with resize on show, and register in the shared ActivityStack from onCreate until
 * onDestroy. It lazily builds one LoadingDialog that the show and dismiss methods reuse. It also
 * forwards onActivityResult to an optional listener, records the resume time in milliseconds, and
 * calls C3DHomeShowActivity.moveC3DHomeTaskToFront before each restart.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.u.d.util.ActivityResultListener;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.util.ActivityStack;

public class BaseActivity extends FragmentActivity {

	/**
	 * 上次activity的resume时间
	 */
	protected String resumeTime;

	private LoadingDialog progressDialog;

	/**
	 * Self reference set in onCreate; it is null before that.
	 */
	public BaseActivity activity;

	public Handler handler = new Handler();
    /**
     * A single optional receiver of results; setting a new one replaces the old, and null leaves
     * results to super alone.
     */
    ActivityResultListener activityResultListener;

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener!=null){
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
	 * 显示等待对话框
	 */
	public void showProgressDialog() {
		// Created once and reused; touches outside the dialog do not cancel it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	/**
	 * 销毁等待对话框
	 */
	public void dismissProgressDialog() {
		// Does nothing if the dialog was never shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is added, which holds because subclasses call setContentView
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		// Added here and removed in onDestroy, so the stack holds instances that are created and
		// not yet destroyed.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().getActivities().remove(this);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onRestart() {
		// Runs before super.onRestart, so the 3D task is moved forward first.
		C3DHomeShowActivity.moveC3DHomeTaskToFront();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = String.valueOf(System.currentTimeMillis());
	}
}
