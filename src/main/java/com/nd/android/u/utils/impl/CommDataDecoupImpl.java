/*
 * Supplies the app-side callbacks the messaging core uses for session heartbeats, reconnect
 * decisions, network changes, service recovery and error notices. Most logic reads or updates the
 * shared GlobalVariable and IMSGlobalVariable singletons. The notice methods just forward to
 * SendBroadcastMsg or NotificationMsg. sendUAPheartUI checks the stored session with the login
 * server, isReconetBynetNormal decides whether stored credentials allow a reconnect, and
 * recoveryService restarts ReceiveMessageService and reloads the last user's configuration.
 */
package com.nd.android.u.utils.impl;

import android.content.Intent;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.com.CommDataDecoup;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.CommUtil;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.android.u.uap.yqcz.service.ReceiveMessageService;
import com.nd.rj.UserInfo;

import org.json.JSONException;

public class CommDataDecoupImpl implements CommDataDecoup {
	private static final String TAG = "CommDataDecoupImpl";

	/**
	 * Returns 0 when the session is valid or could be re-initialised, and 1 otherwise. A server
	 * uid equal to the local uid counts as success and stamps the session's valid-from time. A
	 * mismatch, an HttpException whose reInitSid fails, or a JSONException sets the
	 * failed-heartbeat flag.
	 */
	@Override
	public int sendUAPheartUI(int count)
	{
		boolean flag = false;
		int returnCount = 1;
		try {
			long servUid = ComFactory.getInstance().getLoginCom()
					.doCheckSession(GlobalVariable.getInstance().getSysconfiguration().getSessionId());
			if(servUid==GlobalVariable.getInstance().getUid())
				flag = true;
			
			if(flag)
			{
				IMSGlobalVariable.getInstance().setSidStartValidTime(System.currentTimeMillis());
				IMSGlobalVariable.getInstance().setFailOapHeart(false);
				
				returnCount = 0;
			}
			else
			{
				IMSGlobalVariable.getInstance().setFailOapHeart(true);
				returnCount = 1;
			}
		} catch (HttpException e) {
			e.printStackTrace();
			// After an HTTP failure, a successful session re-init counts as a good heartbeat, and
			// failOapHeart is left untouched.
			if(!CommUtil.reInitSid())
			{
				IMSGlobalVariable.getInstance().setFailOapHeart(true);
			}
			else
			{
				returnCount = 0;
			}
		} catch (JSONException e) {
			IMSGlobalVariable.getInstance().setFailOapHeart(true);
		}
		return returnCount;
	}
	

	/**
	 * Returns true only when no block flag, login in progress or forced-offline state is set and
	 * the network is up. Even then it needs a configuration with a nonzero UAP uid and a non-empty
	 * password.
	 */
	@Override
	public boolean isReconetBynetNormal() {
		if(!GlobalVariable
				.getInstance().isBlockNetAvailreconnetFlag()&&!IMSGlobalVariable
				.getInstance().isLoginingFlag()&&!IMSGlobalVariable
				.getInstance().isForceOffline()&&CommUtil.JudgeNetWorkStatus())
		{
			// If the in-memory configuration was cleared, the last saved one is restored into
			// GlobalVariable, but only when it holds usable credentials.
			if(GlobalVariable.getInstance().getSysconfiguration()==null)
			{
				Log.e(TAG, "sysconfig is clear");
		    	UserInfo usersysconfig = OapLoginManager
		    			.getInstance().getLastUserSysconfig();
		    	if(usersysconfig!=null)
		    	{
		    		if(usersysconfig.getUapUid() != 0 
		    			&& !TextHelper.isEmpty(usersysconfig.getUserPass()))
		    		{
		    			GlobalVariable.getInstance().setSysconfiguration(usersysconfig);
		    			return true;
		    		}
		    		else
		    			return false;
		    	}
		    	else
		    		return false;
			}
			else
			{
				if (GlobalVariable.getInstance().getSysconfiguration().getUapUid() == 0 
		    			|| TextHelper.isEmpty(GlobalVariable.getInstance().getSysconfiguration().getUserPass()))
		    	{
		    		return false;
		    	}
				else
					return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Besides broadcasting availability, this drops the head-image cache's error data and clears
	 * its image manager.
	 */
	@Override
	public void netWorkAvailableUI() {
		SendBroadcastMsg.getInstance().sendnetWorkAvailableBroadcast();
        UApplication.getmProfileHeadImageCacheManager().clearErrorData();
        UApplication.getmProfileHeadImageCacheManager().getHeadImageManager().clear();
	}
	
	@Override
	public void netWorkUnAvailableUI()
	{
		SendBroadcastMsg.getInstance().sendnetWorkUnAvailableBroadcast();
	}


	/**
	 * Does nothing unless the system record exists. When a saved configuration is found, the
	 * service is always started, but user state is reloaded from the database only if network
	 * reconnect is not blocked. Without a saved configuration, it only sets the restart flag.
	 */
	@Override
	public void recoveryService() {
			if(GlobalVariable.getInstance().isSysExists())
			{
		    	UserInfo usersystemconfig = OapLoginManager
		    			.getInstance().getLastUserSysconfig();
		    	if(usersystemconfig!=null)
		    	{
					Intent intent = new Intent(UApplication.getContext(), ReceiveMessageService.class);
					UApplication.getContext().startService(intent);
					if(!GlobalVariable.getInstance().isBlockNetAvailreconnetFlag())
					{
						GlobalVariable.getInstance().setSysconfiguration(usersystemconfig);
						GlobalVariable.getInstance().setCurrentUser(DaoFactory.getInstance().getUserInfoDAO().findUserInfo(usersystemconfig.getUapUid(), usersystemconfig.getUapUid()));
						try {
							GlobalVariable.getInstance().initFriendValueByDB();
						} catch (HttpException e) {
							// A failed friend load is only logged, and the configuration and
							// current user set above remain in place.
							e.printStackTrace();
						}
					}
		    	}
		    	else
		    	{
		    		GlobalVariable.getInstance().setIsrestartService(true);
		    	}
			}
	}


	@Override
	public void cancelNotify() {
		NotificationMsg.getInstance().cancelNotify();
	}


	@Override
	public void sendNotifyWrite2ServerError() {
		SendBroadcastMsg.getInstance().sendNotifyWrite2ServerError();
		
	}


	@Override
	public void sendNotifyWaitOutTimeError() {
		SendBroadcastMsg.getInstance().sendNotifyWaitOutTimeError();
		
	}


	@Override
	public void sendNotifyNetworkError() {
		SendBroadcastMsg.getInstance().sendNotifyNetworkError();
		
	}
	@Override
	public void sendNotifyStatus()
	{
		SendBroadcastMsg.getInstance().sendNotifyStatus();
	}
	
}
