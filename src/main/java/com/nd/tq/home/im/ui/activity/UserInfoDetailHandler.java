/*
 * Handles detail-screen results on the UI thread, closing any loading dialog first. msg.what
 * selects the operation and the bundle status selects the reaction. What 1 with status 0 accepts a
 * request: it sends a notice message, refreshes the friend list and writes back the launching
 * intent's session with unread count 1. What 2 with 10010 does the same for a rejection, with
 * count 2. What 3 and 4 report adds, and 111 only updates the buttons. UserInfoUpdateThread posts
 * its messageType as what, so that type decides which case runs.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.send.MessageSender;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.store.DaoFactory;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.codec.ToastUtil;

class UserInfoDetailHandler extends Handler { 
    final UserInfoDetailActivity activity;

    UserInfoDetailHandler(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // This runs before the switch, so every reply, including unknown what values, closes the
        // dialog.
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                switch (msg.getData().getInt("Code")) {
                    case 0:
                        ToastUtil.showToastText(activity, "已通过好友请求!");
                        activity.updateButtons(0);
                        // needRefresh is static, so the change is visible to every
                        // MyVerificationActivity instance.
                        MyVerificationActivity.needRefresh = true;
                        MessageSender.getInstance().sendImageMessage(
                                                                     1,
                                                                     activity.friendId,
                                                                     "接受");

                        FriendManager.getInstance().refreshFriendList();
                        // The launching intent must carry a ChatSession under "MSG". Its unread
                        // count is set here to 1, and to 2 in the rejection branch, then it is
                        // written back through the message DAO under its own type.
                        ChatSession message = (ChatSession) activity.getIntent().getSerializableExtra("MSG");
                        message.setUnreadCount(1);
                        DaoFactory.getInstance().getMessageDao().update(message.getType(), message);

                        break;
                    case 10000:
                        ToastUtil.showToastText(activity, "游客请登录!");
                        break;
                    default:
                        ToastUtil.showToastText(activity, "确认失败!");
                        break;
                }
                break;

            case 2:
                switch (msg.getData().getInt("Code")) {
                    case 10000:
                        ToastUtil.showToastText(activity, "游客请登录!");
                        break;
                    // Here a rejection is reported by status 10010, not 0; status 0 in this case
                    // falls through to the failure toast.
                    case 10010:
                        ToastUtil.showToastText(activity, "已拒绝好友请求!");
                        activity.updateButtons(2);
                        MessageSender.getInstance().sendImageMessage(
                                                                     3,
                                                                     activity.friendId,
                                                                     "拒绝");
                        ChatSession message = (ChatSession) activity.getIntent().getSerializableExtra("MSG");
                        message.setUnreadCount(2);
                        DaoFactory.getInstance().getMessageDao().update(message.getType(), message);
                        MyVerificationActivity.needRefresh = true;
                        break;
                    default:
                        ToastUtil.showToastText(activity, "拒绝失败!");
                        break;
                }
                break;

            case 3:
                // Unlike the other cases, this reads the key "CODE". Bundle.getInt returns 0 when
                // that key is absent, which takes the success branch.
                if (msg.getData().getInt("CODE") == 0) {
                    ToastUtil.showToastText(activity, "添加成功");
                    FriendManager.getInstance().refreshFriendList();
                    activity.updateButtons(0);
                } else {
                    ToastUtil.showToastText(activity, "添加失败");
                }
                break;
            case 4:
                switch (msg.getData().getInt("Code")) {
                    case 0:
                        // If the profile load produced no user, a minimal User is built with uid
                        // and fid both set to friendId, so the DAO insert below has a record to
                        // store.
                        if (null == activity.currentUser) {
                            activity.currentUser = new User();
                            activity.currentUser.setUid(activity.friendId);
                            activity.currentUser.setFid(activity.friendId);
                        }
                        ToastUtil.showToastText(activity, "添加成功 !");

                        DaoFactory.getInstance().getUserDao().insert(activity.currentUser);
                        
                        activity.updateButtons(2);
                        FriendManager.getInstance().refreshFriendList();
                        break;
                    case 10000:
                        ToastUtil.showToastText(activity, "游客请登录!");
                        break;
                    default:
                        ToastUtil.showToastText(activity, "添加失败!");
                        break;
                }
                break;
            case 111:
                // What 111 carries no status to check; it only switches the buttons to state 2.
                activity.updateButtons(2);
                break;
            default:
                break;
        }
    }
}
