/*
 * Ties the chat service lifecycle to the host app. It restarts ReceiveMessageService and keeps the
 * global sysconfig and current user across activity recreation by storing them in, and reading
 * them back from, a Bundle. The two dialog callbacks have empty bodies.
 */
package com.nd.android.u.chat.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.u.chat.data.proxy.inter.ServiceHandlerInterface;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.service.ReceiveMessageService;
import com.nd.rj.UserInfo;

public class ServiceHandleImpl implements ServiceHandlerInterface {
    
    @Override
    public void restartService(Context context) {
        Intent serviceIntent = new Intent(context, ReceiveMessageService.class);
        context.startService(serviceIntent);
    }

    @Override
    public void dialogIdentityExpired(Activity context) {
    }

    @Override
    public void dialogForceOffline(Activity context) {
    }

    @Override
    public void savedInstance(Bundle outState) {
        // Null globals are skipped, so each key is present only when its value existed at save
        // time.
        if (null != GlobalVariable.getInstance().getSysconfiguration()) {
            outState.putSerializable("sysconfig", GlobalVariable.getInstance().getSysconfiguration());
        }
        
        if (null != GlobalVariable.getInstance().getCurrentUser()) {
            outState.putSerializable("user", GlobalVariable.getInstance().getCurrentUser());
        }
    }

    @Override
    public void restoreInstance(Bundle savedInstanceState) {
        // Restoring is gated on "sysconfig" alone, so a bundle holding only "user" restores
        // nothing.
        if (null != savedInstanceState && savedInstanceState.containsKey("sysconfig")) {
            Log.v("TEST2", "re get info");

            // Values are only filled in when the global is missing, so live state is never
            // overwritten by saved copies.
            if (null == GlobalVariable.getInstance().getSysconfiguration()) {
                GlobalVariable.getInstance().setSysconfiguration((UserInfo) savedInstanceState.getSerializable("sysconfig"));
            }
            
            if (null == GlobalVariable.getInstance().getCurrentUser()) {
                // If "user" was not saved, getSerializable yields null and the current user
                // remains unset.
                GlobalVariable.getInstance().setCurrentUser((User) savedInstanceState.getSerializable("user"));
            }
        }
    }

}
