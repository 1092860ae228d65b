/*
 * Handles worker-thread results for the base user screen on the UI thread. After any progress
 * dialog is cancelled, msg.what chooses the operation (111 add, 110 delete, 112 rename, 115
 * collect, 116 uncollect) and the "Code" status chooses the toast. Successes also refresh the
 * friend list and notify callbackHandler, show the new name, or set viewMode. Every message, known
 * or not, ends with initListener and onItemResult, so the activity sees failed and unknown results
 * too.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.codec.ToastUtil;

class UserInfoHandler extends Handler {
    final UserInfoBaseActivity activity;

    UserInfoHandler(UserInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (null != activity.progressDialog) {
            activity.progressDialog.cancel();
        }
        
        Bundle b = msg.getData();
        // This is read once up front for the final onItemResult call; cases 111 and 110 read the
        // same key again and get the same value.
        int resultCode = b.getInt("Code");
        switch (msg.what) {
            case 111:
                switch (b.getInt("Code")) {
                    case 0:
                        ToastUtil.showToastText(activity, "添加成功 !");
                        FriendManager.getInstance().refreshFriendList();
                        if (null != activity.callbackHandler) {
                            // Only what 111 is forwarded, with no data, so the receiver learns
                            // that the add succeeded but not the status.
                            activity.callbackHandler.sendEmptyMessage(111);
                        }
                        break;
                    case 10000:
                        ToastUtil.showToastText(activity, "游客请登录!");
                        break;
                    default:
                        ToastUtil.showToastText(activity, "添加失败!");
                        break;
                }
                break;

            case 110:
                switch (b.getInt("Code")) {
                    case 0:
                        ToastUtil.showToastText(activity, "删除成功!");
                        break;
                    case 10000:
                        ToastUtil.showToastText(activity, "游客请登录!");
                        break;
                    default:
                        ToastUtil.showToastText(activity, "删除失败!");
                        break;
                }
                break;

            case 112:
                switch (resultCode) {
                    case 0:
                        ToastUtil.showToastText(activity, "修改成功 !");
                        // The null check means a screen without subtitleView still gets the toast.
                        if (null != activity.subtitleView) {
                            activity.subtitleView.setText(msg.getData().getString("name"));
                        }
                        break;
                    default:
                        ToastUtil.showToastText(activity, "修改失败 !");
                        break;
                }
                break;
                
            case 115:
                switch (resultCode) {
                    case 0:
                        ToastUtil.showToastText(activity, "收藏成功 !");
                        // viewMode records the outcome: 1 after a successful collect, 0 after a
                        // successful uncollect; failures leave it unchanged.
                        activity.viewMode = 1;
                        break;
                    default:
                        ToastUtil.showToastText(activity, "收藏失败 !");
                        break;
                }
                break;
                
            case 116:
                switch (resultCode) {
                    case 0:
                        ToastUtil.showToastText(activity, "已取消!");
                        activity.viewMode = 0;
                        break;
                    default:
                        ToastUtil.showToastText(activity, "取消失败 !");
                        break;
                }
                break;

            default:
                break;

        }
        // These run after every case, so a successful collect, for example, ends with
        // onItemResult(115, 0).
        activity.initListener();
        activity.onItemResult(msg.what, resultCode);
    }
}
