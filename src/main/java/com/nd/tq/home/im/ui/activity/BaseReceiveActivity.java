/*
 * Base screen that listens for the app-wide broadcast action "<package name>.msg" only while in
 * the foreground. It registers an ActivityCommandReceiver in onResume and unregisters it in
 * onPause. Most named hooks just call updateViews and refreshData, which are empty here and meant
 * to be overridden, so one override updates every refresh path. handleGroupResult turns a result
 * code into a toast about joining a group.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.codec.ToastUtil;

/**
 * 接收BroadCast的baseActivity
 */
public class BaseReceiveActivity extends Activity {
	
	protected ActivityCommandReceiver receiver = null;
	/**
	 * Guards both register and unregister, because Android's unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	protected boolean receiverRegistered = false;

	public void reloadAll() {
		updateViews();
		refreshData();	
	}
	public void onStatusChanged() {
		
	}
	public void reloadUi() {
		updateViews();
		refreshData();		
	}
	
	/**
	 * 接收到包含Bundle通知
	 */
	public void onBundleEvent(Bundle b) {
		// By default the bundle is ignored and only the simple event hook runs.
		onSimpleEvent();
	}

	public void onSimpleEvent() {

	}

	/**
	 * 根据返回码提示加入群的结果
	 */
	public void handleGroupResult(Bundle data) {
		// A bundle without "code" shows nothing. A known code, for example 201, shows its own
		// message ("joined group"), and any other value shows the generic join failure text.
		if (data.containsKey("code")) {
			switch (data.getInt("code")) {
			case 200:
				ToastUtil.showToastText(this,
						String.format("加入群请求已送出，请耐心等待管理员验证"));
				break;

			case 201:
				ToastUtil.showToastText(this, String.format("加入群成功"));
				break;

			case 404:
				ToastUtil.showToastText(this,
						String.format("用户不存在或者群组不存在"));
				break;

			case 202:
				ToastUtil.showToastText(this, String
						.format("两种情况：1.用户已经存在于群组中，不允许重复添加。2.加入群请求已送出，请耐心等待管理员验证"));
				break;

			case 403:
				ToastUtil.showToastText(this,
						String.format("群组不允许添加新成员"));
				break;

			case 409:
				ToastUtil.showToastText(this,
						String.format("群组已经到上限"));
				break;

			case 405:
				ToastUtil
						.showToastText(this, String.format("请求参数错误"));
				break;
			default:
				ToastUtil.showToastText(this, "加入群失败");
			}
		}
	}

	public void refreshData() {

	}

	public void onDataBundle(Bundle b) {
		updateViews();
		refreshData();
	}

	public void onExtraEvent(Bundle b) {
		
	}
	public void reloadWithBundle(Bundle b) {
	
		// Refreshes data before views, the reverse of the order in the other reload hooks.
		refreshData();		
		updateViews();
	}
	
	protected void unregisterMsgReceiver() {
		if (receiverRegistered) {
			this.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	/**
	 * 注册新消息广播接收器
	 */
	protected void registerMsgReceiver() {
		if (!receiverRegistered) {
			// A fresh receiver is bound to this screen on each registration, replacing the
			// previous reference.
			receiver = new ActivityCommandReceiver(this);

			IntentFilter myFilter = new IntentFilter();
			// Only broadcasts whose action equals the package name plus ".msg" reach the receiver.
			myFilter.addAction(UApplication.getAppContext().getPackageName() + ".msg");
			registerReceiver(receiver, myFilter);
			receiverRegistered = true;
		}
	}
	public void onListChanged() {
		
	}
	public void onItemChanged() {
		
	}
	public void onProfileChanged() {
		
	}
	public void onSettingsChanged() {
		
	}
	public void updateViews() {
		
	}
	public void onNoticeArrived() {
		
	}
    @Override
    protected void onPause() {
        super.onPause();

        unregisterMsgReceiver();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Each return to the foreground listens first and then redraws and reloads.
        registerMsgReceiver();
        updateViews();
		refreshData();
    }
	public void onSessionChanged() {
		
	}
	public void resetState() {
		updateViews();
		refreshData();		
	}
	public void refreshAll() {
		updateViews();
		refreshData();		
	}
	public void onConnectionChanged() {
		
	}
	public void rebindState() {
		updateViews();
		refreshData();				
	}
	public void restartState() {
		updateViews();
		refreshData();						
	}
	public void refreshViews() {
		updateViews();		
	}
	public void syncState() {
		updateViews();
		refreshData();		
	}
	public void refreshDataOnly() {
		refreshData();		
	}
	public void loadDataOnly() {
		refreshData();		
	}
	public void reloadContent() {
		updateViews();
		refreshData();		
	}
}
