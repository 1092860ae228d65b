/*
 * Builds the popup grid menus for the chat screen and the recent-contacts screen.
 * getChatActivityMenuResId picks a raw menu resource from whether the contact is a group and
 * whether findFgidByFid places them in a friend group (−1 means they are not). The click listeners
 * map a grid position to navigation, a dialog or finishing the host activity, and they hide the
 * popup after every click. The goTo overloads start activities, and one of them packs the
 * contact's id into the extras according to its type. clearRecentContactList asks for
 * confirmation, then empties the recent list and the message queue and broadcasts the change.
 */
package com.nd.android.u.chat.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.data.proxy.inter.ObtainMenuResInterface;
import com.nd.android.u.chat.menu.PopGridViewMenu;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.chat.ui.ChatHistoryActivity;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.friend.AddFriendsActivity;
import com.nd.android.u.uap.yqcz.activity.friend.FriendSettingActivity;
import com.nd.android.u.uap.yqcz.activity.friend.SearchFriendsActivity;
import com.nd.android.u.uap.yqcz.activity.group.GroupManagerActivity;
import com.nd.android.u.uap.yqcz.activity.setting.SettingActivity;

import java.util.List;

public class ObtainMenuResImpl implements ObtainMenuResInterface {

    protected final static String TAG  = ObtainMenuResImpl.class.getSimpleName();

    @Override
    public int getChatActivityMenuResId(Contact contact) {
        // 0 means no resource was chosen; this happens for a null contact, and for a non-group
        // contact while friend groups are not loaded.
        int rdId = 0;

        // The do/while(false) lets the null check break straight to the single return.
        do {
            if (null == contact) {
                break;
            }

            if (contact.isGroupType()) {
                // 群组的
                rdId = R.raw.chat_menu_group;
            } else {
                if (null != GlobalVariable.getInstance().getFriendGroups()) {
                    long fid = contact.getFid();
                    int fgid = GlobalVariable.getInstance().getFriendGroups().findFgidByFid(fid);
                    // −1 means the fid is in no friend group, so the stranger menu is used; any
                    // other fgid selects the friend menu.
                    if (-1 == fgid) {
                        // 好友里面找不到此人
                        rdId = R.raw.chat_menu;
                    } else {
                        rdId = R.raw.chat_menu_contact;
                    }
                }
            }

        } while (false);

        return rdId;
    }

    @Override
    public OnItemClickListener getChatActivityMenuOnItemClickListener(final PopGridViewMenu popGridMenu, final Context ctx, final Contact contact) {
        // A null listener is returned when ctx or contact is null.
        OnItemClickListener rd = null;

        if (null != ctx && null != contact) {
            rd = new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // The friend group is looked up again on every click, so a change in
                    // friendship made after the menu was built is reflected. A fid of 0 keeps −1
                    // without a lookup.
                    int fgId = -1;
                    if (contact.getFid() != 0) {
                        fgId = GlobalVariable.getInstance().getFriendGroups().findFgidByFid(contact.getFid());
                    }

                    // arg2 is the zero-based grid position. What each position shows depends on
                    // which resource getChatActivityMenuResId chose, which is why the branches
                    // test isGroupType and fgId in the same way that method does.
                    switch (arg2){
                    case 0: { // 好友详情/加为好友/群组信息
                        if (contact.isGroupType()) {
                            goTo(GroupManagerActivity.class, true, ctx, contact);
                        } else {
                            if (-1 == fgId) { // 请求加为好友
                                
                                User user = UserCacheManager.getInstance().getUser(contact.getFid());
                                
                                // A stranger gets the add-friend request dialog, built from the
                                // cached user, which may be null if the profile was never loaded.
                                AlertDialog dialog = new AddFriendRequestDialog(ctx, user).create();
                                dialog.show();
                            } else { // 好友详情
                                // 存在此人，到好友界面
                                User user = UserCacheManager.getInstance().getUser(contact.getFid());
                                // A friend whose profile is not cached gets no settings screen;
                                // the host activity is closed instead. ctx must be an Activity for
                                // the cast.
                                if (null != user) {
                                    goTo(FriendSettingActivity.class, true, ctx, contact);
                                } else {
                                    ((Activity)ctx).finish();
                                }
                            }

                        }
                    }
                        break;
                    // Position 1 closes the chat for groups and strangers. For a friend it opens
                    // friend settings only when the profile is cached, and otherwise does nothing.
                    case 1: {
                        if (contact.isGroupType()) {
                            ((Activity)ctx).finish();
                        } else {
                            if (-1 == fgId) {
                                ((Activity)ctx).finish();
                            } else {
                                // 存在此人，到好友界面
                                User user = UserCacheManager.getInstance().getUser(contact.getFid());
                                if (null != user) {
                                    goTo(FriendSettingActivity.class, true, ctx, contact);
                                }
                            }
                        }
                    }
                        break;
                    // Position 2 opens the history for groups and friends, while strangers close
                    // the chat.
                    case 2:
                        if (contact.isGroupType()) {
                            goTo(ChatHistoryActivity.class, true, ctx, contact);
                        } else {
                            if (-1 == fgId) {
                                // 不存在此人，返回
                                ((Activity)ctx).finish();
                            } else {
                                goTo(ChatHistoryActivity.class, true, ctx, contact);
                            }
                        }
                        break;
                    case 3:
                        // Settings is opened with flag false, so no contact extras are attached.
                        goTo(SettingActivity.class, false, ctx, contact);
                        break;

                    case 4:
                        break;

                    case 5:
                        break;

                    default:
                        break;
                    }

                    // The popup is hidden for every position, including the ones that take no
                    // action.
                    if (null != popGridMenu) {
                        popGridMenu.hideMenu();
                    }
                    return;
                }
            };
        }

        return rd;
    }

    /**
     * When flag is true, the id is packed under a key chosen by type (0 fid, 1 gid, 2 deptid, 3
     * classid plus classType), and the whole contact is always added under "contact". With flag
     * false, the intent carries no extras. If context or contact is null, nothing is started.
     */
    public void goTo(Class<?> cls, boolean flag, Context context, Contact contact) {
        if (null != contact && null != context) {
            Intent intent = new Intent(context, cls);
            if (flag) {
                Bundle bundle = new Bundle();

                if (null != contact) {
                    switch (contact.getType()) {
                    case 0:
                        bundle.putLong("fid", contact.getFid());
                        break;
                    case 1:
                        bundle.putLong("gid", contact.getGid());
                        break;
                    case 2:
                        bundle.putInt("deptid", contact.getDeptid());
                        break;
                    case 3:
                        bundle.putInt("classid", contact.getClassid());
                        bundle.putInt("classType", contact.getClassType());
                        break;
                    }
                    // Every type, including those the switch does not handle, also receives the
                    // serialized contact, so target screens can always read "contact".
                    bundle.putSerializable("contact", contact);

                    intent.putExtras(bundle);
                }
            }
            context.startActivity(intent);
        }
    }

    @Override
    public OnItemClickListener getRecentContactActivityMenuOnItemClickListener(
               final PopGridViewMenu popGridMenu, final Context ctx) {
        // Positions 0–3 are add friend, search friend, clear list and settings; 4 and 5 only hide
        // the menu.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                switch (arg2) {
                case 0: {
                    // 添加好友
                        goTo(AddFriendsActivity.class, ctx);
                    break;
                }
                case 1:
                {
                    // 搜索好友
                    goTo(SearchFriendsActivity.class, ctx);
                    break;
                }
                case 2:
                {
                    // 清空列表
                    clearRecentContactList(ctx);
                    break;
                }
                case 3:
                {
                    // 设置
                    goTo(SettingActivity.class, ctx);
                    break;
                }
                case 4:
                    break;
                case 5:
                    break;
                }

                if (null != popGridMenu) {
                    popGridMenu.hideMenu();
                }
            }
        };
    }

    /**
     * This plain launch carries no extras and quietly ignores a null ctx.
     */
    protected void goTo(Class<?> cls, Context ctx) {
        if (null != ctx) {
            Intent intent = new Intent(ctx, cls);
            ctx.startActivity(intent);
        }
    }

    public void clearRecentContactList(final Context ctx) {
        // With an empty recent list, no dialog appears and nothing is cleared.
        if (RecentContacts.getInstance().getRecentContactSize() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("清除列表");
            builder.setMessage("确认清除列表吗?");
            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<Contact> contacts = RecentContacts.getInstance().getRecentContactList();
                    for (Contact contact : contacts) {
                    }
                    // The recent list and the queued messages are cleared first, and only then is
                    // the broadcast and notification callback sent, so receivers see the emptied
                    // state.
                    RecentContacts.getInstance().clearList(true);
                    MessageQueue.getInstance().clear();

                    SendBroadcastMsg.getInstance().sendNotifyMsg();
                    NotificationMsg.getInstance().callbackSetNotiType();

                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
