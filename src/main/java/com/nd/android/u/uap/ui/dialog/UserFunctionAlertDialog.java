/*
 * List dialog of actions for one user: add as friend, view details, open friend settings, start a
 * chat, or view chat history. getFunList adds the add-friend row only when the friend groups place
 * the user's fid in group Integer.MAX_VALUE - 1, and it sets addFlag when it does. The click
 * handler shifts the position by one when that row is absent, so switch cases 0 to 4 keep the same
 * meanings. The details and settings screens receive the fid as the long extra "fid".
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.uap.bean.GroupFruction;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.ui.adapter.GroupFunctionAdapter;
import com.nd.android.u.uap.yqcz.activity.friend.FriendDetailActivity;
import com.nd.android.u.uap.yqcz.activity.friend.FriendSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class UserFunctionAlertDialog extends AlertDialog.Builder {
    private Context mContext;
    private User user;
    private GroupFunctionAdapter gfAdapter;
    /**
     * Set in getFunList, which runs from the constructor, so it is final before any click arrives.
     */
    private boolean addFlag = false;

    public UserFunctionAlertDialog(Context context, User user) {
        super(context);
        this.mContext = context;
        this.user = user;
        this.setTitle(user.getDisplayName());
        initView();
    }

    public void initView() {
        // No group or handler is given to the shared adapter, since this list has no group toggle.
        gfAdapter = new GroupFunctionAdapter(mContext, getFunList(), null, null);
        this.setAdapter(gfAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 没有"加为好友"项时，后续选项的序号整体后移一位
                if (!addFlag) {
                    // Example: without the add row, tapping the first row gives which 0, which
                    // becomes 1 and opens the details screen.
                    which++;
                }
                switch (which) {
                    case 0:
                    {
                        // The add-friend request opens as its own dialog, built from the same
                        // context and user.
                        AlertDialog.Builder adb = new AddFriendRequestDialog(mContext, user);
                        adb.create().show();
                    }
                        break;
                    case 1:
                        goToActivity(FriendDetailActivity.class);
                        break;
                    case 2:
                        goToActivity(FriendSettingActivity.class);
                        break;
                    case 3:
                        ChatLauncher.openConversationByUser(user.getFid(), mContext);
                        break;
                    case 4:
                        ChatLauncher.openChatHistoryByUser(user.getFid(), mContext);
                        break;
                }
                dialog.dismiss();
            }
        });
        this.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
    }

    /**
     * 功能：跳转到指定页面
     */
    public void goToActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        Bundle bundle = new Bundle();
        bundle.putLong("fid", user.getFid());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 功能：获取功能列表
     */
    public List<GroupFruction> getFunList() {
        List<GroupFruction> list = new ArrayList<GroupFruction>();
        // The add row is offered only for a fid whose friend group id is Integer.MAX_VALUE - 1.
        if (GlobalVariable.getInstance().getFriendGroups().findFgidByFid(user.getFid()) == Integer.MAX_VALUE - 1) {
            list.add(new GroupFruction("加为好友", 0));
            addFlag = true;
        }
        // These four rows must stay in this order to match switch cases 1 to 4.
        list.add(new GroupFruction("查看资料", 0));
        list.add(new GroupFruction("好友设置", 0));
        list.add(new GroupFruction("发起聊天", 0));
        list.add(new GroupFruction("聊天记录", 0));
        return list;
    }
}
