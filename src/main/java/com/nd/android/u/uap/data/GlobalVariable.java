/*
 * Holds process-wide session state for the logged-in user in one singleton that is created when
 * the class loads. That state covers the current user, friend groups and group lists read from the
 * local database, pending message lists, per-user check codes and a set of login and connection
 * flags. The init methods look data up by getUid(), so setCurrentUser must run before them, or
 * they load data for uid 0. clear() resets this state at logout and also empties several chat and
 * image caches, and logoutSys() drives the full logout sequence. Apart from clear(), which is
 * synchronized, and the two synchronized-wrapper maps, the fields are read and written without
 * locking.
 */
package com.nd.android.u.uap.data;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.data.ContactQueue;
import com.nd.android.u.chat.data.LastMessageCache;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.UAPConfiguration;
import com.nd.android.u.uap.bean.CommonSettingConfig;
import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.business.SynGroupPro;
import com.nd.android.u.uap.business.service.SynObtainService;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.yqcz.ChatModulerParam;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.android.u.uap.yqcz.service.ReceiveMessageService;
import com.nd.rj.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 全局变量
 * 
 */
public class GlobalVariable {
    
    /**
     * Returned unchanged by getPath().
     */
    private final static String PATH = "91MOYU";
    
	private final static String TAG = "GlobalVariable";
	
	/**
	 * Public and never created in this class; clear() empties it only when another caller has
	 * assigned a map.
	 */
	public Map<String, Integer> mCateBakMap;
	
	/**
	 * Created eagerly, so getInstance() normally returns this object without allocating.
	 */
	private static GlobalVariable instance = new GlobalVariable();
	
	/**
	 * Static and wrapped with synchronizedMap, so a single put, get or clear is atomic. The map
	 * holds one code per uid, and a later setCode for the same uid replaces the earlier one.
	 */
	private static Map<Long, String> checkcodeMap = Collections.synchronizedMap(new HashMap<Long, String>());
	
	private FriendGroups friendGroups;
	
	private List<Group> groupsList;
	
	private ArrayList<String> noAckMsgList;
	
	private Map<Integer, String> wsqMap;
	
	private List<ImsMessage> omsMsgList;
	
	private User currentUser = null;
	
	private UserInfo sysconfiguration;
	
	/**
	 * clear() restores this to 0 and obtainFriend to 1.
	 */
	private int obtainGroup = 0; //1，获取，0，不获取
	
	private int obtainFriend = 1; //1，获取，0，不获取
	
	private boolean initContact = false;	
	
	private boolean updateFlag = false;	
	
	private boolean checkUpdateFlag = true;	
	
	public boolean getInformationFlag = true;
	
	private boolean getUpdateInfoFlag = false;
	
	public Date startLoginTime = null;
	
	private int nextStatusId;
	
	public String pagename = null;
	
	public boolean loginStopFlag = false;
	
	
	public boolean isactivityonpause;
	
	private boolean isBlockNetAvailreconnetFlag = false;
	
	public boolean isdaemon; //守护进程
	
	private boolean isLoginingFlag = false;
	
	private boolean endCallFlag;

	private int msgtype;
	
	private long identifiid;
	
	private String multptid;
	
	private boolean isSysExists = true;
	
	private int loseheartreplycount = 0;
	
	private boolean isrestartService = false;
	
	/**
	 * 应用包名
	 */
	public String packagename = null;
	
	private boolean islogincomplete;
	
	/**
	 * 获取所有群组标志
	 */
	public int isGetAllGroups = 0;
	
	/**
	 * 登录TCS的appid
	 */
	public int appid = 100;
	
	
	/**登录校验*/
	public boolean isLoginauthentication = true;
	
	
	public static final int ADD_SUCC = 1001;
	public static final String GOODS_ID = "GOODS_ID";
	public static final String GOODS_INFO = "GOODS_INFO";
	/**
	 * Runs during construction, which happens when the class loads because the instance is eager,
	 * so the DAO must be usable by the time GlobalVariable is first touched.
	 */
	public CommonSettingConfig commonconfig = DaoFactory.getInstance().getCommonSettingConfigDao().findinitCommonSettingConfig();
	
	private GlobalVariable(){
	};
	
	/**
	 * @param createdb 是否创建好了表
	 */
	public void initFriendValue(boolean createdb){
		// When the tables exist, the friends are loaded into the FriendGroups singleton first, and
		// then this object's friendGroups is rebuilt from the database. A JSONException is printed
		// and the rebuild still runs.
		if(createdb){
			try {
				try {
					FriendGroups.getInstance().loadFriends(getInstance().getUid());
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				initFriendGroups();
			} catch (HttpException e) {
				// On HttpException the database copy is still used if nothing is loaded yet, so
				// getFriendGroups() does not stay null. An existing value is kept as it is.
				if(friendGroups == null){
					initFriendGroups();
				}
				e.printStackTrace();
				try {
					throw e;
				} catch (HttpException e1) {
					
					e1.printStackTrace();
				}
			}
		}
		// Groups are always reloaded from the database, even when createdb is false or loading
		// failed.
		initOtherGroupsByDB();
	}
	
	
	/**
	 * @param createdb 是否创建好了表
	 */
	public void onlyInitFriendGroup(boolean createdb){
		// Fills only the FriendGroups singleton and leaves this object's friendGroups untouched.
		// Both exception types are printed and not passed to the caller.
		if(createdb){
			try {
				FriendGroups.getInstance().onlyLoadFriendGroups(getInstance().getUid());
			} catch (HttpException e) {
				
				e.printStackTrace();
				try {
					throw e;
				} catch (HttpException e1) {
					
					e1.printStackTrace();
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rebuilds friend groups and groups from the database alone, with no remote loading step.
	 */
	public void initFriendValueByDB() throws HttpException{
		initFriendGroups();
		initOtherGroupsByDB();
	}
	
	/**
	 * 清数据
	 */
	public synchronized void clear(){
		if(groupsList != null){
			groupsList.clear();
		}
		
		if(noAckMsgList != null){
			noAckMsgList.clear();
		}
		
		clearGroups();
		
		clearCheckcodeMap();
		
		LastMessageCache.getInstance().clear();
		
		ContactQueue.getInstance().clear();
		
		RecentContacts.getInstance().clearList(false);
		
		UserCacheManager.getInstance().clear();
		
		UApplication.getmProfileHeadImageCacheManager().getHeadImageManager().clear();
		UApplication.getmProfileHeadImageCacheManager().clearErrorData();
		
		UApplication.getmProfileHeadImageCacheManager().getHeadImageManager().clear();
		UApplication.getmProfileHeadImageCacheManager().clearErrorData();
		ChatConfiguration.clear();
		
		SynObtainService.getInstance().clear();
		
		// With currentUser null, getUid() returns 0 until setCurrentUser is called again.
		initContact = false;
		
		currentUser = null;
		
		MessageQueue.getInstance().clear();
		
		initContact = false;
		
		obtainGroup = 0;
		
		obtainFriend = 1;
		
		if(mCateBakMap != null){
			mCateBakMap.clear();
		}
	}
	
	/**
	 * Reuses the existing FriendGroups object when there is one, so holders of that reference see
	 * the new uid and list.
	 */
	public void initFriendGroups(){
		List<FriendGroup> fgroupList = FriendGroups.getInstance().getFriendGroupListByDB(getInstance().getUid());
		if(friendGroups == null){
			friendGroups = new FriendGroups(getUid(),fgroupList);
		}else{
			friendGroups.setUid(getUid());
			friendGroups.setFriendGroupList(fgroupList);
		}
	}
	
	public void initGroups(){
		// Delegates to SynGroupPro and does not assign groupsList, unlike initOtherGroupsByDB.
		SynGroupPro.getInstance().initGroupList(getInstance().getUid());
	}
	
	public void initOtherGroupsByDB(){
		groupsList = SynGroupPro.getInstance().getGroupListByDB(getInstance().getUid());
	}
	
	//清除群数据
	public void clearGroups(){
		if(groupsList != null){
			groupsList.clear();
		}
	}
	
	
	public static GlobalVariable getInstance(){
		if(instance == null){
			instance = new GlobalVariable();
		}
		return instance;
	}
	
	/**
	 * Linear scan that returns null when no list is loaded or no gid matches. Unlike
	 * getGroupsList, it never triggers a database load.
	 */
	public Group findGroupByGid(long id){
		if(groupsList != null){
			for(Group g : groupsList){
				if(g.getGid() == id){
					return g;
				}
			}
		}
		return null;
	}
	
	public List<Group> getGroupsList() {
		// Lazy reload: a null or empty list is reread from the database on every call, so a user
		// with no groups hits the database each time.
		if(groupsList == null || groupsList.isEmpty()){
			initOtherGroupsByDB();
		}
		return groupsList;
	}

	public void setGroupsList(List<Group> groupsList) {
		this.groupsList = groupsList;
	}
	
	public Long getUid() {
		// Falls back to 0 with no user. For example, after clear() the SysParam preference key
		// becomes "0SendMultiMsg".
		return currentUser != null ? currentUser.getUid() : Long.valueOf(0L);
	}
	
	public String getPath() {
		return PATH;
	}
	
	public int getMsgtype() {
		return msgtype;
	}

	public boolean isGetUpdateInfoFlag() {
		return getUpdateInfoFlag;
	}

	public void setGetUpdateInfoFlag(boolean getUpdateInfoFlag) {
		this.getUpdateInfoFlag = getUpdateInfoFlag;
	}

	public boolean isBlockNetAvailreconnetFlag() {
		return isBlockNetAvailreconnetFlag;
	}

	public void setBlockNetAvailreconnetFlag(boolean isNetAvailReconetFlag) {
		this.isBlockNetAvailreconnetFlag = isNetAvailReconetFlag;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public long getIdentifiid() {
		return identifiid;
	}

	public void setIdentifiid(long identifiid) {
		this.identifiid = identifiid;
	}

	public boolean isSysExists() {
		return isSysExists;
	}
	
	public int getAppid() {
		return appid;
	}

	
	public void setAppId(int appId) {
		appid = appId;
	}
	
	
	public void setSysExists(boolean isSysExists) {
		this.isSysExists = isSysExists;
	}

	public boolean isIslogincomplete() {
		return islogincomplete;
	}

	public void setIslogincomplete(boolean islogincomplete) {
		this.islogincomplete = islogincomplete;
	}

	public Map<Integer, String> getWsqMap() {
		// Created on first use as a TreeMap, so keys iterate in ascending order. The wrapper locks
		// single operations only, so iteration needs external synchronization on the map.
		if(wsqMap == null){
			wsqMap = Collections.synchronizedMap(new TreeMap<Integer,String>());
		}
		return wsqMap;
	}

	public ArrayList<String> getNoAckMsgList() {
		if(noAckMsgList == null){
			noAckMsgList = new ArrayList<String>();
		}
		return noAckMsgList;
	}

	public FriendGroups getFriendGroups() {
		return friendGroups;
	}
	
	public List<FriendGroup> getFriendGroupList(){
		// Never returns null. With no friendGroups set, it returns a fresh empty list, and adding
		// to that list changes no state.
		return friendGroups != null ? friendGroups.getFriendGroupList() : new ArrayList<FriendGroup>();
	}

	public boolean isLoginingFlag() {
		return isLoginingFlag;
	}

	public void setLoginingFlag(boolean isLoginingFlag) {
		this.isLoginingFlag = isLoginingFlag;
	}

	public List<ImsMessage> getOmsMsgList() {
		if(omsMsgList == null){
			omsMsgList = new ArrayList<ImsMessage>();
		}
		return omsMsgList;
	}

	public CommonSettingConfig getCommonconfig() {
		return commonconfig;
	}

	public void setCommonconfig(CommonSettingConfig commonconfig) {
		this.commonconfig = commonconfig;
	}

	
	public void setFriendGroups(FriendGroups friendGroups) {
		this.friendGroups = friendGroups;
	}

	public Date getStartLoginTime() {
		return startLoginTime;
	}

	public boolean isLoginStopFlag() {
		return loginStopFlag;
	}

	public void setLoginStopFlag(boolean loginStopFlag) {
		this.loginStopFlag = loginStopFlag;
	}

	public void setStartLoginTime(Date startLoginTime) {
		this.startLoginTime = startLoginTime;
	}
	
	public String getCurrentUserName(){
		if(currentUser != null){
			// Picks the nickname, then the comment, then the username, treating an empty string or
			// the literal "null" as missing. For example, nickname "null" with comment "abc"
			// returns "abc", while the username is returned without these checks.
			if(currentUser.getNickname() != null && !"".equals(currentUser.getNickname()) && !"null".equals(currentUser.getNickname())){
				return currentUser.getNickname();
			}else if(currentUser.getComment() != null && !"".equals(currentUser.getComment()) && !"null".equals(currentUser.getComment())){
				return currentUser.getComment();
			}
			return currentUser.getUsername();
		}
		return null;
	}
	
	public String getPagename() {
		// Caches the package name on first call. getPackagename() does the same but keeps its own
		// separate field.
		if(pagename == null){
			pagename =  UApplication.getContext().getPackageName();
		}
		return pagename;
	}

	public UserInfo getSysconfiguration() {
		return sysconfiguration;
	}

	public void setSysconfiguration(UserInfo sysconfiguration) {
		this.sysconfiguration = sysconfiguration;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
		// The field is set before the two ChatModulerParam init calls run. Passing null also runs
		// them.
		ChatModulerParam.initCurrentUserInfo();
		ChatModulerParam.initChatFuntionParam();
	}

	public void setGroupList(List<Group> groupList) {
		this.groupsList = groupList;
	}

	public int getObtainFriend() {
		return obtainFriend;
	}

	public void setObtainFriend(int obtainFriend) {
		this.obtainFriend = obtainFriend;
	}

	public boolean isGetInformationFlag() {
		return getInformationFlag;
	}
	
	
	/**
	 * Writes getInformationFlag, not isLoginauthentication, so it has the same effect as
	 * setGetInformationFlag.
	 */
	public void setIsGetInformationFlag(boolean isLoginauthentication) {
		this.getInformationFlag = isLoginauthentication;
	}
	
	
	public void setIsLoginauthentication(boolean isLoginauthentication) {
		this.isLoginauthentication = isLoginauthentication;
	}
	public boolean getIsLoginauthentication() {
		return isLoginauthentication;
	}
	
	public void setGetInformationFlag(boolean getInformationFlag) {
		this.getInformationFlag = getInformationFlag;
	}	
	
	public boolean isCheckUpdateFlag() {
		return checkUpdateFlag;
	}
	
	public void setCheckUpdateFlag(boolean checkUpdateFlag) {
		this.checkUpdateFlag = checkUpdateFlag;
	}

	public int getNextStatusId() {
		return nextStatusId;
	}

	public void setNextStatusId(int nextStatusId) {
		this.nextStatusId = nextStatusId;
	}

	
	public int getObtainGroup() {
		return obtainGroup;
	}

	
	public void setObtainGroup(int obtainGroup) {
		this.obtainGroup = obtainGroup;
	}
	
	public boolean isInitContact() {
		return initContact;
	}

	public void setInitContact(boolean initContact) {
		this.initContact = initContact;
	}
	
	public String getMultptid() {
		return multptid;
	}

	public void setMultptid(String multptid) {
		this.multptid = multptid;
	}

	public boolean isEndCallFlag() {
		return endCallFlag;
	}

	public void setEndCallFlag(boolean endCallFlag) {
		this.endCallFlag = endCallFlag;
	}
	
	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}
	
	public int getLoseheartreplycount() {
		return loseheartreplycount;
	}

	public void setLoseheartreplycount(int loseheartreplycount) {
		this.loseheartreplycount = loseheartreplycount;
	}

	/**
	 * 获取人头像url
	 */
	public String getImageUrl(long uid){
		// Appends to the UAP service URL with no separator check. For example, uid 123 yields
		// "<service url>avatar/123?size=middle".
		return new StringBuilder(String.valueOf(UAPConfiguration.getUAPServiceURL())).append("avatar/").append(uid).append("?size=middle").toString();
	}
	
	/**
	 * 判断当前是否接受群组消息
	 */
	public int getReceivegroupmsg() {
		// The current user's setting wins. Without a user, the value is looked up in the database
		// by sysconfiguration's UAP uid, and 0 is returned when neither is available.
		int isOpen = 0;
		if(currentUser != null){
			return currentUser.getReceivegroupmsg();
		}else{
			if(sysconfiguration != null){
				isOpen = DaoFactory.getInstance().getUserInfoDAO().findReceivegroupmsg(sysconfiguration.getUapUid());
			}
		}
		return isOpen;
	}
	
	public boolean isrestartService() {
		return isrestartService;
	}

	public void setIsrestartService(boolean isrestartService) {
		this.isrestartService = isrestartService;
	}

	public String getPackagename() {
		if(packagename == null){
			packagename =  UApplication.getContext().getPackageName();
		}
		return packagename;
	}

	/**
	 * 获取群组类型，固定返回4096
	 */
	public int getGroupType(long gid){
		// The gid argument is ignored.
		return 4096;
	}
	
	public void setCode(long uid,String code){
		checkcodeMap.put(uid, code);
	}
	
	public void clearCheckcodeMap(){
		checkcodeMap.clear();
	}
	
	public String getCode(long uid){
		return checkcodeMap.get(uid);
	}
	
	public void logoutSys(){
	    // The logout command is sent before clear(), while the current user is still set.
	    // Activities are closed, state is cleared, ChatConfiguration is cleared again and
	    // destroyed, and finally ReceiveMessageService is stopped.
	    Log.v(TAG, "退出系统");
        //修改系统用户存在标识  
        GlobalVariable.getInstance().setSysExists(false);
        ImsSendCommand.getInstance().sendDoLogoutCode();
        StackManager.closeActivitys();
        GlobalVariable.getInstance().clear();
        //停止service
    	Intent serviceIntent = new Intent(UApplication.getContext(), ReceiveMessageService.class);
    	
        ChatConfiguration.clear();
        ChatConfiguration.destroy();
        UApplication.getContext().stopService(serviceIntent);
	}
	
	public void setC3dActivity(Activity c3dActivity){
		// The reference is kept until replaced. finishC3dActivity() finishes the activity but does
		// not null the field.
		this.c3dActivity = c3dActivity;
	}
	
	public void finishC3dActivity(){
		if(c3dActivity != null){
			c3dActivity.finish();
		}
	}
	
    /**
     * 与3D相关
     */
    public Activity c3dActivity = null;

}
