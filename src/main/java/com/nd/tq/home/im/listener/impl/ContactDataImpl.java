package com.nd.tq.home.im.listener.impl;

import com.nd.android.u.chat.conversation.api.adapter.ContactData;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.MultiMsgSettings;
import com.nd.tq.home.im.cache.UserCache;

import java.util.ArrayList;

/**
 * 通讯录的实现类
 * 
 */
public class ContactDataImpl implements ContactData {

	/**
	 * Label lookups return null and group lookups return "", in line with supportsGroups()
	 * returning false.
	 */
	@Override
	public ArrayList createEmptyList() {
		return new ArrayList();
	}

	@Override
	public String getLabel(int type) {
		return null;
	}

	@Override
	public String getSubLabel(int type, int site) {
		return null;
	}

	@Override
	public String getCustomLabel(int type, String label) {
		return null;
	}

	/**
	 * Shows the fid as text until the user is cached. getUser may queue a network fetch as a side
	 * effect.
	 */
	@Override
	public String getDisplayName(long fid) {
		String nameStr = null;
		User user = UserCache.getInstance().getUser(fid);
		if (user != null) {
			nameStr = user.getUsername();
		} else {
			nameStr = String.valueOf(fid);
		}
		return nameStr;
	}

	@Override
	public String getGroupName(long gid) {
		return "";
	}

	@Override
	public String getGroupDesc(long gid) {
		return "";
	}

	/**
	 * The remark comes from User.getComment(). It falls back to the fid as text in the same way.
	 */
	@Override
	public String getRemark(long fid) {
		String remarkStr = null;
		User user = UserCache.getInstance().getUser(fid);
		if (user != null) {
			remarkStr = user.getComment();
		} else {
			remarkStr = String.valueOf(fid);
		}
		return remarkStr;
	}

	@Override
	public String getSignature(long fid) {
		String signatureStr = null;
		User user = UserCache.getInstance().getUser(fid);
		if (user != null) {
			signatureStr = user.getSign();
		} else {
			signatureStr = String.valueOf(fid);
		}
		return signatureStr;
	}

	/**
	 * 是否支持群组的功能。
	 */
	@Override
	public boolean supportsGroups() {
		return false;
	}

	@Override
	public boolean hasPendingLoad(long ownerId, ImsMessage msg) {
		return false;
	}

	/**
	 * 判断是否有用户信息
	 */
	@Override
	public boolean isUserReady(long fid, ImsMessage msg) {
		// If the user is missing or has another fid, it is requested asynchronously and false is
		// returned. The callback re-dispatches msg once the user loads. It is handed over with the
		// same lookup: a second lookup could find the user the first one fetched and keep no
		// callback, so msg was never dispatched.
		boolean isReady = true;
		User user = UserCache.getInstance().getUserAsync(fid, new FriendRequestCallback(this, msg));
		if (user == null || user.getFid() != fid) {
			isReady = false;
		}
		return isReady;
	}

	/**
	 * 是否允许会话。
	 * 
	 */
	@Override
	public boolean isAllowed(MessageInfo msg) {
		boolean isAllow = true;
		// Only type 0 messages are checked. With no message or no current user, everything is
		// allowed. A cached user whose fid is 0 is rejected.
		if (msg != null && GlobalVariable.getInstance().getCurrentUser() != null) {
			switch(msg.getType()) {
			case 0:
				User user = UserCache.getInstance().getUser(msg.getFid()); 
				if(user == null || user.getFid() != msg.getFid() || user.getFid() == 0) {
					isAllow = false;
				}
				break;
			}
		}
		
		return isAllow;
	}

	@Override
	public boolean isMultiMsgEnabled() {
		// Enabled whenever the configured count is nonzero, so a negative count also enables it.
		if (MultiMsgSettings.getInstance().getSendMultiMsgCount() != 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public long getIdForType(int type) {
		return 0l;
	}

	@Override
	public long getIdForType(int type, int fid) {
		return 0l;
	}

	/** 
	 * 消息是否有效
	 * 
	 * @param item, 消息信息
	 * @return isValid， TRUE有效，FALSE无效
	 * 
	 */
	@Override
	public boolean isValidMessage(MessageInfo item) {
		
		// Any non-null item counts as valid.
		boolean isValid = true;
		
		if( item == null ) {
			isValid = false;
		}
		
		return isValid;
	}

}
