package com.nd.tq.home.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.tq.home.im.ImDialogs;

/**
 * 广播命令处理
 */
class BaseMessageReceiver extends BroadcastReceiver{
	final BaseReceiveActivityGroup owner;
	private Bundle extras;
	
	BaseMessageReceiver(BaseReceiveActivityGroup group){
		this.owner = group;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Saved per broadcast and passed only to the handlers that take a Bundle.
		extras = intent.getExtras();
		// 获得命令
		int cmd = intent.getIntExtra("cmd", 0);
		Log.v("BaseMsgBroadCastReceiver", "收到的广播命令:" + cmd);

		switch (cmd) {
		case 9:
			owner.onCommand9();
			break;
		// 16, 120, 399 and 400 all run onCommand16.
		case 16:
		case 120:
		case 399:
		case 400:
			owner.onCommand16();
			break;
		case 39:
			owner.onCommand39();
			break;
		case 31:
			owner.onCommand31();
			break;
		case 65063:
			owner.onCommand65063();
			break;
		case 51:
			owner.onCommand51();
			break;
		case 53:
			owner.onCommand53();
			break;
		case 119:
			owner.onCommand119();
			break;
		case 402:
			owner.onCommand402(extras);
			break;
		case 403:
			owner.onCommand403();
			break;
		case 404:
			owner.onCommand404();
			break;
		case 3011:
			owner.onCommand3011();
			break;
		case 505:
			owner.onCommand505();
			break;
		case 5502:
			owner.onCommand5502(extras);
			break;
		case 11009:
			owner.onCommand11009(extras);
			break;
		case 36864:
			owner.onCommand36864();
			break;
		case 30010:
			owner.onCommand30010();
			break;
		case 65060:
			owner.onCommand65060(extras);
			break;
		case 10003:
			owner.onCommand10003();
			break;
		case 30011:
			owner.onCommand30011();
			break;
		case 2000:
			// Handled here rather than by owner: toasts msgData, only when that key is present.
			if(extras.containsKey("msgData"))//广播包含消息
				ImDialogs.showToastText(owner, extras.getString("msgData"));
			break;
		case 12000:
			owner.onCommand12000();
			break;
		case 49156:
			owner.onCommand49156(extras);
			break;
		// Unlisted commands do nothing beyond the log line above.
		default:
			break;
		}
	}
}
