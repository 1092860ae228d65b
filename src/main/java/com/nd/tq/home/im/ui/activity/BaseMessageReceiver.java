/*
 * Dispatches broadcast intents to the owning BaseReceiveActivityGroup. It reads the integer "cmd"
 * extra and calls the owner method mapped to that value, passing the intent's extras to the
 * handlers that take a Bundle. Command 2000 instead shows the "msgData" string as a toast. Intents
 * without "cmd" read as 0 and, like any other unmapped command, do nothing.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.tq.home.im.codec.ToastUtil;

/**
 * 广播命令处理
 */
class BaseMessageReceiver extends BroadcastReceiver{
	final BaseReceiveActivityGroup owner;
	/**
	 * Overwritten on every onReceive with the current intent's extras. Intent.getExtras returns
	 * null when the intent carries none.
	 */
	private Bundle extras;
	
	BaseMessageReceiver(BaseReceiveActivityGroup group){
		this.owner = group;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		extras = intent.getExtras();
		// 获得命令
		int cmd = intent.getIntExtra("cmd", 0);
		Log.v("BaseMsgBroadCastReceiver", "收到的广播命令:" + cmd);

		switch (cmd) {
		case 9:
			owner.reloadAll();
			break;
		// 16, 120, 399 and 400 all run reloadUi.
		case 16:
		case 120:
		case 399:
		case 400:
			owner.reloadUi();
			break;
		case 39:
			owner.onStatusChanged();
			break;
		case 31:
			owner.onLoadData();
			break;
		case 65063:
			owner.onListChanged();
			break;
		case 51:
			owner.refreshDataOnly();
			break;
		case 53:
			owner.loadDataOnly();
			break;
		case 119:
			owner.resetState();
			break;
		case 402:
			owner.refreshReceivers(extras);
			break;
		case 403:
			owner.rebindState();
			break;
		case 404:
			owner.restartState();
			break;
		case 3011:
			owner.onItemChanged();
			break;
		case 505:
			owner.syncState();
			break;
		case 5502:
			owner.onExtraEvent(extras);
			break;
		case 11009:
			owner.onInitData(extras);
			break;
		case 36864:
			owner.refreshViews();
			break;
		case 30010:
			owner.reloadContent();
			break;
		case 65060:
			owner.handleGroupResult(extras);
			break;
		case 10003:
			owner.onProfileChanged();
			break;
		case 30011:
			owner.refreshAll();
			break;
		case 2000:
			// A toast appears only when the broadcast carries a "msgData" entry; otherwise command
			// 2000 does nothing.
			if(extras.containsKey("msgData"))//广播包含消息
				ToastUtil.showToastText(owner, extras.getString("msgData"));
			break;
		case 12000:
			owner.onSettingsChanged();
			break;
		case 49156:
			owner.resumeHooks(extras);
			break;
		default:
			break;
		}
	}
}
