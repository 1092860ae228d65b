/*
 * Completes one voice message when its audio transfer reports back. The callback keeps the message
 * it was built with, and onDownloadFinished marks it failed or done, writes it back to its table
 * and broadcasts a change so screens refresh. Group messages (status 1) are stored as
 * TransferRecord and announced through OfflineMessageSender; all other messages are stored as
 * TransferInfo, put in recent conversations and sent with MessageSender.
 */
package com.nd.android.u.chat.audio;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.util.ImageFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 音频上传回调和聊天主页数据修改接口 (DownloadManager2's listener for one voice message; a group
 * message has status 1, its group key and kind in the session key and type)
 */
class DownloadCallback implements DownloadListener
{
    private ImsMessage message = null;

    DownloadCallback(ImsMessage msg)
    {
        this.message = msg;
    }

    @Override
    public void onDownloadFinished(int result, String fileName,long fileSize,String fkey,String url)
    {
        // 上传失败
        if ( result == 1 )
        {
            // Failure sets extraFlag to -1 and rewrites the record in the table chosen by status,
            // as on success. A result other than 0 or 1 matches neither branch, so nothing is
            // stored or broadcast.
            message.setExtraFlag(-1);
            if (message.getStatus() == 1)
            {
                TransferRecord groupcr = MessageConverter.toBean(message);
                ChatManager.getInstance().getTransferHelper().update(groupcr);
            }
            else
            {
                TransferInfo cr = MessageConverter.toRecord(message);
                ChatManager.getInstance().getDataHelper().update(cr);
            }
            // 发送一条广播，提示界面刷新Adapter

            BroadcastSender.getInstance().sendMessagesChanged();
        }
        else if ( result == 0 )
        {
            // The URL becomes the message name and the local path is derived from it by the
            // worker's naming rule; if getDir throws, the path is left unchanged, but the record
            // is still updated and the message still sent.
            message.setName(url);
            try
            {   
                File filePath = ImageFileUtil.getDir("Audio");
                // "androidVoice" + MD5(url) + ".amr" 文件命名规则
                String filename = "androidVoice" + ImageManager.md5( message.getName() ) + ".amr";
                File file = new File(filePath,filename);
                message.setFilePath(file.getPath());
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
            
            // Type 20480 and extraFlag 0 are set before conversion, so the stored record carries
            // them.
            message.setType(20480);
            message.setExtraFlag(0);
            if (message.getStatus() == 1)
            {
                TransferRecord groupcr = MessageConverter.toBean(message);
                ChatManager.getInstance().getTransferHelper().update(groupcr);
                // The checks run in order and the first match wins: contact type 1, 4 or 2, or a
                // session type equal to TransferSpec's chunk size, version or retry limit, picks
                // the kind passed to sendSystemMessage. If none matches, the record is updated but
                // nothing is sent.
                if((message.getContact()!= null && message.getContact().getType() ==1) || (message.getStatus() == 1&& message.getSessionType() == TransferSpec.getChunkSize()))
                {
                    // 发群语音消息
                	OfflineMessageSender.getInstance().sendSystemMessage( message.getSessionKey(), TransferSpec.getChunkSize(), 1, fileName, fileSize, fkey);
                }else if((message.getContact()!= null && message.getContact().getType() == 4) || (message.getStatus() == 1 && message.getSessionType() == TransferSpec.getVersion()))
                {
                	// 发讨论组语音消息
                	OfflineMessageSender.getInstance().sendSystemMessage( message.getSessionKey(), TransferSpec.getVersion(), 1, fileName, fileSize, fkey);
                }
                else if((message.getContact()!= null && message.getContact().getType() == 2) || (message.getStatus() == 1 && message.getSessionType() == TransferSpec.getRetryLimit()))
                {
                	// 发部门群语音消息
                	OfflineMessageSender.getInstance().sendSystemMessage( message.getSessionKey(), TransferSpec.getRetryLimit(), 1, fileName, fileSize, fkey);
                }  
                
            }
            else
            {
                // The recent-contact entry and the outgoing voice message are both keyed by
                // getToUid.
                TransferInfo cr = MessageConverter.toRecord(message);
                ChatManager.getInstance().getDataHelper().update(cr);
                // 更新最近联系人
                ConversationManager.getInstance().putUserItem(message.getToUid(), message);
                // 发语音单聊消息
                MessageSender.getInstance().sendVoiceMessage(message.getToUid(), fileName, fileSize, fkey);
            }
            
            // Sent on both success paths after the table update, so a refreshed list reads the new
            // state.
            BroadcastSender.getInstance().sendMessagesChanged();
        }
    }
}
