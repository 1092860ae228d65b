/*
 * Locks screens to portrait, pushes each screen onto ActivityStack when created and removes it
 * when destroyed. The lifecycle callbacks set the shared GlobalVariable flags needsRefresh and
 * debugMode. onStop uses them to tell whether another screen built on this class started after
 * this one paused. It also dismisses the shared progress dialog when the screen is destroyed.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.nd.tq.home.im.ActivityStack;
import com.nd.tq.home.im.GlobalVariable;

public class BaseActivity extends BaseReceiveActivity {
	/**
	 * Subclasses assign this; onDestroy dismisses it only if it was set.
	 */
	public ProgressDialog progressDialog;
	protected static long lastActiveTime = 0;
	protected String resumeTime;

	protected void initView() {

	}

	/**
	 * 将当前Activity加入栈
	 */
	protected boolean registerIm(Bundle savedInstanceState) {
		// Always returns true, and onCreate ignores the result.
		ActivityStack.push(this);
		return true;
	}

	protected void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		registerIm(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		GlobalVariable.getInstance().needsRefresh = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// Dropped from the stack before super.onDestroy so the stack no longer holds this screen
		// once it is gone.
		ActivityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		GlobalVariable.getInstance().needsRefresh = true;
		GlobalVariable.getInstance().debugMode = false;

		super.onPause();
		unregisterMsgReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();

		GlobalVariable.getInstance().needsRefresh = false;
		GlobalVariable.getInstance().debugMode = false;
		registerMsgReceiver();
		// Resume moment as a decimal string of epoch milliseconds.
		resumeTime = String.valueOf(System.currentTimeMillis());
	}

	@Override
	protected void onStart() {
		GlobalVariable.getInstance().needsRefresh = false;
		GlobalVariable.getInstance().debugMode = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// onPause set needsRefresh to true. If another BaseActivity ran onStart or onResume before
		// this stop, it cleared the flag and debugMode ends false. If none did, as when the app
		// leaves the foreground, debugMode ends true.
		if (GlobalVariable.getInstance().needsRefresh) {
			GlobalVariable.getInstance().debugMode = true;

		} else {
			GlobalVariable.getInstance().debugMode = false;
		}
		GlobalVariable.getInstance().needsRefresh = false;
	}

}
