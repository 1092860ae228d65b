/*
 * Routes taps in contact lists to activities according to Contact.getType(): -1 opens the system
 * message list, 0 a user profile, and 1 to 3 a group screen or a chat. recentContactFaceOnClick
 * handles a tap on an avatar, and onItemClick handles a tap on a row of a RecentContactAdapter,
 * opening ChatActivity. onClick opens a profile by user id, choosing the own-profile screen when
 * the id matches the logged-in user. goToToDoApp does nothing.
 */
package com.nd.android.u.chat.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.event.FaceOnClickListener;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.chat.ui.SystemMsgListActivity;
import com.nd.android.u.chat.ui.adapter.RecentContactAdapter;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.activity.friend.UserInfoDetailActivity;
import com.nd.android.u.uap.yqcz.activity.group.GroupManagerActivity;
import com.nd.android.u.uap.yqcz.activity.setting.UserInfoActivity;

public class FaceImgOnClickListenerImpl implements FaceOnClickListener
{
    @Override
    public void recentContactFaceOnClick( Context mContext, Contact contact )
    {
        if ( contact == null || mContext == null )
        {
            return;
        }
        Intent intent = new Intent( );
        Bundle bundle = new Bundle( );

        switch ( contact.getType( ) )
        {
        case -1:
            intent.setClass( mContext, SystemMsgListActivity.class );
            break;
        // A contact whose fid equals ChatConfiguration.mUid opens UserInfoActivity without extras.
        // Any other fid opens UserInfoDetailActivity only if that user is cached; otherwise the
        // method returns without starting anything.
        case 0:
            if ( contact.getFid( ) != ChatConfiguration.mUid )
            {
                User user2 = UserCacheManager.getInstance( ).getUser(
                        contact.getFid( ) );
                if ( user2 != null )
                {
                    intent.setClass( mContext, UserInfoDetailActivity.class );
                    intent.putExtra( "shopID", "" + contact.getFid( ) );
                    intent.putExtra( "shopType", "2" );
                    bundle.putLong( "fid", contact.getFid( ) );
                }
                else
                {
                    return;
                }
            }
            else
            {
                intent.setClass( mContext, UserInfoActivity.class );
            }
            break;
        // Types 1, 2 and 3 share one branch, so the target is chosen by the first non-zero id in
        // the order gid, deptid, classid. For example, a contact with gid 0 and deptid 12 sends
        // only deptid 12. If all three are zero, the Bundle stays empty.
        case 2:
        case 1:
        case 3:
            intent.setClass( mContext, GroupManagerActivity.class );
            if ( contact.getGid( ) != 0 )
            {
                bundle.putLong( "gid", contact.getGid( ) );
            }
            else if ( contact.getDeptid( ) != 0 )
            {
                bundle.putInt( "deptid", contact.getDeptid( ) );
            }
            else if ( contact.getClassid( ) != 0 )
            {
                bundle.putInt( "classid", contact.getClassid( ) );
                bundle.putInt( "classType", contact.getClassType( ) );
            }
            break;
        }
        intent.putExtras( bundle );
        mContext.startActivity( intent );
    }

    @Override
    public void onItemClick( Context context, BaseAdapter baseAdapter,
            int position, String action )
    {
        // The adapter must be a RecentContactAdapter and position must lie within its recent
        // contact list; otherwise the cast or the get throws.
        Contact contact = null;
        contact = (Contact) ( (RecentContactAdapter) baseAdapter ).getRecentContactList( )
                .get( position );

        Intent intent = null;
        Bundle bundle = new Bundle( );

        switch ( contact.getType( ) )
        {
        case -1:
            intent = new Intent( context, SystemMsgListActivity.class );
            break;
        case 0:
            intent = new Intent( context, ChatActivity.class );
            bundle.putLong( "fid", contact.getFid( ) );
            break;
        case 1:
            intent = new Intent( context, ChatActivity.class );
            bundle.putLong( "gid", contact.getGid( ) );
            break;
        // Unlike the avatar handler, each case reads only its own id and adds it only when
        // non-zero. classType is added only when it is also non-zero, so classid 5 with classType
        // 0 sends just classid.
        case 2:
            intent = new Intent( context, ChatActivity.class );
            if ( contact.getDeptid( ) != 0 )
            {
                bundle.putInt( "deptid", contact.getDeptid( ) );
            }

            break;
        case 3:
            intent = new Intent( context, ChatActivity.class );
            if ( contact.getClassid( ) != 0 )
            {
                bundle.putInt( "classid", contact.getClassid( ) );
                if ( contact.getClassType( ) != 0 )
                    bundle.putInt( "classType", contact.getClassType( ) );
            }

            break;
        }
        intent.putExtras( bundle );
        context.startActivity( intent );

    }

    @Override
    public void onClick( Context context, long uId )
    {
        // A uId of -1 is ignored.
        if ( uId == -1 )
        {
            return;
        }
        // This compares against GlobalVariable's uid, while recentContactFaceOnClick compares
        // against ChatConfiguration.mUid.
        if ( GlobalVariable.getInstance( ).getUid( ) != uId )
        {
            Intent intent;
            intent = new Intent( context, UserInfoDetailActivity.class );
            intent.putExtra( "shopID", uId + "" );
            intent.putExtra( "shopType", "2" );
            context.startActivity( intent );
        }
        else
        {
            Intent intent2;
            intent2 = new Intent( context, UserInfoActivity.class );

            context.startActivity( intent2 );
        }
    }

    @Override
    public void goToToDoApp( Context context )
    {

    }

}
