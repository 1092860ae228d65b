/*
 * Picks a destination screen from the Contact's type and starts it, passing the contact's id in a
 * Bundle. Types 1, 2 and 3 all open GroupManagerActivity and differ only in which keys go into the
 * Bundle: gid, deptid, or classid with classType. A null contact or context returns without
 * starting anything.
 */
package com.nd.android.u.chat.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.proxy.inter.ChatActivityRightBtnOnClickListenerInterface;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.yqcz.activity.friend.FriendSettingActivity;
import com.nd.android.u.uap.yqcz.activity.friend.UserInfoDetailActivity;
import com.nd.android.u.uap.yqcz.activity.group.GroupManagerActivity;

public class ChatActivityRightBtnOnClickListenerImpl implements
        ChatActivityRightBtnOnClickListenerInterface
{
    @Override
    public void onClick( Context context, Contact contact )
    {
        if ( contact == null || context == null )
        {
            return;
        }
        Bundle bundle = new Bundle( );
        Intent intent = new Intent( );

        switch ( contact.getType( ) )
        {
        // For type 0, FriendSettingActivity is the default target. It is replaced by
        // UserInfoDetailActivity only when UserCacheManager holds the user for fid, which also
        // adds shopID as the fid in text and shopType "2". The fid Bundle entry is sent in both
        // cases.
        case 0:
            bundle.putLong( "fid", contact.getFid( ) );
            intent.setClass( context, FriendSettingActivity.class );

            User user2 = UserCacheManager.getInstance( ).getUser(
                    contact.getFid( ) );
            if ( user2 != null )
            {
                intent.setClass( context, UserInfoDetailActivity.class );
                intent.putExtra( "shopID", "" + contact.getFid( ) );
                intent.putExtra( "shopType", "2" );
            }
            break;
        case 1:
            bundle.putLong( "gid", contact.getGid( ) );
            intent.setClass( context, GroupManagerActivity.class );
            break;
        case 2:
            bundle.putInt( "deptid", contact.getDeptid( ) );
            intent.setClass( context, GroupManagerActivity.class );
            break;
        case 3:
            bundle.putInt( "classid", contact.getClassid( ) );
            bundle.putInt( "classType", contact.getClassType( ) );
            intent.setClass( context, GroupManagerActivity.class );
            break;
        }
        // The Bundle is merged after the switch, so the extras put directly on the intent in case
        // 0 and the Bundle keys both reach the target.
        intent.putExtras( bundle );
        context.startActivity( intent );
    }
}
