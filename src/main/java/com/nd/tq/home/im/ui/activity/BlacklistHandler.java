/*
 * Handles blacklist results on the UI thread. Any progress dialog is cancelled first, then
 * msg.what picks the operation (1 load, 2 delete) and the bundle's "Code" status picks the toast
 * and follow-up. Every load branch except the failure default passes FriendListManager's current
 * friend list to the adapter. A successful delete calls loadBlacklist(true) so the list is fetched
 * again.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.u.friends.cache.FriendListManager;

class BlacklistHandler extends Handler {
    final BlacklistManagerActivity activity;

    BlacklistHandler(BlacklistManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (null != activity.progressDialog) {
            activity.progressDialog.cancel();
        }

        // Message.getData() creates an empty Bundle when none was set, and getInt returns 0 for a
        // missing key, so a message without "Code" is read as status 0.
        Bundle bd = msg.getData();
        int resultCode = bd.getInt("Code");

        switch (msg.what) {
            case 1:
                switch (resultCode) {
                    case 0:
                        // A successful load with a null or empty list still shows the
                        // empty-blacklist toast, then hands that same list to the adapter.
                        if (FriendListManager.getInstance().getFriendInfos() == null
                                || FriendListManager.getInstance().getFriendInfos().size() == 0) {
                            ToastUtil.showToastText(activity, "您的黑名单没有数据.");
                        }
                        activity.adapter.setData(FriendListManager.getInstance()
                                                            .getFriendInfos());
                        break;
                    // Status 10005 always shows the empty notice but still pushes whatever list
                    // FriendListManager holds, so the adapter mirrors the cache.
                    case 10005:
                        ToastUtil.showToastText(activity, "您的黑名单没有数据.");
                        activity.adapter.setData(FriendListManager.getInstance()
                                                            .getFriendInfos());
                        break;
                    default:
                        ToastUtil.showToastText(activity, "加载失败");
                        break;
                }
                break;
            case 2:
                switch (resultCode) {
                    case 0:
                        ToastUtil.showToastText(activity, "删除成功");
                        activity.loadBlacklist(true);
                        break;
                    default:
                        ToastUtil.showToastText(activity, "删除失败");
                        break;
                }
                break;
            default:
                break;
        }
    }
}
