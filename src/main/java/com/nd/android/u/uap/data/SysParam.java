/*
 * Process-wide singleton of fetch flags, where 1 means fetch and 0 means don't, for apps, unit
 * contacts, groups, friends and the mass-message permission. It also holds two values kept in
 * default SharedPreferences under keys prefixed by the current uid from GlobalVariable.
 * getSendMulitMsgPerm reads the stored permission and, once per clear() cycle, asks
 * SynObtainService to fetch it.
 */
package com.nd.android.u.uap.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.android.u.uap.business.service.SynObtainService;
import com.nd.android.u.uap.yqcz.UApplication;

public class SysParam {

    private int obtainApp = 0; 
    private int obtainUnitContact = 0; //1，获取，0，不获取
    private int obtainGroup = 0; //1，获取，0，不获取
    private int obtainFriend = 1; //1，获取，0，不获取
    
	private static SysParam instance;
	
	private int obtainSendMultiMsgPerm = 0; //1，获取，0，不获取
	
    private SysParam() {
        
    }
	
	/**
	 * Lazy creation with no locking.
	 */
	public static SysParam getInstance() {
        if (instance == null) {
            instance = new SysParam();
        }
        return instance;
    }
	
	public void clear(){
		obtainApp = 0;
		obtainUnitContact = 0;
		obtainGroup = 0;
		obtainFriend = 1;
		obtainSendMultiMsgPerm = 0;
	}
	
	public int getObtainApp() {
		return obtainApp;
	}
	public void setObtainApp(int obtainApp) {
		this.obtainApp = obtainApp;
	}
	public int getObtainUnitContact() {
		return obtainUnitContact;
	}
	public void setObtainUnitContact(int obtainOrganization) {
		this.obtainUnitContact = obtainOrganization;
	}
	public int getObtainGroup() {
		return obtainGroup;
	}
	public void setObtainGroup(int obtainGroup) {
		this.obtainGroup = obtainGroup;
	}
	public int getObtainFriend() {
		return obtainFriend;
	}
	public void setObtainFriend(int obtainFriend) {
		this.obtainFriend = obtainFriend;
	}

	public int getObtainSendMultiMsgPerm() {
		return obtainSendMultiMsgPerm;
	}

	public void setObtainSendMultiMsgPerm(int obtainSendMultiMsgPerm) {
		this.obtainSendMultiMsgPerm = obtainSendMultiMsgPerm;
	}

	public int getSendMulitMsgPerm(){
		// The key is the uid followed by a suffix, so uid 1001 reads "1001SendMultiMsg",
		// defaulting to 0. The value returned is the one read before any fetch request is issued.
		int flag = PreferenceManager.getDefaultSharedPreferences(UApplication.getContext()).getInt(GlobalVariable.getInstance().getUid()+"SendMultiMsg",0);
		// The flag acts as a "requested once" guard: after the first call sets it to 1, later
		// calls skip the request until clear() resets it to 0.
		if(obtainSendMultiMsgPerm == 0){
			// 5：获取群发消息权限
			SynObtainService.getInstance().obtainService(5, null);
			obtainSendMultiMsgPerm = 1;
		}
		return flag;
	}
	
	public void setSendMulitMsgPerm(int perm){
		SharedPreferences prefers = PreferenceManager.getDefaultSharedPreferences(UApplication.getContext());
		SharedPreferences.Editor edit = prefers.edit();
		edit.putInt(GlobalVariable.getInstance().getUid()+"SendMultiMsg",perm);
		// commit() writes synchronously, so the next getSendMulitMsgPerm call sees the new value.
		edit.commit();
	}
	
	/**
	 * 是否需要校验数据，首次读取后置为false
	 */
	public boolean isCalculate(){
		// Returns true only on the first call for each uid and then stores false. For example, a
		// new user id gets true once, and later calls return false.
		boolean isCal = PreferenceManager.getDefaultSharedPreferences(UApplication.getContext()).getBoolean(GlobalVariable.getInstance().getUid() + "isCalculate", true);
		if(isCal){
			SharedPreferences prefers = PreferenceManager.getDefaultSharedPreferences(UApplication.getContext());
			SharedPreferences.Editor edit = prefers.edit();
			edit.putBoolean(GlobalVariable.getInstance().getUid() + "isCalculate",false);
			edit.commit();
		}
		return isCal;
	}
}
