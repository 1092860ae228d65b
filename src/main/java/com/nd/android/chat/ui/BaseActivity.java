/*
 * Extends the receiving base activity with lifecycle bookkeeping. onCreate registers the activity
 * with ActivityRegistry and restores ActivityTracker state, onSaveInstanceState saves that state,
 * and onDestroy unregisters. The pause, stop, resume and destroy callbacks also set the shared
 * ChatState enabled and muted flags, so their values depend on the order in which Android calls
 * them. Receiver registration is left to the superclass helpers, whose registered flag makes
 * repeated calls do nothing.
 */
package com.nd.android.chat.ui;

import android.os.Bundle;

import com.nd.android.u.chat.ActivityRegistry;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.manager.contact.ActivityTracker;

/**
 * 基础类
 *
 */
public class BaseActivity extends BaseReceiveActivity  {

	/**
	 * Empty hooks for subclasses; nothing in this class calls onInitViews, onInitData or
	 * onInitListeners.
	 */
	protected void onInitViews() {
    }
    
    protected void onInitData() {
	}

	protected void onInitListeners() {
        
        
    }

    @Override
    public void clearNotification() {
        // Called twice on each resume, once from the superclass onResume and once from this
        // onResume; the first call clears the lock, so the second finds it unlocked and skips the
        // receiver start.
        if( com.nd.android.u.settings.ConfigStore.getInstance().isLocked() ) {
            com.nd.android.u.settings.ConfigStore.getInstance().setLocked( false );
            
            // The lock flag is cleared before the receiver is started, so it starts once per lock.
            ActivityTracker tracker = ActivityTracker.getInstance();
            
            tracker.startReceiver( this );
        }
    }

    protected boolean setupChat(Bundle savedInstanceState) {
        
        // Registration happens after super.onCreate, and restoreState receives the bundle, which
        // Android passes as null on a first launch; the returned true is ignored by onCreate.
        ActivityRegistry.register(this);          
        ActivityTracker tracker = ActivityTracker.getInstance();        
        tracker.restoreState( savedInstanceState );
        
        return true;
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupChat( savedInstanceState );
	}
    
    @Override
    protected void onDestroy() {
        // Leaves ChatState disabled no matter what the last pause or stop set.
        ChatState.getInstance().setEnabled( false );
        ActivityRegistry.unregister( this );
        
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        // A normal pause followed by stop ends with muted true and enabled false, because onStop
        // reads the enabled value set here.
        ChatState.getInstance().setEnabled( true );
        ChatState.getInstance().setMuted( false );
        
        super.onPause();
        // super.onPause has already unregistered, so this call sees registered false and returns.
        unregisterMsgReceiver();
    }
    
    @Override
    public void onResume()
    {
        // super.onResume registers the receiver, refreshes and calls clearNotification, so the
        // registerMsgReceiver below finds registered true and does nothing.
        super.onResume();
        // Resume resets both flags to false, undoing what pause and stop set.
        ChatState.getInstance().setEnabled(false);
        ChatState.getInstance().setMuted(false);
        registerMsgReceiver();
        
        clearNotification();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        ActivityTracker tracker = ActivityTracker.getInstance();
        
        // Written after the framework's own state; setupChat reads it back through restoreState.
        tracker.saveState(outState);
        
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Example: after onPause enabled is true, so muted becomes true; if enabled is false here,
        // muted is set false. Enabled is cleared either way.
        if (ChatState.getInstance().isEnabled()) {
            ChatState.getInstance().setMuted(true);
        } else {
            ChatState.getInstance().setMuted(false);
        }
        ChatState.getInstance().setEnabled(false);
    }
    

  
}
