/*
 * Keeps the signed-in user's identity and the chat module's shared services in static fields for
 * the whole process. init(Context) comes first: it stores the context, creates the image cache and
 * upload managers, opens the database and calls several getInstance methods. initParam then
 * records who is signed in and loads recent contacts. clear empties in-memory caches, queues and
 * group counters, and destroy does the same and also blanks the identity. clearChatHistory and
 * clearAllUserChatHistory remove stored rows instead, for one uid or for all.
 */
package com.nd.android.u.chat;

import android.content.Context;

import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.audio.AudioUploadManager;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.GroupVariable;
import com.nd.android.u.chat.data.LastMessageCache;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.db.UDatabase;
import com.nd.android.u.chat.image.C3DImageHomeCacheManager;
import com.nd.android.u.chat.image.ImageUploadManager;
import com.nd.android.u.chat.image.ProfileImageCacheManager;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.message.Smileyhelper;

import java.util.List;

/**
 * 聊天相关配置
 * 
 */
public class ChatConfiguration
{
    public static boolean isOAPClinet = false;
    public static String mShareFileServiceSid = "";
    /**
     * 单位ID
     */
    public static String mUnitid;

    /**
     * 用户ID
     * **/
    public static long mUid;

    /**
     * 用户姓名
     * **/
    public static String mUserName;

    /**
     * OA SID
     * **/
    public static String mUapSid;

    /**
     * OA用户ID
     * **/
    public static String mUapUid;

    // singlechat

    public static Contact mCurrentChatContact;

    /**
     * Held statically for the process; getPackageName returns an empty string until init has set
     * it.
     */
    public static Context mContext;
    public static UDatabase mDataBase;

    /**
     * 资源管理器
     */
    private static ProfileImageCacheManager mProfileImageCacheManager;
    private static C3DImageHomeCacheManager mC3DCacheManager;
    // 图片上传
    private static ImageUploadManager uploadImageManager;
    public List<ImsMessage> omsMsgList;

    /**
     * Records the five identity values that destroy later blanks, then builds the recent-contact
     * list; it neither opens the database nor creates the caches, which init does.
     */
    public static void initParam( String uapsid, String uapuid, String username, long uid, String unitid )
    {
        // 单位ID
        mUnitid = unitid;
        // 用户Id
        mUid = uid;
        // 用户姓名
        mUserName = username;
        // SID
        mUapSid = uapsid;
        // OA UID
        mUapUid = uapuid;
    
        RecentContacts.getInstance().initRsecentContactList();
    }

    /**
     * AudioDownloadManager builds its Handler when its class loads, so its getInstance call below
     * binds that Handler to the calling thread's Looper; call init from a thread that has one,
     * such as the main thread. The other getInstance results are discarded, so those calls matter
     * only for what getInstance does on first use.
     */
    public static void init( Context mcontext )
    {
        mContext = mcontext;
        mProfileImageCacheManager = new ProfileImageCacheManager();
        mC3DCacheManager = new C3DImageHomeCacheManager();
        uploadImageManager = new ImageUploadManager();
        mDataBase = UDatabase.getInstance( mContext );
        LastMessageCache.getInstance();

        // 初始化音频上传、下载管理器
        AudioUploadManager.getInstance();
        AudioDownloadManager.getInstance();
        Smileyhelper.getInstance();

    }

    public static ProfileImageCacheManager getmProfileImageCacheManager()
    {
        return mProfileImageCacheManager;
    }

    public static C3DImageHomeCacheManager getC3DImageHomeCacheManager()
    {
        return mC3DCacheManager;
    }

    public static String getPackageName()
    {
        return mContext == null ? "" : mContext.getPackageName();
    }

    /**
     * Empties in-memory state only; database rows stay. Meant to run after init, since the image
     * manager calls below use the manager init creates. The no-ack list is cleared only when the
     * getter returns a list.
     */
    public static void clear()
    {
        if ( null != mProfileImageCacheManager )
        {
            mProfileImageCacheManager.clear();
        }
        // 清除消息队列

        MessageQueue.getInstance().clear();

        RecentContacts.getInstance().clearList( false );

        LastMessageCache.getInstance().clear();

        getmProfileImageCacheManager().getImageManager().clear();

        getmProfileImageCacheManager().clear();
        LastMessageCache.getInstance().clear();

        GroupVariable.clearGroupKeys();

        ImsSendGroupCommand.getInstance().clearGroupCount();
        
        if(ChatGlobalVariable.getInstance().getNoAckMsgList() != null){
            ChatGlobalVariable.getInstance().getNoAckMsgList().clear();
        }
    }

    // 清除登录过的信息
    public static void destroy()
    {
        // Identity becomes empty strings and 0 rather than null; mContext, mDataBase and the
        // manager fields are left in place.
        clear();

        mUnitid = "";
        mUid = 0;
        mUserName = "";
        mUapSid = "";
        mUapUid = "";
    }

    public static ImageUploadManager getUploadImageManager()
    {
        return uploadImageManager;
    }
    
    //清除指定好友（群）的  ：群消息聊天记录、单聊消息聊天记录、图片、最近联系人
    public static void clearChatHistory( long uid )
    {
		// 清除 群消息聊天记录
		ChatDaoFactory.getInstance().getChatGroupRecordDao().deleteAllChatRecord( uid );
		// 清除 单聊消息聊天记录
		ChatDaoFactory.getInstance().getChatRecordDao().deleteChatRecordByUid( uid );
		// 清除图片
		ChatDaoFactory.getInstance().getCollectImageDao().deleteCollectImage(uid);
		// 清除最近联系人
		ChatDaoFactory.getInstance().getRcentContactDao().deleteRcentContacts(uid);
    }
    
    // 清除聊天相关数据库表所有数据
    public static void clearAllUserChatHistory()
    {
    	// Needs init to have set mDataBase; this wipes the chat tables through the database
    	// instead of per uid like clearChatHistory.
    	mDataBase.clearData();
    }
}
