/*
 * A ProgressTask that binds the account signed in on a ShareSDK Platform to the current user: it
 * reads the platform's stored id, name and icon, maps the platform name to a short type, calls
 * HomeApi.bindThirdParty in the background, and keeps the returned AccountBean to pick the toast
 * in onSuccess.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.im.codec.ToastUtil;

class FetchAccountTask extends com.nd.tq.home.im.ProgressTask {
    AccountBean account;
    final SettingActivity activity;
    Platform platform;
    
    public FetchAccountTask(SettingActivity activity, Context context, int message, Platform platform) {
        super(context, message);
        this.activity = activity;
        this.platform = platform;
    }

    protected Integer fetchAccount(Void params[]) {
        String userIcon = platform.getDb().getUserIcon();
        String type = platform.getName();
        String userName = platform.getDb().getUserName();
        // This fixed fallback code is returned when the HTTP code is not 200, and account then
        // stays null.
        int result = 2131100283;
        String userId = platform.getDb().getUserId();
        // Names are compared case-insensitively with the QQ, SinaWeibo and Wechat platform names
        // and become "qq", "sina" or "wx"; any other name is sent unchanged.
        if(type.equalsIgnoreCase(ShareSDK.getPlatform(context, QQ.NAME).getName()))
            type = "qq";
        else if(type.equalsIgnoreCase(ShareSDK.getPlatform(context, SinaWeibo.NAME).getName()))
            type = "sina";
        else if(type.equalsIgnoreCase(ShareSDK.getPlatform(context, Wechat.NAME).getName()))
            type = "wx";
        ApiResult apiresult = HomeApi.getInstance().bindThirdParty(userId, userIcon, type, userName);
        if(apiresult.getCode() == 200) {
            result = apiresult.getStatus();
            account = (AccountBean)apiresult.getData();
            errorMessage.append(apiresult.getMessage());
        }
        return Integer.valueOf(result);
    }

    @Override
    protected void onSuccess() {
        // A null account, from a non-200 reply or null data, shows the bind-failed text instead of
        // the success string.
        if(account != null)
            ToastUtil.showToast(activity, 2131099891);
        else
            ToastUtil.showToastText(activity, "绑定失败");
    }

    protected Object doInBackground(Object params[]) {
        return fetchAccount((Void[])params);
    }
}
