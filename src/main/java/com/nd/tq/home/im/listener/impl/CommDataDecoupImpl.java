/*
 * Implements the communication layer's LogListener by answering its questions about the login from
 * app state. validateSession checks the stored session id against the server and, failing that,
 * tries recoverSession, which reloads the account from the database and refreshes the session.
 * hasValidCredentials decides whether a stored login can be reused. Outcomes are recorded in
 * ConfigStore's offline flag and end time, while the remaining callbacks turn connection and auth
 * events into numbered broadcasts or clear notifications. The global account user is shared state,
 * and several methods restore it from UserDao when it is null.
 */
package com.nd.tq.home.im.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.util.NotificationHelper;
import com.nd.android.core.logging.Logger;
import com.nd.android.core.api.LogListener;
import com.nd.android.u.friends.cache.SessionApi;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.settings.ConfigStore;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.LoginManager;
import com.nd.tq.home.im.ReceiveMessageService;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.store.DaoFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯组件与业务间数据解耦
 */
public class CommDataDecoupImpl implements LogListener{

    /**
     * 获得用户ID
     * @param sid 用户sessionid
     * @return 用户id
     * @throws ApiException
     * @throws JSONException 
     */
    private long getUidFromSid(String sid) throws ApiException, JSONException
    {
        // Asks the server to check the session id; a null reply maps to -1, and a reply without
        // uid throws JSONException.
        JSONObject jobj=SessionApi.checkSession(sid);
        if(jobj!=null)
        {
            return jobj.getLong("uid");
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * 恢复sessionid
     * @return
     */
    private boolean recoverSession()
    {
        Logger.error("CommDataDecoupImpl", "sid invalid");
        boolean bRType = false ;
        // An account user that is missing or has uid 0 is replaced by the last login from the
        // database, which may itself be null.
        if ( null == GlobalVariable.getInstance().getAccountUser() || GlobalVariable.getInstance().getAccountUser().getUid() == 0 )
        {
            Logger.error("CommDataDecoupImpl", "memory is clear,get Info from DB");
            User user = UserDao.getInstance().getCurrentUser(); // 上次登录数据库中获取用户信息
            GlobalVariable.getInstance().setAccountUser(user);
        }
        // 更新sessionid
        if (null != GlobalVariable.getInstance().getAccountUser() && isNetworkAvailable())
        {
            LoginManager.syncAccountInfo();
            ConfigStore.getInstance().setEndTime(System.currentTimeMillis());
            ConfigStore.getInstance().setOffline(false);
            GlobalVariable.getInstance().updateSessionSid();
            bRType = true; 
        }
        return bRType;
    }
    
    /**
     * 判断网络是否正常。
     *
     * @return true有网络，false无网络。
     */
    private static boolean isNetworkAvailable() {
        boolean result = false;

        if (UApplication.getAppContext() != null) {

            ConnectivityManager connManager = (ConnectivityManager) UApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo net = connManager.getActiveNetworkInfo();

            // No active network counts as unavailable, as does a missing app context.
            result = net != null ? net.isAvailable() : false;
        }
        return result;
    }
    
    /**
     * 校验session
     *
     * @return 0 有效，1 无效
     */
    @Override
    public int validateSession(int retry) {
        int result = 0;
        boolean isValid = false;
        try 
        {
            // With no account user the result depends only on recovery: 0 if it succeeds, or 1 and
            // offline if it fails, and the sid is not checked.
            if (null == GlobalVariable.getInstance().getAccountUser())
            {
                if (!recoverSession())
                {
                    ConfigStore.getInstance().setOffline(true);
                    return 1;
                }
                return 0;
            }
            // 验证sessionid是否有效
            if (getUidFromSid(GlobalVariable.getInstance().getAccountUser().getSid()) == GlobalVariable.getInstance().getCurrentUserId().longValue()) {
                isValid = true;
            } else {
                isValid = false;
            }
            if (isValid) 
            {
                result = 0;
                ConfigStore.getInstance().setEndTime(System.currentTimeMillis());
                ConfigStore.getInstance().setOffline(false);
            } 
            else
            {
                ConfigStore.getInstance().setOffline(true);
                result = 1;
            }
        } 
        catch (ApiException e)
        {
            e.printStackTrace();
            // An API failure gets one recovery attempt; if it succeeds the result stays 0 and the
            // new session is not rechecked.
            if (!recoverSession())
            {
                ConfigStore.getInstance().setOffline(true);
                result = 1;
            }
        } 
        catch (JSONException je)
        {
            ConfigStore.getInstance().setOffline(true);
            result = 1;
        }
        return result;
    }

    @Override
    public boolean hasValidCredentials() {
    	boolean hasLogon = false;
        // Credentials are checked only when no login is running, the config is neither compact nor
        // ready, and a network exists; in any other case false is returned.
        if (!GlobalVariable.getInstance().isLoginInProgress() && !ConfigStore.getInstance().isCompact()
                && !ConfigStore.getInstance().isReady() && isNetworkAvailable()) {
            if (null == GlobalVariable.getInstance().getAccountUser()) {
                Logger.error("CommDataDecoupImpl","sysconfig is clear");
                User user = UserDao.getInstance().getCurrentUser(); // 上次登录的用户信息
                // A stored user is accepted, and made the account user, only with a nonzero uid
                // and a nonempty RSA password.
                if ( user == null || user.getUid() == 0 || isEmptyOrNull(user.getRsaPassword())) {
                    hasLogon = false;
                } else {
                    GlobalVariable.getInstance().setAccountUser(user);
                    hasLogon = true;
                }
            } else if (GlobalVariable.getInstance().getAccountUser().getUid() == 0 || isEmptyOrNull(GlobalVariable.getInstance().getAccountUser().getRsaPassword())) {
                hasLogon = false;
            } else {
                hasLogon = true;
            }
        }
        return hasLogon;
    }
    
    public boolean isEmptyOrNull(String value) {
        // The literal text "null" also counts as empty.
        if ( value == null || value.length() == 0 || value.equals("null")) {
          return true;
        }
        return false;
      }
    @Override
    public void onLogout() {
        BroadcastSender.getInstance().sendCommand507();
        GlobalVariable.getInstance().getImageLoader().getCache().clearCache();
    }

    @Override
    public void onKickedOut() {
        BroadcastSender.getInstance().sendCommand506();
    }

    @Override
    public void onStartup() {
        // With auto-login on, a stored user starts ReceiveMessageService. Unless a login is
        // already running, it also becomes the account user, and the current user is loaded from
        // the user DAO with its id as both owner and fid. Without a stored user the app switches
        // to offline mode.
        if (GlobalVariable.getInstance().isAutoLoginEnabled()) {
            User user = UserDao.getInstance().getCurrentUser();
            if (user != null) {
                Intent intent = new Intent(UApplication.getAppContext(), ReceiveMessageService.class);
                UApplication.getAppContext().startService(intent);

                if( !GlobalVariable.getInstance().isLoginInProgress() ) {
                    GlobalVariable.getInstance().setAccountUser(user);
					GlobalVariable.getInstance().setCurrentUser(
							DaoFactory.getInstance().getUserDao()
									.find(user.getUid(), user.getUid()));
                }
            } else {
                GlobalVariable.getInstance().setOfflineMode(true);
            }
        }
    }

    @Override
    public void clearNotifications() {
        NotificationHelper.getInstance().cancelAll();
    }

    @Override
    public void onConnectionLost() {
        BroadcastSender.getInstance().sendCommand9();
    }

    @Override
    public void onAuthFailed() {
        BroadcastSender.getInstance().sendCommand505();
    }

    @Override
    public void onForbidden() {
        BroadcastSender.getInstance().sendCommand403();
    }

    @Override
    public void onNotFound() {
        BroadcastSender.getInstance().sendCommand404();
    }

}
