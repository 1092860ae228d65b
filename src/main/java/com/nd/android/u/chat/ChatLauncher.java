/*
 * Opens the chat screens from anywhere in the app by building an explicit Intent for ChatActivity,
 * ChatHistoryActivity, SystemMsgListActivity or RecentContactActivity and starting it from the
 * given context. Each method puts only the extras that name its conversation, such as "fid" for a
 * user, "gid" for a group, "deptid" for a department, or "classid" with "classType" for a class,
 * and does nothing when context is null. Android expects FLAG_ACTIVITY_NEW_TASK when the context
 * is not an Activity, and no flag is added here, so pass an Activity. The short methods at the end
 * forward to the fuller entry points.
 */
package com.nd.android.u.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.chat.ui.ChatHistoryActivity;
import com.nd.android.chat.ui.RecentContactActivity;
import com.nd.android.chat.ui.SystemMsgListActivity;
import com.nd.android.u.chat.model.ResultPage;

/**
 * 聊天入口,调用相应的界面达到在自己的界面也能调用聊天
 * **/
public class ChatLauncher
{

    /**
     * @param fid
     *            打开单个用户的聊天记录,fid为用户ID
     * @param context
     *            上下文
     * **/
    public static void openConversationByUser( long fid, Context context )
    {

        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            // fid is stored as a long, so the screen must read it with getLong; reading this key
            // as an int would give the default value.
            b.putLong( "fid", fid );

            intent.putExtras( b );
            // startActivity returns at once; ChatActivity is created later on the main thread, so
            // this method reports nothing back.
            context.startActivity( intent );
        }

    }

    /**
     * @param fid
     *            打开单个用户的聊天记录,fid为用户ID
     * @param title
     *            以"goods"传给聊天界面
     * @param context
     *            上下文
     * **/
    public static void openConversationByUser( long fid, String title, Context context )
    {

        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            b.putLong( "fid", fid );
            // The title goes in under the "goods" key; a null title still creates that key,
            // holding null.
            b.putString( "goods", title );
            intent.putExtras( b );
            context.startActivity( intent );
        }

    }

    /**
     * @param fid
     *            打开单个用户的聊天记录,fid为用户ID
     * @param goods
     * @param context
     *            上下文
     * @param nicknames
     *            用户昵称
     * **/
    public static void openConversationByUser( long fid, String goods, Context context, String nicknames )
    {

        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            b.putLong( "fid", fid );
            b.putString( "goods", goods );
            // The key is the singular "nickname" although the parameter is named nicknames.
            b.putString("nickname", nicknames);
            intent.putExtras( b );
            context.startActivity( intent );
        }

    }

    /**
     * @param fid
     *            打开与服务号的聊天界，需要fid（服务号用户id），sid
     * @param sid
     * @param context
     *            上下文
     * **/
    public static void openConversationByWaiter( long fid, String goods, Context context )
    {
        // The resulting intent is identical to openConversationByUser(fid, goods, context).
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            b.putLong( "fid", fid );
            b.putString( "goods", goods );

            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * @param gid
     *            群聊，打开群聊界面
     * @param context
     *            上下文
     * **/
    public static void openConversationByGroup( long gid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            // Only "gid" is put, so this intent carries no "fid" at all.
            b.putLong( "gid", gid );
            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * @param deptid
     *            部门群，打开部门群界面
     * @param context
     *            上下文
     * **/
    public static void openConversationByDepartGroup( int deptid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            // deptid is put with putInt, unlike fid and gid, so it must be read back as an int.
            b.putInt( "deptid", deptid );
            intent.putExtras( b );
            context.startActivity( intent );
        }

    }

    /**
     * @param classid
     *            班级群，打开班级群界面
     * @param classType
     * @param context
     *            上下文
     * **/
    public static void openConversationByClassGroup( int classid, int classType, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            Bundle b = new Bundle();
            // classid and classType travel together; openChatHistoryByClassGroup puts the same
            // pair for the history screen.
            b.putInt( "classid", classid );
            b.putInt( "classType", classType );
            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * 与用户聊天的历史记录
     * 
     * @param fid
     *            用于用户ID查找
     * **/
    public static void openChatHistoryByUser( long fid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatHistoryActivity.class );
            Bundle b = new Bundle();
            // Same "fid" key as the conversation launchers, but sent to ChatHistoryActivity.
            b.putLong( "fid", fid );

            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * 群聊天的历史记录
     * 
     * @param gid
     *            用于群ID查找
     * **/
    public static void openChatHistoryByGroup( long gid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatHistoryActivity.class );
            Bundle b = new Bundle();
            b.putLong( "gid", gid );

            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * 部门群聊天的历史记录
     * 
     * @param deptid
     *            用于部门编号查找
     * **/
    public static void openChatHistoryByDepartGroup( int deptid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatHistoryActivity.class );
            Bundle b = new Bundle();
            // As in openConversationByDepartGroup, deptid is an int extra here.
            b.putInt( "deptid", deptid );
            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * 班级群聊天的历史记录
     * 
     * @param classid
     *            用于班级编号查找
     * @param classType
     *            用于班级类型查找
     * **/
    public static void openChatHistoryByClassGroup( int classid, int classType, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatHistoryActivity.class );
            Bundle b = new Bundle();
            b.putInt( "classid", classid );
            b.putInt( "classType", classType );
            intent.putExtras( b );
            context.startActivity( intent );
        }
    }

    /**
     * 打开系统消息列表
     * **/
    public static void openSystemMsg( Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, SystemMsgListActivity.class );
            context.startActivity( intent );
        }

    }

    /**
     * 打开系统最近联系人
     * **/
    public static void openRecentContact( Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, RecentContactActivity.class );
            context.startActivity( intent );
        }
    }

    // The app's screens name the entries above as follows.

    public static void openChat( long fid, Context context )
    {
        // Forwards with no goods, so the intent holds only "fid".
        openConversationByUser( fid, context );
    }

    public static void openChatWithGoods( long fid, String goods, Context context )
    {
        openConversationByUser( fid, goods, context );
    }

    public static void openGoodsChat( long fid, String goods, Context context )
    {
        openConversationByWaiter( fid, goods, context );
    }

    public static void openChatWithNickname( long fid, Context context, String nickname )
    {
        // Passes null goods, so the intent holds "fid", a null "goods" and "nickname".
        openConversationByUser( fid, null, context, nickname );
    }

    public static void startChat( long fid, Context context, String nickname )
    {
        // Builds exactly the same intent as openChatWithNickname.
        openConversationByUser( fid, null, context, nickname );
    }

    /**
     * Opens the chat with fid and sends it the picture at path ("SHARE_PICTURE").
     */
    public static void shareToChat( long fid, String path, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            // Intent.putExtra writes into the same extras Bundle that putExtras fills in the other
            // methods, so ChatActivity reads "fid" the same way in both cases.
            intent.putExtra( "fid", fid );
            intent.putExtra( "SHARE_PICTURE", path );
            context.startActivity( intent );
        }
    }

    /**
     * Opens the chat with fid showing a card of what the user asks for ("infor_act").
     */
    public static void openChatWithInfo( ResultPage info, long fid, Context context )
    {
        if ( null != context )
        {
            Intent intent = new Intent( context, ChatActivity.class );
            intent.putExtra( "fid", fid );
            // For this line to compile, ResultPage must be a type that one of putExtra's overloads
            // accepts, such as Serializable or Parcelable.
            intent.putExtra( "infor_act", info );
            context.startActivity( intent );
        }
    }
}
