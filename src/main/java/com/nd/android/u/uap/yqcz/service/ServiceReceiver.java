/*
 * Routes broadcasts by action. The keep-alive action sends a heartbeat, the system action jumps
 * into this app's package, and the message action opens ChatActivity. Every other action,
 * including a null action, is forwarded with its extras to ReceiveMessageService.
 */
package com.nd.android.u.uap.yqcz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.ui.ChatActivity;
import com.nd.android.u.chat.utils.PackUtils;
import com.nd.android.u.helper.utils.IMSUtils;

public class ServiceReceiver extends BroadcastReceiver{
	public ServiceReceiver() {
		super();
	}

    @Override
    public void onReceive(Context context, Intent intent) {
           
        if(intent==null)
           return;
        
        if(Configuration.ACTION_KEEPALIVE.equals(intent.getAction()))
        {
        	IMSUtils.sendIMSheart();
        }
        else if(Configuration.SYSACTION.equals(intent.getAction()))
        {
        	PackUtils.jumpActivity(context, context.getPackageName());
        }
        else if(Configuration.MSGACTION.equals(intent.getAction()))
        {
			// The received intent itself is reused, so its extras reach ChatActivity. NEW_TASK is
			// needed because a receiver's context has no activity task to start into.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, ChatActivity.class);
			context.startActivity(intent);
        }
        else
        {
	        Intent iStartor = new Intent(context, ReceiveMessageService.class);
	        iStartor.setAction(intent.getAction());
	        if(intent.getExtras()!=null)
	        	iStartor.putExtras(intent.getExtras());
	        context.startService(iStartor);	    
        }
    }

}
