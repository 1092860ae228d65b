/*
 * Sends one-to-one and group IMS messages through CallPlatformIImpl and records them in the local
 * chat database and recent contact list. The ImsMessage overloads check IMSGlobalVariable's online
 * state first. When offline with the network up, they queue the message on OmsMsgList and start a
 * reconnect login unless one is already in progress. With no network, they set extraflag 32768 on
 * the message and return false. The record is then stored with the message's generated id and
 * extraflag. The String overloads send at once, with no online check.
 */
package com.nd.android.u.chat.impl;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.data.proxy.inter.ImsCommandInterface;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.uap.data.GlobalVariable;

public class ImsCommandImpl implements ImsCommandInterface
{
    private static final String TAG = "ImsCommandImpl";

    @Override
    public void group_cmd_c2n_send_sysmsg( String groupKey, int groupType,
            int groupMsgType, int msgLevel, String msgData )
    {
        CallPlatformIImpl.getInstance( ).group_cmd_c2n_send_sysmsg( groupKey,
                groupType, groupMsgType, msgLevel, msgData );
    }

    @Override
    public void s_wy_msg( int msgtype, long uidto, String msg )
    {
        CallPlatformIImpl.getInstance( ).s_wy_msg( msgtype, uidto, msg );
    }

    /**
     * Builds a ChatRecord only to refresh the recent contact entry. Nothing is written to the chat
     * record table, and the message is sent without checking the online state.
     */
    @Override
    public void sendMsg( int msgtype, long uidto, String msg )
    {
        ChatRecord chat = new ChatRecord( );
        chat.setCreatedAt( System.currentTimeMillis( ) );
        chat.setUidFrom( ChatConfiguration.mUid );
        chat.setUidTo( uidto );
        chat.setMessage( msg.toString( ) );
        chat.setType( msgtype );
        chat.setIfRead( 1 );
        chat.setUid( ChatConfiguration.mUid );
        if ( msgtype == 0 )// 个人会话时，更新会话记录。
        {
            RecentContacts.getInstance( ).updateRecentContactByUser( uidto,
                    chat );
        }
        CallPlatformIImpl.getInstance( ).s_wy_msg( msgtype, uidto, msg );
    }

    @Override
    public boolean sendMsg( int msgtype, long uidto, ImsMessage msg )
    {
        // result becomes false only when both the IMS link and the network are down; a queued
        // message still returns true.
        boolean result = true;

        if ( !IMSGlobalVariable.getInstance( ).isOnline( ) )
        {
            if ( CommUtil.JudgeNetWorkStatus( ) )
            {
                if ( !GlobalVariable.getInstance( ).isLoginingFlag( ) )
                {
                    ImsSendCommand.getInstance( ).sendDoReconnectLogin( );
                }
                // The message is kept in GlobalVariable's OmsMsgList instead of being sent now.
                GlobalVariable.getInstance( ).getOmsMsgList( ).add( msg );
            }
            else
            {
                // The flag set here is copied into the stored record's extraflag below.
                msg.setExtraflag( 32768 );
                result = false;
            }

        }
        else
        {
            CallPlatformIImpl.getInstance( ).s_wy_msg( msgtype, uidto, msg.toString() );
        }
        // The record is built after the send decision, so its extraflag reflects an offline
        // failure. It is marked read, and its msgseq is the message's generated id.
        ChatRecord chat = new ChatRecord( );
        chat.setCreatedAt( System.currentTimeMillis( ) );
        chat.setUidFrom( ChatConfiguration.mUid );
        chat.setUidTo( uidto );
        chat.setMessage( msg.toString() );
        chat.setType( msgtype );
        chat.setIfRead( 1 );
        chat.setUid( ChatConfiguration.mUid );
        chat.setMsgseq( msg.getGenerateId( ) );
        chat.setExtraflag( msg.getExtraflag( ) );

        // log msg
        ChatDaoFactory.getInstance( ).getChatRecordDao( )
                .insertChatRecord( chat );
        // Unlike the String overload, this updates recent contacts for every msgtype.
        RecentContacts.getInstance( ).updateRecentContactByUser( uidto, chat );
        return result;
    }

    /**
     * Writes the group record as unread (ifRead 0) before sending, with no online check and no
     * msgseq.
     */
    @Override
    public void sendGroupMsg( String groupKey, int groupType,
            int groupMsgType, int msgLevel, String msgData )
    {
        // log msg db
        ChatGroupRecord chat = new ChatGroupRecord( );
        chat.setUid( ChatConfiguration.mUid );
        chat.setGid( groupKey );
        chat.setGroupType( groupType );
        chat.setMessage( msgData );
        chat.setCreatedAt( System.currentTimeMillis( ) );
        chat.setUidFrom( ChatConfiguration.mUid );
        chat.setIfRead( 0 );

        ChatDaoFactory.getInstance( ).getChatGroupRecordDao( )
                .insertChatGroupRecord( chat );
        // send msg

        CallPlatformIImpl.getInstance( ).group_cmd_c2n_send_sysmsg( groupKey,
                groupType, groupMsgType, msgLevel, msgData );

    }

    /**
     * Forwards to the platform without writing any record.
     */
    @Override
    public void onlySendGroupMsg( String groupKey, int groupType,
            int groupMsgType, int msgLevel, String msgData )
    {
        CallPlatformIImpl.getInstance( ).group_cmd_c2n_send_sysmsg( groupKey,
                groupType, groupMsgType, msgLevel, msgData );
    }
    
    public void sendGroupMsg(String groupKey, int groupType, int groupMsgType, int msgLevel, String msgData, String generateId){
    	CallPlatformIImpl.getInstance( ).group_cmd_c2n_send_sysmsg( groupKey,
                groupType, groupMsgType, msgLevel, msgData );
    }

    /**
     * Uses the same offline handling as the one-to-one sendMsg. The group record gets msgseq and
     * extraflag from msg, and recent contacts are not updated.
     */
    @Override
    public boolean sendGroupMsg( String groupKey, int groupType,
            int groupMsgType, int msgLevel,
            ImsMessage msg )
    {
        boolean result = true;
        if ( !IMSGlobalVariable.getInstance( ).isOnline( ) )
        {
            if ( CommUtil.JudgeNetWorkStatus( ) )
            {
                if ( !GlobalVariable.getInstance( ).isLoginingFlag( ) )
                {
                    ImsSendCommand.getInstance( ).sendDoReconnectLogin( );
                }
                GlobalVariable.getInstance( ).getOmsMsgList( ).add( msg );
            }
            else
            {
                msg.setExtraflag( 32768 );
                result = false;
            }
        }
        else
        {
            CallPlatformIImpl.getInstance( ).group_cmd_c2n_send_sysmsg(
                    groupKey, groupType, groupMsgType, msgLevel, msg.toString() );
        }

        ChatGroupRecord chat = new ChatGroupRecord( );
        chat.setUid( ChatConfiguration.mUid );
        chat.setGid( groupKey );
        chat.setGroupType( groupType );
        chat.setMessage( msg.toString() );
        chat.setCreatedAt( System.currentTimeMillis( ) );
        chat.setUidFrom( ChatConfiguration.mUid );
        chat.setIfRead( 0 );
        chat.setMsgseq( msg.getGenerateId( ) );
        chat.setExtraflag( msg.getExtraflag( ) );

        ChatDaoFactory.getInstance( ).getChatGroupRecordDao( )
                .insertChatGroupRecord( chat );
        return result;
    }

    /**
     * Passes groupType, uid, approval_type and content to group_cmd_c2n_approve, with a fixed 0
     * before the content.
     */
    @Override
    public void sendRejectAddGroup( String groupKey, int groupType, long uid,
            String content, int approval_type )
    {
        CallPlatformIImpl.getInstance( ).group_cmd_c2n_approve( groupKey,
                groupType, uid, approval_type, 0, content );

    }

}
