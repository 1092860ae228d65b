package com.nd.android.u.chat.audio;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageHelper;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.FileHelper;
import com.nd.android.u.chat.utils.MD5Arithmetic;

import java.io.File;
import java.io.IOException;

/**
 * 音频上传回调和聊天主页数据修改接口
 */
class AudioUploadCallbackImpl implements AudioUploadCallback
{
    private ImsMessage message = null;

    public AudioUploadCallbackImpl(ImsMessage msg)
    {
        this.message = msg;
    }

    /**
     * result 1 is failure and 0 is success; any other value changes nothing.
     */
    @Override
    public void callback(int result, String fileName,long fileSize,String fkey,String url)
    {
        // 上传失败
        if ( result == 1 )
        {
            // The failed state is written back by message sequence so the list can show it.
            message.setUploadFault(true);
            message.setExtraflag(-1);
            if (message.isGroupMsg == 1)
            {
                ChatGroupRecord groupcr = MessageHelper.messageTOChatGroupRecord(message);
                ChatDaoFactory.getInstance().getChatGroupRecordDao().updateChatRecordByMsgSeq(groupcr);
            }
            else
            {
                ChatRecord cr = MessageHelper.messageTOChatRecord(message);
                ChatDaoFactory.getInstance().getChatRecordDao().updateChatRecordByMsgSeq(cr);
            }
            // 发送一条广播，提示界面刷新Adapter

            SendBroadcastMsg.getInstance().sendNotifyMsg();
        }
        else if ( result == 0 )
        {
            // The URL is stored first because the local file name is the MD5 of it, the same rule
            // AudioDownloadManager uses.
            message.setData(url);
            try
            {   
                File filePath = FileHelper.getBasePath("Audio");
                // "androidVoice" + MD5(url) + ".amr" 文件命名规则
                String filename = "androidVoice" + MD5Arithmetic.getMd5( message.getData() ) + ".amr";
                File file = new File(filePath,filename);
                message.setAudioFileName(file.getPath());
            }
            catch ( IOException e )
            {
                // If the base path fails, the file name is left unchanged, but the record is still
                // updated and sent.
                e.printStackTrace();
            }
            
            message.setType(20480);
            message.setExtraflag(0);
            if (message.isGroupMsg == 1)
            {
                ChatGroupRecord groupcr = MessageHelper.messageTOChatGroupRecord(message);
                ChatDaoFactory.getInstance().getChatGroupRecordDao().updateChatRecordByMsgSeq(groupcr);
                // The group kind comes from the contact type (1, 4, 2) or the stored group type.
                // If neither matches, the record is updated but nothing is sent.
                if((message.getContact()!= null && message.getContact().getType() ==1) || (message.getIsGroupMsg() == 1&& message.getGroupType() == ChatGroup.getNormalGroupType()))
                {
                    // 发群语音消息
                	ImsSendGroupCommand.getInstance().sendGroupAudioMsg( message.getGroupKey(), ChatGroup.getNormalGroupType(), 1, fileName, fileSize, fkey);
                }else if((message.getContact()!= null && message.getContact().getType() == 4) || (message.getIsGroupMsg() == 1 && message.getGroupType() == ChatGroup.getDiscussionGroupType()))
                {
                	// 发讨论组语音消息
                	ImsSendGroupCommand.getInstance().sendGroupAudioMsg( message.getGroupKey(), ChatGroup.getDiscussionGroupType(), 1, fileName, fileSize, fkey);
                }
                else if((message.getContact()!= null && message.getContact().getType() == 2) || (message.getIsGroupMsg() == 1 && message.getGroupType() == ChatGroup.getDepartGroupType()))
                {
                	// 发部门群语音消息
                	ImsSendGroupCommand.getInstance().sendGroupAudioMsg( message.getGroupKey(), ChatGroup.getDepartGroupType(), 1, fileName, fileSize, fkey);
                }  
                
            }
            else
            {
                // Single chat keys recent contacts by the recipient (toUid), because this user is
                // the sender.
                ChatRecord cr = MessageHelper.messageTOChatRecord(message);
                ChatDaoFactory.getInstance().getChatRecordDao().updateChatRecordByMsgSeq(cr);
                // 更新最近联系人
                RecentContacts.getInstance().updateRecentContactByUser(message.getToUid(), message);
                // 发语音单聊消息
                ImsSendCommand.getInstance().sendAudioMsg(message.getToUid(), fileName, fileSize, fkey);
            }
            
            // One refresh broadcast covers every success branch.
            SendBroadcastMsg.getInstance().sendNotifyMsg();
        }
    }
}
