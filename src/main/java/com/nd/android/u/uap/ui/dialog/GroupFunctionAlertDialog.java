/*
 * Builds a list dialog of actions for one group: switch whether its messages are received, open
 * the group management screen, or start a group chat. getFunList reads a per-group boolean
 * preference, keyed by group.getGroupKeyPre() and true by default, to label the first row.
 * receiveGroupMsg flips that same preference and, when online, sends a group login or logout
 * command. The click listener maps row positions 0 to 2 to these actions, so the order of entries
 * in getFunList must match the switch cases.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupFruction;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.ui.adapter.GroupFunctionAdapter;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.android.u.uap.yqcz.activity.group.GroupManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupFunctionAlertDialog extends AlertDialog.Builder {
    private List<GroupFruction> list;
    private Context mContext;
    private Group group;
    private GroupFunctionAdapter gfAdapter;
    private Handler handler;

    /**
     * The handler may be null; it is passed on to the adapter and is only messaged here after the
     * receive setting is toggled.
     */
    public GroupFunctionAlertDialog(Context context, Group group, Handler handler) {
        super(context);
        this.mContext = context;
        this.group = group;
        this.handler = handler;
        this.setTitle(group.getGroupName());
        initView();
    }

    public void initView() {
        // The adapter is built once, in the constructor, so the first row's label reflects the
        // preference at build time; a toggle shows up only in a newly built dialog.
        gfAdapter = new GroupFunctionAdapter(mContext, getFunList(), group, handler);
        this.setAdapter(gfAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the row position from getFunList: 0 toggles receiving, 1 opens group
                // management, 2 opens the group conversation.
                switch (which) {
                    case 0:
                        receiveGroupMsg();
                        if (GroupFunctionAlertDialog.this.handler != null)
                            GroupFunctionAlertDialog.this.handler.sendEmptyMessage(10000);
                        dialog.dismiss();
                        break;
                    case 1:
                        goToActivity(GroupManagerActivity.class, group);
                        break;
                    case 2:
                        ChatLauncher.openConversationByGroup(group.getGid(), mContext);
                        break;
                }
                // Every case ends here, so each choice closes the dialog after starting its
                // action.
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
     * 功能：是否接收群消息
     */
    public void receiveGroupMsg() {
        // Edits are staged on this editor and are written only by the commit at the end of the
        // method.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        // With default true, a group that has never been toggled counts as receiving, so the first
        // tap stores false and takes the logout branch.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(group.getGroupKeyPre(), true)) {
            editor.putBoolean(group.getGroupKeyPre(), false);

        		//如果登陆网络，并且是我的接收群消息设置打开的话，就发送离开指令
            if(IMSGlobalVariable.getInstance().isOnline() &&
        			GlobalVariable.getInstance().getCurrentUser().getReceivegroupmsg()==1
        			)
            {
            	// Logout is sent only when online and the user-level receive flag is 1; otherwise
            	// only the local preference changes.
            	ImsSendGroupCommand.getInstance().groupLogout(group.getGroupKey(), group.getGroupType());
            }

        } else {
            editor.putBoolean(group.getGroupKeyPre(), true);
            
            // Enabling one group also forces the user-level flag from 0 to 1 and saves the user,
            // so the global setting is not left off while a group is on.
            if(GlobalVariable.getInstance().getCurrentUser().getReceivegroupmsg()==0)
            {
            		//将本地接收群消息设置从0改为1并保存
            		GlobalVariable.getInstance().getCurrentUser().setReceivegroupmsg(1);
            		GlobalVariable.getInstance().getCurrentUser().save();
            }
            
            if(IMSGlobalVariable.getInstance().isOnline())
            {
            	// Login is sent whenever online; by this point the user-level flag is 1, either
            	// already or through the branch above.
            	ImsSendGroupCommand.getInstance().groupLogin(group.getGroupKey(), group.getGroupType());
            }
        }
        // commit writes the new value synchronously, before the caller posts 10000 to the handler.
        editor.commit();
    }

    /**
     * 功能：跳转到指定页面
     */
    public void goToActivity(Class cls, Group group) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        Bundle bundle = new Bundle();
        // Only the group id is passed, as the long extra "gid".
        bundle.putLong("gid", group.getGid());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 功能：获取功能列表
     */
    public List<GroupFruction> getFunList() {
        group.isCreater(GlobalVariable.getInstance().getUid());
        List<GroupFruction> list = new ArrayList<GroupFruction>();
        // The default preferences file is per application, so reading it through the application
        // context sees the same value receiveGroupMsg writes through mContext.
        if (PreferenceManager.getDefaultSharedPreferences(UApplication.getContext()).getBoolean(group.getGroupKeyPre(), true)) {
            list.add(new GroupFruction("屏蔽群消息", 0));
        } else {
            list.add(new GroupFruction("接收群消息", 0));
        }
        // These two rows must stay at positions 1 and 2 to match the click switch.
        list.add(new GroupFruction("查看群资料", 0));
        list.add(new GroupFruction("发起聊天", 0));
        return list;
    }
}
