/*
 * Handles an HTTP authentication failure by logging in again synchronously and returning the new
 * session id, or null when that is not possible. If no system configuration is held in memory, the
 * last user's saved configuration is loaded first. Login is tried only when a configuration exists
 * and the network is reachable.
 */
package com.nd.android.u.chat.impl;

import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpAuthExceptionHandlerInter;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.android.u.uap.yqcz.ChatModulerParam;

public class HttpAuthExceptionHandlerImpl implements HttpAuthExceptionHandlerInter
{

    @Override
    public String authExceptionHandler()
    {
        if (GlobalVariable.getInstance().getSysconfiguration()==null)
        {
            GlobalVariable.getInstance().setSysconfiguration(OapLoginManager.getInstance().getLastUserSysconfig());
        }
        if (GlobalVariable.getInstance().getSysconfiguration()!=null&&CommUtil.JudgeNetWorkStatus())
        {
            // Only a return code of 0 counts as success. It resets the session start time to now,
            // clears the failed-heartbeat flag and calls ChatModulerParam.initUapSid before
            // reading the session id. Any other code yields null.
            int returncode=OapLoginManager.getInstance().loginSync(GlobalVariable.getInstance().getSysconfiguration());
            if(returncode==0){
                IMSGlobalVariable.getInstance().setSidStartValidTime(System.currentTimeMillis());
                IMSGlobalVariable.getInstance().setFailOapHeart(false);
                ChatModulerParam.initUapSid();
                return GlobalVariable.getInstance().getSysconfiguration().getSessionId();
            }
        }
        return null;
    }

}
