/*
 * Broadcast receiver that reads the integer "cmd" extra from each incoming intent and calls one
 * matching method on the owning BaseReceiveActivity. A few codes pass the intent's extras along,
 * one shows a toast built from the "msgData" extra, and any code not listed is ignored.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.tq.home.im.codec.ToastUtil;

class ActivityCommandReceiver extends BroadcastReceiver {
	final BaseReceiveActivity activity;
	/**
	 * Overwritten on every onReceive with the current intent's extras, and read only within that
	 * same call.
	 */
	private Bundle extras;

	ActivityCommandReceiver(BaseReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		extras = intent.getExtras();
		// A missing "cmd" extra reads as 0, which matches no case, so such a broadcast does
		// nothing.
		switch (intent.getIntExtra("cmd", 0)) {
		case 9:
			activity.reloadAll();
			break;
		// These four different codes all lead to the same UI reload.
		case 16:
		case 120:
		case 399:
		case 400:
			activity.reloadUi();
			break;
		case 31:
			activity.onSimpleEvent();
			break;
		case 39:
			activity.onStatusChanged();
			break;
		case 51:
			activity.refreshDataOnly();
			break;
		case 53:
			activity.loadDataOnly();
			break;
		case 89:
			activity.onSimpleEvent();
			break;
		case 119:
			activity.resetState();
			break;
		case 402:
			activity.onDataBundle(extras);
			break;
		case 403:
			activity.refreshAll();
			break;
		case 404:
			activity.rebindState();
			break;
		case 405:
			activity.onListChanged();
			break;
		case 505:
			activity.restartState();
			break;
		case 506:
			activity.onItemChanged();
			break;
		case 507:
			activity.onProfileChanged();
			break;
		case 2000:
			// The toast appears only when the key is present; otherwise this command has no
			// effect.
			if (extras.containsKey("msgData")) {
				ToastUtil.showToastText(activity, extras.getString("msgData"));
			}
			break;
		case 3011:
			activity.onSettingsChanged();
			break;
		case 5502:
			activity.onExtraEvent(extras);
			break;
		case 10003:
			activity.onNoticeArrived();
			break;
		case 11009:
			activity.onBundleEvent(extras);
			break;
		case 12000:
			activity.onSessionChanged();
			break;
		case 30010:
			activity.syncState();
			break;
		case 30011:
			activity.reloadContent();
			break;
		case 36864:
			activity.refreshViews();
			break;
		case 49156:
			activity.reloadWithBundle(extras);
			break;
		case 65060:
			activity.handleGroupResult(extras);
			break;
		case 65063:
			activity.onConnectionChanged();
			break;
		}
	}
}
