/*
 * Loads the bound third-party platforms on a worker thread and turns each one into a map with
 * "open_site" and "open_uid" keys. It stores the result in the static SettingActivity.accountList
 * and posts nothing to the UI.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.ThirdPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ThirdPlatformLoadThread extends Thread {
    @Override
    public void run() {
        super.run();
        List platforms = (List) UserApi.getInstance().getThirdPlatforms().getData();
        // A null or empty result leaves accountList as it was.
        if (platforms != null && platforms.size() > 0) {
            List accounts = new ArrayList();
            for (int i = 0; i < platforms.size(); i++) {
                Map item = new HashMap();
                ThirdPlatform platform = (ThirdPlatform) platforms.get(i);
                item.put("open_site", platform.getSite());
                item.put("open_uid", platform.getUid());
                accounts.add(item);
            }
            SettingActivity.accountList = accounts;
            return;
        }
    }
}
