/*
 * Sets up the shared messaging configuration before the base service starts, and stops this
 * service when another package asks it to. onCreate calls init before super.onCreate, so the
 * IMSConfiguration values, the context and the data implementations are in place before the base
 * startup begins. init registers the user, common and group implementations on the shared
 * datadecoup instance, then clears pending notifications. actionStop sends a STOP intent to this
 * service only when the request matches the current user, login server and port but comes from a
 * different package.
 */
package com.nd.android.u.uap.yqcz.service;

import android.content.Context;
import android.content.Intent;

import com.nd.android.u.Configuration;
import com.nd.android.u.IMSConfiguration;
import com.nd.android.u.com.impl.IMSDataDecoupImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.ims.service.ReceiveMessageServiceBase;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.android.u.utils.impl.CommDataDecoupImpl;
import com.nd.android.u.utils.impl.GroupDataDecoupImpl;
import com.nd.android.u.utils.impl.UserDataDecoupImpl;

public class ReceiveMessageService extends ReceiveMessageServiceBase{

	public ReceiveMessageService() {
		super();
	}

	@Override
	public void onCreate() {
		init();
		super.onCreate();
	}

	private void init()
	{
    	IMSConfiguration.setOAP_APPID(GlobalVariable.getInstance().getAppid());
        IMSConfiguration.setPACKAGENAME(this.getPackageName());
        IMSConfiguration.setACTION_KEEPALIVE(Configuration.ACTION_KEEPALIVE);
        IMSConfiguration.setCLS(ServiceReceiver.class);
        IMSConfiguration.setISDEAL_FRIENDSTATUSCHANGE(false);
        IMSGlobalVariable.getInstance().setmContext(UApplication.getContext());
        IMSConfiguration.setPATH(Configuration.PATH);
        datadecoup = IMSDataDecoupImpl.getInstance();
        datadecoup.setUserDataDecoup(UserDataDecoupImpl.getInstance());
        datadecoup.setCommDataDecoup(new CommDataDecoupImpl());
        datadecoup.setGroupDataDecoup(new GroupDataDecoupImpl());
        
        datadecoup.cancelNotify();
	}
	
    @Override
    public void actionStop(Context ctx,long uid,String packagename,String lbs_url,int port)
    {
    	// A uid of 0 never matches, so nothing is stopped while no user is set. packagename and
    	// lbs_url must be non-null, or equals throws before the port and server checks finish.
    	if(uid==IMSGlobalVariable.getInstance().getUid()
    			&&uid!=0
    			&&!packagename.equals(this.getPackageName())
    			&&port==IMSConfiguration.getLBS_PORT()&&lbs_url.equals(IMSConfiguration.getLBS_URL()))
    	{
			Intent i = new Intent(ctx,ReceiveMessageService.class);
			i.setAction("com.nd.android.action.STOP");
			ctx.startService(i);
    	}
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
        
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
       
}
