/*
 * Identifies one chat conversation by a type code plus the ids that type uses. resolveId gives the
 * group id, looking it up through ContactManager for types 2 and 3 and caching it in gid; buildKey
 * and getUniqueKey build a string key from the ids and the current user in ChatGlobals. equals
 * compares every field except date and goes through resolveId, so comparing two instances can
 * trigger lookups and change their gid.
 */
package com.nd.android.u.chat.model;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.contact.ContactManager;

import java.io.Serializable;
import java.util.Date;

public class MessageInfo implements Serializable {

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	/**
	 * A stored non-zero gid wins for any type. With gid 0, type 1 returns 0, type 2 looks up by
	 * deptId, type 3 by classId and classType, and other types return 0 without storing anything.
	 */
	public long resolveId() {
		if (gid != 0)
			return gid;
		switch (type) {
		case 1:
			return gid;
		case 2:
			if (gid != 0) {
				return gid;
			} else {
				gid = ContactManager.getInstance().resolveDeptGid(deptId);
				return gid;
			}
		case 3:
			gid = ContactManager.getInstance().resolveClassGid(classId,
					classType);
			return gid;
		default:
			break;

		}
		return 0;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}
	
	/**
	 * Type 1 uses the stored gid, not resolveId. With userName x: type 2 and deptId 5 give
	 * 5-d-x-u; type 3 and classId 7 give 7-c-x-s for classType 0 and 2-mt-7-c-x-s for classType 2;
	 * other types give an empty string.
	 */
	public String buildKey() {
		String uniqueKey = "";
		switch (type) {
		case 0:
			break;
		case 1:
			uniqueKey = "" + gid;
			break;
		case 2:
			uniqueKey = String.format("%s-d-%s-u", deptId,
					ChatGlobals.userName);
			break;
		case 3:
			if (classType == 0) {
				uniqueKey = String.format("%s-c-%s-s", classId,
						ChatGlobals.userName);
			} else {
				uniqueKey = String.format("%s-mt-%s-c-%s-s", classType, classId,
						ChatGlobals.userName);
			}
			break;
		default:
			break;

		}
		return uniqueKey;
	}

	/**
	 * With userId 10, type 1 and gid 42 this is 10-42, and type 0 yields 10- .
	 */
	public String getUniqueKey() {
		return ChatGlobals.userId + "-" + buildKey();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Stores the empty string in place of null, which lets equals call getCode().equals without a
	 * null check.
	 */
	public String getCode() {
		if (code == null)
			code = "";
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	private int deptId;
	private long fid;
	private long gid;
	private long uid;

	private Date date;

	private int type;

	private String code;
	private int appId;

	private int classId;
	private int classType;

	@Override
	public boolean equals(Object o) {
		if (o instanceof MessageInfo) {
			MessageInfo rm = (MessageInfo) o;
			if (rm.getUid() == this.getUid()
					&& rm.getFid() == this.getFid()
					&& rm.resolveId() == this.resolveId()
					&& rm.getClassId() == this.getClassId()
					&& rm.getClassType() == this.getClassType()
					&& rm.getDeptId() == this.getDeptId()
					&& rm.getType() == this.getType()
					&& rm.getAppId() == this.getAppId()
					&& rm.getCode().equals(this.getCode())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which always agrees with equals.
		return 0;
	}

	@Override
	public String toString() {
		return String
				.format("mUid=%s,mFid =%s,mGid=%s,type=%s,mDeptid=%s,mClassid=%s,mClassType=%s,mcode=%s,mappid=%s",
						uid, fid, gid, type, deptId, classId, classType, code,
						appId);
	}


	// The names the chat module calls the fields above by: the conversation's type is its event
	// type, a user conversation is with fid, a group one with gid (resolveId), a department or
	// class one is keyed by buildKey, and an app conversation by appId and code.

	public long getGid() {
		return gid;
	}

	public int getEventType() {
		return type;
	}

	public long getUserId() {
		return fid;
	}

	public long getContactUid() {
		return fid;
	}

	public long getTargetId() {
		return fid;
	}

	/**
	 * Unlike getGid, this may look up gid and store it.
	 */
	public long getGroupId() {
		return resolveId();
	}

	public String getContent() {
		return buildKey();
	}

	public int getSessionId() {
		return appId;
	}

	public String getSessionKey() {
		return code;
	}
}
