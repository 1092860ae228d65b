package com.nd.android.u.chat.db.dao;

import com.nd.android.u.chat.bean.ChatGroupRecord;

import java.util.List;

/**
 * Reads and writes uu_chatgrouprecord. Most queries are scoped by the login uid plus the group key
 * in gid.
 */
public interface ChatGroupRecordDao {
    /**
     * 插入群聊消息
     * @param   chatrecord
     * @return long
     */
    public long insertChatGroupRecord(ChatGroupRecord chatrecord);
    
    /**
     * 更新群消息
     * @param chatrecord
     * @return boolean 
     */
    public boolean updateChatRecord(ChatGroupRecord chatrecord);
    
    /**
     * Looks up by _id only. A record whose id is 0 is treated as not stored.
     */
    public boolean isExists(ChatGroupRecord chatrecord);
    
    /**
     * True only when one row matches all four values at once.
     */
    public boolean isExists(int createdat,long msgid, long uidFrom,String message);
    
    /**
     * 根据群组删除群组聊天纪录
     * @param   groupKey  群组Key
     * @param   uid  用户uid
     * @return boolean  成功或失败
     */
    public boolean deleteChatRecordByGroupKey(String groupKey,long uid);
    
    /**
     * 删除当前用户下的所有群组聊天纪录
     * @param   uid  用户uid
     * @return boolean  成功或失败
     */
    public boolean deleteAllChatRecord(long uid);
    
    /**
     * 获得用户消息列表
     * @return List<ChatGroupRecord>
     */
    public List<ChatGroupRecord> findChatGroupRecord();
    
    /**
     * 根据用户分组信息查询用户关联的所有聊天记录
     * @param groupKey
     * @param uid
     * @return
     */
    public List<ChatGroupRecord> findChatGroupRecords(String groupKey,long uid);

    /**
     * 根据GroupKey分组信息分页查询用户关联的所有聊天记录
     * @param pageID 当前页码,从0开始
     * @param pageSize 每页尺寸
     * @param groupKey
     * @param uid 用户id
     * @return
     */
	public List<ChatGroupRecord> findpageCompoundChatRecord(int pageID,int pageSize,String groupKey, long uid);
	
	/**
	 * Returns the page count, rounded up, for the same rows findpageCompoundChatRecord pages over.
	 * For example, 45 rows with pageSize 20 gives 3, and no rows gives 0.
	 */
	public int getPageNum(int pageSize,String groupKey,long uid);
	
	/**
	 * 根据分组ID查询最后一条分组消息
	 * @param uid 当前login用户ID
	 * @param groupKey groupid
	 * @param msgtype 聊天信息类型
	 * @return
	 */
	public ChatGroupRecord findLastMessage(long uid ,String groupKey,int msgtype);
	
	/**
	 * 根据Msgseq，更新该消息的状态
	 * @param msgseq
	 */
	public void updateChatGroupRecordBySeq(String msgseq);

	/**
	 * start is a row offset, not a page number. Rows come newest first by _id.
	 */
	public List<ChatGroupRecord> findGroupMsg(long uid, String gid,int start,int size);
	 
	/**
	 * 根据GId得到此群下的信息数量
	 * @param uid
	 * @param gid
	 * @return
	 */
	public int findCountGroupMsg(long uid,long gid);
	
	 /**
     * 根据msgseq更新消息
     * @param chatGroupRecord
     * @return boolean 
     */
    public boolean updateChatRecordByMsgSeq(ChatGroupRecord chatGroupRecord);
    
	  /**
     * 根据msgseq来删除消息对象
     * @return boolean
     */
    public boolean deleteChatRecordByGroupId(String generateId);
}
