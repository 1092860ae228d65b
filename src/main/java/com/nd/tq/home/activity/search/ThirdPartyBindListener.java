package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

/**
 * Dialog callback that uploads a platform binding for the given account row.
 */
class ThirdPartyBindListener implements com.nd.tq.home.im.codec.DialogClickCallback {
    private final Platform platform;
    private final String nickname;
    private final TextView view;
    final SettingActivity activity;
    
    ThirdPartyBindListener(SettingActivity activity, Platform platform, String nickname, TextView view) {
        super();
        this.activity = activity;
        this.platform = platform;
        this.nickname = nickname;
        this.view = view;
    }

    public void onClick(Dialog dialog) {
        String userId = platform.getDb().getUserId();
        // A null or empty stored user id first starts a lookup by the lowercased platform name;
        // the unbinding runs in both cases.
        if (userId == null || "".equals(userId))
            activity.getOpenUid(platform.getName().toLowerCase());
        activity.unbindThirdParty(platform, platform.getName(), nickname, view);
    }
}
