/*
 * Base ActivityGroup that listens for the "<package name>.msg" broadcast with a
 * BaseMessageReceiver while resumed, mirroring the single-screen base class. Its hooks also call
 * updateViews and refreshData for subclasses to override. Tied to GlobalVariable's auto-login
 * setting: when auto-login is disabled, resuming or destroying the group ends the whole process.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ActivityGroup;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.codec.ToastUtil;

/**
 * 接收BroadCast的ActivityGroup 基类
 */
public class BaseReceiveActivityGroup extends ActivityGroup {
	protected BaseMessageReceiver receiver = null;
	protected boolean receiverRegistered = false;


	protected void unregisterMsgReceiver() {
		if (receiverRegistered) {
			this.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	/**
	 * The saved state is not used; the call only forwards to the onLoadData hook.
	 */
	public void onInitData(Bundle savedInstanceState) {
		onLoadData();
	}
	/**
	 * 根据返回码提示加入群的结果
	 */
	public void handleGroupResult(Bundle data) {
		// Without a "code" key only a warning is logged. Otherwise each listed code shows its own
		// toast, and any other value shows the generic join failure.
		if (data.containsKey("code")) {
			Log.w("BaseReceiveActivityGroup", "bundle not containsKey");
			switch (data.getInt("code")) {
			case 200:
				ToastUtil.showToastText(this, String.format("加入群请求已送出，请耐心等待管理员验证"));

				break;

			case 201:
				ToastUtil.showToastText(this, String.format("加入群成功"));
				break;

			case 404:
				ToastUtil.showToastText(this, String.format("用户不存在或者群组不存在"));
				break;

			case 202:
				ToastUtil.showToastText(this,
						String.format("两种情况：1.用户已经存在于群组中，不允许重复添加。2.加入群请求已送出，请耐心等待管理员验证"));

				break;

			case 403:
				ToastUtil.showToastText(this, String.format("群组不允许添加新成员"));
				break;

			case 409:
				ToastUtil.showToastText(this, String.format("群组已经到上限"));
				break;

			case 405:
				ToastUtil.showToastText(this, String.format("请求参数错误"));
				break;
			default:
				ToastUtil.showToastText(this, "加入群失败");
				break;
			}
		} else {
			Log.w("BaseReceiveActivityGroup", "bundle not containsKey");
		}

	}

	/**
	 * 注册新消息广播接收器
	 */
	protected void registerMsgReceiver() {
		if (!receiverRegistered) {
			// The flag check above prevents a second registration, which would make one broadcast
			// reach two receivers.
			receiver = new BaseMessageReceiver(this);

			IntentFilter myFilter = new IntentFilter();
			myFilter.addAction(UApplication.getAppContext().getPackageName() + ".msg");
			registerReceiver(receiver, myFilter);
			receiverRegistered = true;
		}
	}

	public void refreshReceivers(Bundle b) {

		updateViews();
		refreshData();
	}

	public void onStatusChanged() {

	}

	public void onExtraEvent(Bundle b) {
		
	}
	public void onListChanged() {
		
	}
	public void resumeHooks(Bundle b) {
		// Data is refreshed before views here, the reverse of most other hooks.
		refreshData();
		updateViews();
	}
	public void onLoadData() {

	}

	public void onItemChanged() {
		
	}
	public void updateViews() {
		
	}
	public void refreshData() {
		
	}
	public void reloadAll() {
		updateViews();
		refreshData();		
	}
	public void reloadUi() {
		updateViews();
		refreshData();		
	}
	public void onProfileChanged() {
		
	}
	public void resetState() {
		updateViews();
		refreshData();		
	}
	public void rebindState() {
		updateViews();
		refreshData();		
	}
	public void refreshViews() {
		updateViews();
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        unregisterMsgReceiver();
       
        // With auto-login disabled, destroying the group kills the app's own process and exits the
        // VM, so nothing after this runs.
        if (!GlobalVariable.getInstance().isAutoLoginEnabled()) {
    		android.os.Process.killProcess(android.os.Process.myPid());
        	System.exit(0);  
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        unregisterMsgReceiver();
    
    }
    @Override
    public void onResume() {
        super.onResume();
        // With auto-login disabled, onDestroy is called directly. It unregisters and then ends the
        // process, so no receiver is registered and no refresh happens.
        if(!GlobalVariable.getInstance().isAutoLoginEnabled()){   	
        	onDestroy();
    	}
        else {
        	registerMsgReceiver();  		
    		updateViews();
    		refreshData();
        }
    }
	public void restartState() {
			updateViews();
			refreshData();		
	}
	public void refreshDataOnly() {
		refreshData();		
	}
	public void loadDataOnly() {
		refreshData();		
	}
	public void syncState() {
		updateViews();
		refreshData();		
	}
	public void reloadContent() {
		updateViews();
		refreshData();		
	}
	public void onSettingsChanged() {
		
	}
	public void refreshAll() {
		updateViews();
		refreshData();		
	}
}
