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

/**
 * Progress task that sends the platform's stored user id, icon, name and type to the server and
 * keeps the returned account.
 */
class FetchAccountTask extends com.nd.tq.home.im.ProgressTask {
    AccountBean account;
    final SettingActivity activity;
    Platform platform;
    
    public FetchAccountTask(SettingActivity settingactivity, Context context, int i, Platform platform) {
        super(context, i);
        this.activity = settingactivity;
        this.platform = platform;
    }

    protected Integer fetchAccount(Void avoid[]) {
        String s = platform.getDb().getUserIcon();
        String s2 = platform.getName();
        String s3 = platform.getDb().getUserName();
        // Result returned when the call does not reach a 200 code.
        int i = 2131100283;
        String s4 = platform.getDb().getUserId();
        // Map the platform name to the short type string the server call takes; the comparison
        // ignores case, and other names pass through unchanged.
        if(s2.equalsIgnoreCase(ShareSDK.getPlatform(context, QQ.NAME).getName()))
            s2 = "qq";
        else if(s2.equalsIgnoreCase(ShareSDK.getPlatform(context, SinaWeibo.NAME).getName()))
            s2 = "sina";
        else if(s2.equalsIgnoreCase(ShareSDK.getPlatform(context, Wechat.NAME).getName()))
            s2 = "wx";
        ApiResult apiresult = HomeApi.getInstance().fetchByTypeWithToken(s4, s, s2, s3);
        // Only a 200 reply replaces the result with the server status and sets account; otherwise
        // account stays null.
        if(apiresult.getCode() == 200) {
            i = apiresult.getStatus();
            account = (AccountBean)apiresult.getData();
            errorMessage.append(apiresult.getMessage());
        }
        return Integer.valueOf(i);
    }

    @Override
    protected void onSuccess() {
        // A null account means the call did not get a 200 reply or the reply had no data, shown as
        // a failure toast.
        if(account != null)
            ToastUtil.showToast(activity, 2131099891);
        else
            ToastUtil.showToastText(activity, "绑定失败");
    }

    protected Object doInBackground(Object aobj[]) {
        return fetchAccount((Void[])aobj);
    }
}
