/*
 * Runs an unbind request for one third-party account on a worker thread and reports to
 * SettingActivity.refreshHandler: the HTTP code goes in what, the tapped account row picks arg1,
 * and the Platform rides in obj. On code 200 the matching entry is also dropped from the static
 * SettingActivity.accountList.
 */
package com.nd.tq.home.activity.search;

import android.os.Message;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.nd.tq.home.api2.UserApi;

import java.util.Map;

class BindThirdPartyThread extends Thread {
    private final String siteName;
    private final String accessToken;
    private final TextView view;
    private final Platform platform;
    final SettingActivity activity;
    
    BindThirdPartyThread(SettingActivity activity, String siteName, String accessToken, TextView view, Platform platform) {
        super();
        this.activity = activity;
        this.siteName = siteName;
        this.accessToken = accessToken;
        this.view = view;
        this.platform = platform;
    }

    public void run() {
        super.run();
        com.nd.tq.home.api2.ApiResult apiresult = UserApi.getInstance().unbindThirdPartyAccount(siteName, accessToken);

        int code = apiresult.getCode();
        Message message = new Message();
        message.what = code;
        if (code == 200)
            for (int j = 0; j < SettingActivity.accountList.size(); j++) {
                Map map = (Map) SettingActivity.accountList.get(j);
                // Only the first entry whose "open_site" equals the lowercased site name is
                // removed, e.g. "SinaWeibo" matches "sinaweibo"; the break stops the loop right
                // after remove(j) shifts the later entries down.
                if (siteName.toLowerCase().equals((String) map.get("open_site"))) {
                    SettingActivity.accountList.remove(j);
                    break;
                }
            }

        // A view other than the three account texts leaves arg1 at its default of 0.
        if (view == activity.sinaAccountText)
            message.arg1 = 1;
        else if (view == activity.tencentAccountText)
            message.arg1 = 2;
        else if (view == activity.doubanAccountText)
            message.arg1 = 3;
        message.obj = platform;
        activity.refreshHandler.sendMessage(message);
    }
}
