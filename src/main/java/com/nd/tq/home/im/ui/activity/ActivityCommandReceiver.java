package com.nd.tq.home.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.tq.home.im.codec.ToastUtil;

class ActivityCommandReceiver extends BroadcastReceiver {
	final BaseReceiveActivity activity;
	private Bundle extras;

	ActivityCommandReceiver(BaseReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		extras = intent.getExtras();
		switch (intent.getIntExtra("cmd", 0)) {
		case 9:
			activity.onLoginSuccess();
			break;
		case 16:
		case 120:
		case 399:
		case 400:
			activity.onSyncFinished();
			break;
		case 31:
			activity.onConnectionLost();
			break;
		case 39:
			activity.onLeaveGroupSuccess();
			break;
		case 51:
			activity.onCloseWindow();
			break;
		case 53:
			activity.onCurrentSessionUpdate();
			break;
		case 89:
			activity.onConnectionLost();
			break;
		case 119:
			activity.onFunctionChanged();
			break;
		case 402:
			activity.onFriendRequestResult(extras);
			break;
		case 403:
			activity.onContactListUpdated();
			break;
		case 404:
			activity.onNewMessageReceived();
			break;
		case 405:
			activity.onMessageRecalled();
			break;
		case 505:
			activity.onTypingChanged();
			break;
		case 506:
			activity.onAckReceived();
			break;
		case 507:
			activity.onMemberJoined();
			break;
		case 2000:
			if (extras.containsKey("msgData")) {
				ToastUtil.showToastText(activity, extras.getString("msgData"));
			}
			break;
		case 3011:
			activity.onMemberListChanged();
			break;
		case 5502:
			activity.onFriendRequestSuccess(extras);
			break;
		case 10003:
			activity.onGroupInfoChanged();
			break;
		case 11009:
			activity.onDataUpdated(extras);
			break;
		case 12000:
			activity.onDraftChanged();
			break;
		case 30010:
			activity.onGroupUpdated();
			break;
		case 30011:
			activity.onReadStatusChanged();
			break;
		case 36864:
			activity.onRosterChanged();
			break;
		case 49156:
			activity.onIssueRequestDone(extras);
			break;
		case 65060:
			activity.onServiceLoaded(extras);
			break;
		case 65063:
			activity.onRelease();
			break;
		}
	}
}
