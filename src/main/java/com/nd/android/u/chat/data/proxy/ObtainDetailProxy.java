/*
 * Singleton facade over a registered ObtainDetailInterface that answers chat code's questions
 * about users, groups and permissions. Callers get the instance with getInstance, and
 * registerObtianDetailInterface must be called first for real answers. Until then each method
 * returns a fallback instead of failing: the id as text for names, an empty string for other text,
 * true for the existence and permission checks, false for getBackgroundMsg, null for the group
 * list and 0 for ids.
 */
package com.nd.android.u.chat.data.proxy;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.proxy.inter.ObtainDetailInterface;
import com.nd.android.u.chat.message.ImsMessage;

import java.util.ArrayList;

public class ObtainDetailProxy{
	private static ObtainDetailProxy instance;
	/**
	 * Replaced by each registration; registering null brings back the fallback results.
	 */
	private ObtainDetailInterface mObtainDetailInfo;
	
	public void registerObtianDetailInterface(ObtainDetailInterface obtainUserInfoInterface){
		mObtainDetailInfo = obtainUserInfoInterface;
	}
	
	private ObtainDetailProxy(){
	}
	/**
	 * Created lazily on the first call and then returned on every later call.
	 */
	public static ObtainDetailProxy getInstance(){
		if(instance == null){
			instance = new ObtainDetailProxy();
		}
		return instance;
	}
	
	public String getUserComment(long uid){
	    if(mObtainDetailInfo != null){
	        return mObtainDetailInfo.getUserComment(uid);
	    }
	    // Without an implementation the id stands in for the name, so uid 1001 gives "1001".
	    return "" + uid;
	}
	
	public String getUserSignature(long uid){
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.getUserSignature(uid);
		}
		return "";
	}
	
	public String getUserName(long uid){
	    if(mObtainDetailInfo != null){
	        return mObtainDetailInfo.getUserName(uid);
	    }
	    return "" + uid;
	}
	/**
	 * Chooses the lookup by contact type: 1 uses the group id, 2 the department id, and 3 the
	 * class id with its class type. For example, a type 2 contact with deptid 5 returns
	 * getGroupNameByDeptid(5). Any other type, or no registered implementation, falls back to the
	 * contact's group key, and a null contact gives an empty string.
	 */
	public String getGroupName(Contact contact){
	    String groupKey = "";
	    if(contact != null){
    	    if(mObtainDetailInfo != null){    	        
    	        switch (contact.getType()) {
                case 1:
                    return mObtainDetailInfo.getGroupNameByGid(contact.getGid());
                case 2:
                    return mObtainDetailInfo.getGroupNameByDeptid(contact.getDeptid());
                case 3:
                    return mObtainDetailInfo.getGroupNameByClassid(contact.getClassid(),contact.getClassType());
        
                default:                    
                    break;
                }
    	    } 
            groupKey = contact.getGroupKey();
	    }
	    return groupKey;
	}

    public String getGroupNameByGid(long gid) {
        if(mObtainDetailInfo != null){
            return mObtainDetailInfo.getGroupNameByGid(gid);
        }
        return "" + gid;
    }

	public String getAppName(int appid,String appkey){
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.getAppName(appid,appkey);
		}
		return "";
	}
	
	public boolean getBackgroundMsg(){
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.getBackgroundMsg();
		}
		return false;
	}
	
	public String getGroupNotice(Contact group){
		if(null == group){
			return "";
		}
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.getGroupNotice(group.getGid());
		}
		return "";
	}
	
	/**
	 * A null contact, like a missing implementation, yields true.
	 */
	public boolean hasContactDetail(Contact contact){
	    if(null == contact){
	        return true;
	    }
	    	if(mObtainDetailInfo != null){
			return mObtainDetailInfo.hasContactDetail(contact);
		}
		return true;
	}
	
	public boolean hasLocalUserInfo(long fid, ImsMessage imsMessage) {
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.hasLocalUserInfo(fid, imsMessage);
		}
		return true;
	}

	public boolean validateContactInfo(Contact contact) {
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.validateContactInfo(contact);
		}
		return true;
	}
	
	public boolean hasLocalGroupInfo(long gid, ImsMessage imsMessage) {
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.hasLocalGroupInfo(gid, imsMessage);
		}
		return true;
	}
	
	public boolean hasSendMultiMsgPerm(){
		if(mObtainDetailInfo != null){
			return mObtainDetailInfo.hasSendMultiMsgPerm();
		}
		return true;
	}

	/**
	 * Returns null when nothing is registered, so callers must check for null before using the
	 * list.
	 */
	public ArrayList<ChatGroup> getUserGroups(){
		if(null != mObtainDetailInfo){
			return mObtainDetailInfo.getUserGroups();
		}
		return null;
	}
	
	public String getDepartGroupKey(long gid){
		if(null != mObtainDetailInfo){
			return mObtainDetailInfo.getDepartGroupKey(gid);
		}
		return "" + gid;
	}
	
	public long getGidByDeptid(int deptid){
		if(null != mObtainDetailInfo){
			return mObtainDetailInfo.getGidByDepatid(deptid);
		}
		return 0;
	}

	public long getGidByClassid(int classid,int classtype){
	    if(null != mObtainDetailInfo){
	        return mObtainDetailInfo.getGidByClassid(classid,classtype);
	    }
	    return 0;
	}
}
