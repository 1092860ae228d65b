/*
 * Finishes the verification screen's background work on the handler's thread. It cancels any
 * progress dialog, then branches on msg.what and on the Code value in the message data. what 1 and
 * 2 carry the accept and reject results from FriendActionThread, 3 is a plain reload, and 5
 * delivers the pending request list. Every branch that changes stored sessions queries all
 * messages from the message DAO again and passes them to the adapter through setData.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;

/**
 * 好友验证消息处理类
 */
class VerificationHandler extends Handler {
    final MyVerificationActivity activity;

    VerificationHandler(MyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        ChatSession entry;
        switch (msg.what) {
            case 1:
                // Code 0 is a successful accept. The unread count is set to 1, which the adapter
                // shows as 已接受, and the row is saved under its type value. The list then reloads,
                // the friend list refreshes, and a kind 1 message with the text 接受 goes to the
                // entry's fid.
                switch (msg.getData().getInt("Code")) {
                    case 0:
                        entry = (ChatSession) msg.getData().getSerializable("MSG");
                        entry.setUnreadCount(1);
                        DaoFactory.getInstance().getMessageDao().update(entry.getType(), entry);
                        activity.messages = DaoFactory.getInstance().getMessageDao().queryAll();
                        activity.adapter.setData(activity.messages);
                        FriendManager.getInstance().refreshFriendList();
                        MessageSender.getInstance().sendImageMessage(1, entry.getFid(), "接受");
                        break;
                    case 10000:
                        /**
                         * 游客让先登陆
                         * */
                        ToastUtil.showToast(activity, "游客请登录!");
                        break;
                    // 10003 updates the list as a success does, marking the row accepted and
                    // reloading, but it neither refreshes the friend list nor sends a message.
                    case 10003:
                        //对方已经是您的好友!
                        entry = (ChatSession) msg.getData().getSerializable("MSG");
                        entry.setUnreadCount(1);
                        DaoFactory.getInstance().getMessageDao().update(entry.getType(), entry);
                        activity.messages = DaoFactory.getInstance().getMessageDao().queryAll();
                        activity.adapter.setData(activity.messages);
                        ToastUtil.showToast(activity, "对方已经是您的好友!");
                        break;
                    default:
                        ToastUtil.showToast(activity, "确认失败!");
                        break;
                }
                break;
            case 2:
                // For a reject, 10010 is the success code: the count becomes 2, shown as 已拒绝, and
                // a kind 3 message with the text 拒绝 is sent.
                switch (msg.getData().getInt("Code")) {
                    case 10010:
                        entry = (ChatSession) msg.getData().getSerializable("MSG");
                        entry.setUnreadCount(2);
                        DaoFactory.getInstance().getMessageDao().update(entry.getType(), entry);
                        activity.messages = DaoFactory.getInstance().getMessageDao().queryAll();
                        activity.adapter.setData(activity.messages);
                        MessageSender.getInstance().sendImageMessage(3, entry.getFid(), "拒绝");
                        break;
                    case 10000:
                        /**
                         * 游客让先登陆
                         * */
                        ToastUtil.showToast(activity, "游客请登录!");
                        break;
                    default:
                        ToastUtil.showToast(activity, "删除失败!");
                        break;
                }
                break;
            // Only a reload; DeleteClickListener has already removed the row through the DAO.
            case 3:
                activity.messages = DaoFactory.getInstance().getMessageDao().queryAll();
                activity.adapter.setData(activity.messages);
                break;
            case 5:
                switch (msg.getData().getInt("Code")) {
                    case 200:
                        // Each pending user becomes a new type 65 session owned by the current
                        // user's uid. All inserts happen before the single query, so the adapter
                        // receives every new row in one setData.
                        if (null != activity.pendingList) {
                            long accountUid = GlobalVariable.getInstance().getCurrentUser().getUid();
                            if (null == activity.messages) {
                                activity.messages = new ArrayList<ChatSession>();
                            }

                            // 将用户数据变为会话类型，存储到数据库，用于后续在好友验证中显示
                            for (User user : (ArrayList<User>) activity.pendingList) {
                                ChatSession request = new ChatSession();
                                request.setOwnerUid(accountUid);
                                request.setFid(user.getUid());
                                request.setSessionType(65);
                                DaoFactory.getInstance().getMessageDao().insert(request);
                            }
                            activity.messages = DaoFactory.getInstance().getMessageDao().queryAll();
                            activity.adapter.setData(activity.messages);
                        }
                        // Runs after a 200 reply whether or not pendingList was set, and shows the
                        // no-verification-messages toast when no rows exist.
                        if (null == activity.messages || activity.messages.size() == 0) {
                            ToastUtil.showToast(activity, "暂时没有验证消息!");
                        }
                        break;
                    // Here 499 is the guest case, unlike 10000 in the friend-action branches.
                    case 499:
                        ToastUtil.showToast(activity, "游客请登录");
                        break;
                    default:
                        ToastUtil.showToast(activity, "加载失败");
                }
                break;
        }
    }
}
