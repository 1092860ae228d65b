/*
 * Turns message broadcasts into MessageListener calls. onReceive reads the integer "cmd" extra and
 * dispatches it through one switch to a single listener method, passing the intent's extras to the
 * methods that take a bundle. The listener and a Context are fixed at construction, and
 * BaseReceiveActivity supplies itself as both. Command 2000 is handled here by showing the
 * "msgData" string as a toast, and commands without a case are ignored.
 */
package com.nd.android.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.u.chat.MessageListener;
import com.nd.android.u.chat.util.ToastUtil;

public class BaseMsgBroadCastReceiver extends BroadcastReceiver
{
	/**
	 * Overwritten on every onReceive with the current intent's extras, which Intent.getExtras
	 * returns as null when the intent carries none.
	 */
	private Bundle extras = null;
	/**
	 * Context given at construction; the toast uses it, not the context passed to onReceive.
	 */
	private Context context;
	/**
	 * May be null; every listener case checks it first, so with a null listener only command 2000
	 * has any effect.
	 */
	private MessageListener listener = null;
	public BaseMsgBroadCastReceiver( MessageListener listener, Context context)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		extras = intent.getExtras();
		
		// A missing "cmd" extra yields 0, which matches no case and falls to default.
		int operation = intent.getIntExtra("cmd", 0);
		
		

		// Only commands 402, 10003, 10005, 11009, 49156 and 65060 pass the extras bundle on; the
		// other handlers receive no data from the intent.
		switch (operation)
		{
			case 9:
				if (listener != null){listener.onRosterChanged();}
				break;
			// Four codes share one handler; for example, cmd 120 and cmd 399 both end in
			// onHistoryLoaded.
			case 16:
			case 120:
			case 399:
			case 400:
				if (listener != null) {listener.onHistoryLoaded();}
				break;
			case 31:
				if (listener != null){listener.onNewMessage();}
				break;
			case 33:
				if (listener != null){listener.onReadStatusChanged();}
				break;
			case 39:
				if (listener != null){listener.onMessagesRefreshed();}
				break;
			case 51:
				if (listener != null) {listener.onDraftChanged();}
				break;
			case 53:
				if (listener != null){listener.onMessageSent();}
				break;
			case 89:
				if (listener != null) {listener.onStateChanged();}
				break;
			case 119:
				if (listener != null){
					listener.onMemberListChanged();
				}
				break;
			case 402:
				if (listener != null){listener.onSessionRefreshed(extras);}
				break;
			case 403:
				if (listener != null){listener.onMemberLeft();}
				break;
			case 404:
				if (listener != null){listener.onMemberJoined();}
				break;
			case 405:
				if (listener != null){listener.onTypingChanged();}
				break;
			case 505:
				if (listener != null){listener.onMessageRecalled();}
				break;
			case 506:
				if (listener != null) {listener.onConnected();}
				break;
			case 507:
				if ( listener!= null ) {
					listener.onCacheCleared();
				}
				break;
			case 630:
				if ( listener!= null ) {
					listener.onSessionStarted();
				}
				break;
			case 631:
				if (listener != null) {listener.onDisconnected();}
				break;
			case 635:
				if (listener != null) {listener.onRequestStarted();}
				break;
			case 2000:
				 // The toast depends only on the key being present, not on the listener.
				 if (extras.containsKey("msgData")) {
				     ToastUtil.show(this.context, extras.getString("msgData"));
				 }
				break;
			case 3011:
				if (listener!=null) {
					listener.onRelease();
				}
				break;
			case 5502:
				if (listener != null) {listener.onSyncRequested();}
				break;
			case 85674:
				if (listener != null){
					listener.onGroupInfoChanged();
				}
				break;
			case 10003:
				if (listener != null){listener.onDataUpdated(extras);}
				break;
			case 10005:
				if (listener != null){listener.onTextReceived(extras);}
				break;
			case 11009:
				if (listener != null) {listener.onRequestDone(extras);}
				break;
			case 11011:
				if (listener != null){
					listener.onGroupDismissed();
				}
				break;
			case 12000:
				if (listener != null){listener.onTransferChanged();}
				break;
			case 12200:
			    if (listener != null) {listener.onSyncStarted();}
                break;
            case 12201:
                if (listener != null) {listener.onSyncFinished();}
                break;
			case 30010:
				if (listener != null){
					listener.onGroupUpdated();
				}
				break;
			case 30011:
				if (listener != null){listener.onFullRefresh();}
				break;
			case 36864:
				if (listener != null){listener.onAckReceived();}
				break;
			case 49156:
				if (listener != null){listener.onTopicsLoaded(extras);}
				break;
            case 65060:
                if ( listener!= null ) {
                    listener.onGroupJoinResult(extras);
                }
                break;
			case 65063:
				if (listener != null){listener.onAlertShown();}
				break;
			default:
				break;
		}
	}

}
