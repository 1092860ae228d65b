/*
 * A base activity that is its own MessageListener. On resume it registers a
 * BaseMsgBroadCastReceiver for the app's ".msg" action with itself as the listener, and on pause
 * it unregisters it; the registered flag keeps the two paired. Many callbacks do nothing or call
 * the empty refreshContacts and refreshMessages hooks, which subclasses override to redraw, and a
 * few forward to PacketSender, CommonUtil or toasts. onResume also refreshes, attaches or detaches
 * through CommonUtil according to ConfigStore, and may start ActivityTracker's receiver.
 */
package com.nd.android.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.MessageListener;
import com.nd.android.u.chat.manager.contact.ActivityTracker;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.u.settings.ConfigStore;

/**
 * 基础类，主要集成主要的消息处理和接口响应等
 *
 */

public class BaseReceiveActivity extends Activity implements MessageListener {

	/**
	 * Replaced by a new instance each time registerMsgReceiver registers.
	 */
	protected BaseMsgBroadCastReceiver receiver = null;

	/**
	 * True between registerMsgReceiver and unregisterMsgReceiver; both check it, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	protected boolean registered = false;

	@Override
	public void onCacheCleared() {
		
	    // Unlike the other callbacks, this one sends a network-available notice through
	    // PacketSender instead of refreshing the view.
	    PacketSender.getInstance().sendNetworkAvailable();
    }

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onDataUpdated(Bundle extras) {
	}

	@Override
	public void onGroupInfoChanged() {
	}

	@Override
	public void onGroupJoinResult(Bundle extras) {
        // Without a "code" entry nothing is shown; any code other than 200 or 201, such as 500,
        // shows the failure toast.
        if ( extras.containsKey("code") ) {
	        int code = extras.getInt("code");
	        switch ( code ) {
	            case 200: //加入群请求已送出，等待审核
	                ToastUtil.show(this, String.format("加入群请求已送出，请耐心等待管理员验证"));
	                break;
	            case 201: //加入群成功
	                ToastUtil.show(this, String.format("加入群成功"));
	                break;
	            default:
	                ToastUtil.show(this, "加入群失败");
	                break;
	        }
	    }
	}

	@Override
	public void onGroupDismissed() {
	}

    @Override
    public void onGroupUpdated() {
		// Contacts are refreshed before messages here and in the similar handlers; onTopicsLoaded
		// uses the reverse order.
		refreshContacts();
		refreshMessages();
    }

	@Override
	public void onHistoryLoaded() {
		refreshContacts();
		refreshMessages();
    }

    @Override
    public void onMemberJoined() {
		refreshContacts();
		refreshMessages();
	}

	@Override
	public void onMemberLeft() {
		refreshContacts();
		refreshMessages();
	}

	@Override
	public void onMessageRecalled() {
		refreshContacts();
		refreshMessages();
    }

    @Override
    public void onMessagesRefreshed() {
	}

	@Override
	public void onMessageSent() {
		refreshMessages();
	}

	@Override
	public void onNewMessage() {
    }

    @Override
    public void onRelease() {
    }

    @Override
	public void onRequestDone(Bundle data) {
		// Forwards to onNewMessage, which is empty here, so a subclass that overrides onNewMessage
		// also handles completed requests.
		onNewMessage();
	}

    @Override
    public void onRequestStarted() {
    }
    
	@Override
	public void onRosterChanged() {
		refreshContacts();
		refreshMessages();
	}

	@Override
	public void onSessionRefreshed(Bundle extras) {
		refreshContacts();
		refreshMessages();
	}

	@Override
	public void onSessionStarted() {
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onSyncFinished() {
	}

	@Override
	public void onSyncRequested() {
	    CommonUtil.detachFromActivity( this );
	}

    @Override
    public void onSyncStarted() {
	}

	@Override
	public void onFullRefresh() {
		// Does the same refreshes as onHistoryLoaded and then also runs the new-message hook.
		refreshContacts();
		refreshMessages();
		onNewMessage();
	}

	/**
	 * Empty hooks; the callbacks and onResume call them, so a subclass that overrides them redraws
	 * on each matching broadcast and on every resume.
	 */
	public void refreshMessages() {
	}

	public void refreshContacts() {
	}

	@Override
	public void onTextReceived(Bundle extras) {
		// A null bundle or a missing "str" key still calls showText, with an empty string, so
		// subclasses get a call either way.
		if ((extras != null) && (extras.containsKey("str"))) {
			String text = extras.getString("str");

			showText (text);
		} else {
			showText("");
		}
	}
	
	public void showText(String text)
	{
	}


	@Override
	public void onTopicsLoaded(Bundle extras) {
		refreshMessages();
		refreshContacts();
	}

	@Override
	public void onMemberListChanged() {
		refreshContacts();
		refreshMessages();
	}

	@Override
	public void onTypingChanged() {
	}

	@Override
	public void onTransferChanged() {
	}

	@Override
	public void onAckReceived() {
		// Only contacts are refreshed for this command.
		refreshContacts();

	}

	@Override
	public void onAlertShown() {
	}

	@Override
	public void onDraftChanged() {
		refreshMessages();
	}

	@Override
	public void onReadStatusChanged() {
		// Counterpart of the detachFromActivity call in onSyncRequested.
		CommonUtil.attachToActivity( this );
		
	}
	
	public void clearNotification() {
        // Starts ActivityTracker's receiver only while ConfigStore reports locked, clearing the
        // lock first, so later calls skip it until the lock is set again.
        if ( ConfigStore.getInstance().isLocked() ) {
            ConfigStore.getInstance().setLocked( false );
            
            ActivityTracker tracker = ActivityTracker.getInstance();
            
            tracker.startReceiver( this );
        }

    }

    protected void unregisterMsgReceiver()
    {
        if ( registered ) {
            unregisterReceiver( receiver );
            registered = false;
        }
    }

	protected void registerMsgReceiver()
	{
	    if ( !registered ) {
    		// The activity serves as both listener and context, so every dispatched callback lands
    		// in this object.
    		receiver = new BaseMsgBroadCastReceiver(this, this);
     		
    		IntentFilter filter = new IntentFilter();
    		// Listens only for the action made of ChatGlobals' package name plus ".msg".
    		filter.addAction(ChatGlobals.getPackageName() + ".msg");
    		
    		// The RECEIVER_NOT_EXPORTED constant exists only from API 33 (TIRAMISU); with it,
    		// broadcasts from other apps do not reach this receiver. Older versions use the
    		// two-argument overload.
    		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
    		    registerReceiver( receiver, filter, Context.RECEIVER_NOT_EXPORTED );
    		} else {
    		    registerReceiver( receiver, filter );
    		}
    		// Set only after registerReceiver returns, so a call that throws leaves the flag
    		// false.
    		registered = true;
	    }
	}

	@Override
	protected void onPause()
    {
        super.onPause();
        // The flag makes a further call from a subclass's own onPause do nothing.
        unregisterMsgReceiver();
    }
	
	@Override
    public void onResume() {
		super.onResume();
		registerMsgReceiver();
		refreshContacts();
		refreshMessages();
		
		// The two checks are independent: if ConfigStore is both ready and paused, the attach runs
		// first and the detach follows it.
		if ( ConfigStore.getInstance().isReady() )
		    CommonUtil.attachToActivity( this );
		 
		if ( ConfigStore.getInstance().isPaused() ) 
		    CommonUtil.detachFromActivity( this );
		
		// Runs last, after the receiver is registered and the views are refreshed.
		clearNotification();
	}

}
