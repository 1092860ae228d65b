/*
 * Singleton facade that turns chat actions into calls on the CallPlatformIImpl instance:
 * online-friend queries, status changes, condition searches, one-to-one text and audio messages,
 * login and logout notices, and unit-group login. The ImsMessage send path checks
 * IMSGlobalVariable's online flag first. When offline but a network is available, it starts or
 * defers a reconnect and queues the message in ChatGlobalVariable's OMS list. When online, it
 * takes a sequence number from AssemblyIMSCmdImpl, maps it to the message's generated id in the
 * shared wseq map and sends. Either way the message is then saved as a ChatRecord and pushed to
 * the recent contacts or the last-message cache.
 */
package com.nd.android.u.chat.ims;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.LastMessageCache;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.ims.utils.impl.AssemblyIMSCmdImpl;

import java.util.List;

public class ImsSendCommand {
	
	private static final String TAG = "ImsSendCommand";
	/**
	 * Created eagerly; with the private constructor, getInstance is the only way to reach it.
	 */
	private static ImsSendCommand instance = new ImsSendCommand();
	
	public static ImsSendCommand getInstance(){
		return instance;
	}
	
	/** 每次最多发送个数 */
	private static final int ARRAYLENGTH = 100;
	
	/** 好友每次发送个数 */
	private static final int FRIENDSENDCOUNT = ARRAYLENGTH * 2;
	
	private ImsSendCommand(){
		
	}
	
	/**
	 * 多点登录时得到另外一个点的在线好友列表
	 * @param friends_count
	 * @param friends_list
	 */
	public void wy_srv_multi_online(int friends_count, List<Integer> friends_list){
		// Widens each Integer id to long. The array is sized from the list, so friends_count is
		// passed through as given. A null list or a null element throws on size() or on unboxing.
		long[] friends = new long[friends_list.size()];
		int i = 0;
		for (int fid:friends_list){
			friends[i++] = (long)fid;
		}
		
		CallPlatformIImpl.getInstance().wy_multpoint_get_frds_online_list(friends_count, friends);
	}
	
	/**
	 * 得到所有好友状态
	 * @param friends_count 所有的好友个数
	 * @param friends 所有的好友列表
	 */
	public void wy_srv_multi_online(int friends_count, long[] friends){
		CallPlatformIImpl.getInstance().wy_multpoint_get_frds_online_list(friends_count, friends);
	}
	
	/**
	 * 修改登录状态
	 * @param status
	 * @param statusdesc
	 */
	public void wy_change_status(int status, String statusdesc){
		CallPlatformIImpl.getInstance().wy_change_status(status, statusdesc);
	}
	
	/**
     * 获得符合条件的人员
     * @param count 所有人的数量
     * @param fids 所有人的id数组
     */
    public void wy_search_condition_ims(int count,long[] fids){
		// Splits fids into batches of ARRAYLENGTH (100). Example: count 250 gives three platform
		// calls with 100, 100 and 50 ids, copied from offsets 0, 100 and 200. At 100 or fewer, the
		// whole array is sent in one call without copying. count must not exceed fids.length, or
		// the copy runs past the array.
		if(count > ARRAYLENGTH){
			// 分批发送，每批最多ARRAYLENGTH个
			for(int times = 0; times * ARRAYLENGTH < count; times ++){
				int sendCount = 0;
				if(count > (times + 1) * ARRAYLENGTH){
					sendCount = ARRAYLENGTH;
				} else {
					// The last batch takes the remainder: for count 250 and times 2, 250 - 200 =
					// 50.
					sendCount = count - (times * ARRAYLENGTH);
				}
				
				long[] fidarray = new long[sendCount];
				for(int index = 0; index < sendCount; index ++){
					fidarray[index] = fids[times * ARRAYLENGTH + index];
				}
				CallPlatformIImpl.getInstance().wy_search_condition_ims(sendCount, fidarray);
			}
		} else {
			CallPlatformIImpl.getInstance().wy_search_condition_ims(count, fids);
		}
    }
	
	/**
	 * 发送指定消息seq的单人聊天信息
	 * @param msgtype
	 * @param uidto
	 * @param msg
	 * @param generateId
	 */
	public void s_wy_msg(int msgtype, long uidto, String msg , String generateId){
		// 发送原始文本
		int wseq = AssemblyIMSCmdImpl.getInstance().getWseq();
		// The generated id is stored under the same wseq that is passed to the send, and is stored
		// before that send.
		IMSGlobalVariable.getInstance().getWsqMap().put(wseq, generateId);
		sendCryptoMsg(msgtype, uidto, msg, wseq);
	}
	
	/**
	 * 发送单人聊天信息
	 * @param msgtype
	 * @param uidto
	 * @param msg
	 */
	public void s_wy_msg(int msgtype, long uidto, String msg) {
		// 发送原始文本
		sendCryptoMsg(msgtype, uidto, msg, -1);
	}
	
	/**
	 * 发送信息
	 * @param msgtype
	 * @param uidto
	 * @param msg
	 * @return
	 */
	public boolean s_wy_msg(int msgtype,long uidto,ImsMessage msg) {
		// Defaults to adding the receiver to recent contacts.
		return s_wy_msg(msgtype, uidto, msg, true);
	}
	
	/**
	 * 发送信息
	 * @param msgtype
	 * @param uidto
	 * @param msg
	 * @param isAddRecentContact
	 * @return
	 */
	public boolean s_wy_msg(int msgtype,long uidto,ImsMessage msg, boolean isAddRecentContact){
		// Returns false only when offline with no network; a queued message and a sent message
		// both return true.
		boolean sendFlag = true;
		if (!IMSGlobalVariable.getInstance().isOnline()) {
			if(CommUtil.JudgeNetWorkStatus()){
				// A reconnect is started only if no login is in progress; otherwise only the
				// deal-msglist flag is set, and the message is queued in both cases.
				if(!IMSGlobalVariable.getInstance().isLoginingFlag()){
					sendDoReconnectLogin();//重连登录
				} else {
					IMSGlobalVariable.getInstance().setDealMsglist(true);
				}
				ChatGlobalVariable.getInstance().getOmsMsgList().add(msg);//把信息放入缓存
			}else{
				// The extraflag set here is copied into the stored record below.
				msg.setExtraflag(32768);
				sendFlag = false;//离线代表发送失败
			}
		} else {
			
			int wseq = AssemblyIMSCmdImpl.getInstance().getWseq();
			IMSGlobalVariable.getInstance().getWsqMap().put(wseq, msg.getGenerateId());
			// 发送原始文本
			sendCryptoMsg(msgtype, uidto, msg.toString(), wseq);
		}
		
		// Runs after every branch, so failed and queued messages are stored too, marked read, with
		// the generated id as msgseq.
		ChatRecord chat = new ChatRecord();
		chat.setCreatedAt(System.currentTimeMillis());
		chat.setUidFrom(ChatConfiguration.mUid);
		chat.setUidTo(uidto);
		chat.setMessage(msg.toString());
		chat.setType(msgtype);
		chat.setIfRead(1);
		chat.setUid(ChatConfiguration.mUid);
		chat.setMsgseq(msg.getGenerateId());
		chat.setExtraflag(msg.getExtraflag());
		ChatDaoFactory.getInstance().getChatRecordDao().insertChatRecord(chat);
		
		// The receiver either moves into recent contacts with this record, or only has its last
		// message cached.
		if(isAddRecentContact){
			 RecentContacts.getInstance().updateRecentContactByUser(uidto, chat);
		} else {
			LastMessageCache.getInstance().putMessageByFid(uidto,msg);
		}
		return sendFlag;
	}
	
	/**
     * 是否需要加密进行消息的发送
     * @param msgtype
     * @param msg
     */
    private void sendCryptoMsg(int msgtype,long uidto,String msg,int wseq){
    	// Rewrites type 0 to 10 only when getTeaArray() is non-null; other types, or a null array,
    	// pass through unchanged.
    	if(!(msgtype != 0 || IMSGlobalVariable.getInstance().getTeaArray() == null)){
    		msgtype = 10;
    	}
    	// A wseq of -1 selects the platform overload that takes no sequence number.
    	if(wseq == -1){
    		CallPlatformIImpl.getInstance().s_wy_msg(msgtype, uidto, msg);
    	}else{
    		CallPlatformIImpl.getInstance().s_wy_msg(msgtype, uidto, msg, wseq);
    	}
    }
	
	/**
	 * 程序退出!!!
	 */
	public void sendDoExitCode(){
		CallPlatformIImpl.getInstance().notifyExitout();
	}
	
	/**
	 * 初始化返回的程序退出要调用的函数!!!
	 */
	public void sendInitLogOffCode(){
		CallPlatformIImpl.getInstance().notifyLogout();
	}
	
	/**
	 * 失去登录通知 重登录
	 */
	public void sendTellLogoutCode(){
		CallPlatformIImpl.getInstance().notifyLogoff();
	}
	
	/**
	 * 登出
	 */
	public void sendDoLogoutCode(){
		CallPlatformIImpl.getInstance().wy_logout_cb();
	}
	
	/**
	 * 登录  密码登录
	 * @param username
	 * @param password
	 * @param statusId
	 * @param logintype
	 * @return
	 */
	public boolean sendDoLoginCodeByPawssWord(String username,String password,int statusId,int logintype){
		// Always returns true; the platform call's outcome is not checked.
		CallPlatformIImpl.getInstance().login_by_username(username, password, statusId,logintype);
		return true;
	}
	
	/**
	 * 登录 票登录
	 * @param blowfish
	 * @param ticket
	 * @return
	 */
	public boolean sendDoLoginCodeByTicket(String blowfish,String ticket,int statusId){
		CallPlatformIImpl.getInstance().login_by_type(blowfish, ticket, statusId, 1);
		return true;
	}
	
	/**
	 * 登录 身份登录
	 * @param blowfish
	 * @param ticket
	 * @return
	 */
	public boolean sendDoLoginCodeByIdentity(String blowfish,String ticket,int statusId){
		CallPlatformIImpl.getInstance().login_by_type(blowfish, ticket, statusId, 2);
		return true;
	}
	
	public void sendDoReconnectLogin(){
		// Minutes from getSidStartValidTime to now. Above 25, a full innerlogin with empty
		// credentials is done; at 25 or less, imsLogin is used.
		long minutesTween = CommUtil.getMinutesTween(System.currentTimeMillis(), IMSGlobalVariable.getInstance().getSidStartValidTime());
		if(minutesTween > 25){//超过25分钟，重新登录
			CallPlatformIImpl.getInstance().innerlogin("", "", 1);
		}else{//重连登录
			CallPlatformIImpl.getInstance().imsLogin();
		}
	}
	
	public void sendAudioMsg(long fid,String filename,long fileSize,String fkey){
		// mUapUid is passed as its decimal string.
		CallPlatformIImpl.getInstance().sendAudioMsg(fid, filename, fileSize, fkey, new StringBuilder(String.valueOf(ChatConfiguration.mUapUid)).toString());
	}
	
	/**
	 * 发送登录群中心
	 */
	public void sendLoginUnitGroup(){
		// The unit group key is mUnitid with "-u" appended; for example, unit 123 gives "123-u".
		String unitGroupId = String.format("%s-u", ChatConfiguration.mUnitid);
		CallPlatformIImpl.getInstance().group_cmd_c2n_login(unitGroupId, 20);
	}
	
}
