package com.nd.android.u.chat.conversation.contact;

import com.nd.android.u.chat.conversation.api.adapter.ContactData;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.model.MessageInfo;

import java.util.ArrayList;

/**
 * The chat module's view of the app's contacts: every question goes to the ContactData the app
 * sets at start (UApplication: ContactDataImpl). Conversations (MessageInfo) of type 0 are with a
 * user (fid), the others with a group whose id resolveId gives.
 */
public class ContactManager {
	private static ContactManager instance = null;
	private ContactData provider;

	public static synchronized ContactManager getInstance() {
		if (instance == null) {
			instance = new ContactManager();
		}
		return instance;
	}

	public void setProvider(ContactData provider) {
		this.provider = provider;
	}

	public String getDisplayName(long fid) {
		return provider.getDisplayName(fid);
	}

	public String getUserName(long fid) {
		return provider.getDisplayName(fid);
	}

	public String getNickName(long fid) {
		return provider.getDisplayName(fid);
	}

	public String getNickName(MessageInfo info) {
		if (info.getType() == 0) {
			return provider.getDisplayName(info.getFid());
		}
		return provider.getGroupName(info.resolveId());
	}

	/** The name the user gave the contact (remark). */
	public String getContactName(long fid) {
		return provider.getRemark(fid);
	}

	public String getContact(long fid) {
		return provider.getDisplayName(fid);
	}

	public String getSignature(long fid) {
		return provider.getSignature(fid);
	}

	public String getSignature(MessageInfo info) {
		if (info.getType() == 0) {
			return provider.getSignature(info.getFid());
		}
		return provider.getGroupDesc(info.resolveId());
	}

	public String getGroupName(long gid) {
		return provider.getGroupName(gid);
	}

	public String getGroupName(MessageInfo info) {
		return provider.getGroupName(info.resolveId());
	}

	public String getDeptGroupName(MessageInfo info) {
		return provider.getGroupName(info.resolveId());
	}

	public String getAppName(int appId, String code) {
		return provider.getCustomLabel(appId, code);
	}

	public long resolveDeptGid(int deptId) {
		return provider.getIdForType(deptId);
	}

	public long resolveClassGid(int classId, int classType) {
		return provider.getIdForType(classId, classType);
	}

	public ArrayList getPendingList() {
		return provider.createEmptyList();
	}

	/** Whether a conversation still has its contact (else it is dropped from the list). */
	public boolean exists(MessageInfo info) {
		return provider.isValidMessage(info);
	}

	public boolean hasContact(MessageInfo info) {
		return provider.isValidMessage(info);
	}

	/** Whether a chat with this target may go on. */
	public boolean isValidTarget(MessageInfo info) {
		return provider.isAllowed(info);
	}

	/**
	 * Whether the sender of msg is known; if not, the app loads the user and dispatches msg again.
	 */
	public boolean validateSender(long ownerId, ImsMessage msg) {
		return provider.isUserReady(ownerId, msg);
	}

	/** Whether the group of msg needs no loading first. */
	public boolean validateGroup(long gid, ImsMessage msg) {
		return !provider.hasPendingLoad(gid, msg);
	}

	/** The app has no option to mute chat notifications. */
	public boolean isMuted() {
		return false;
	}

	/** Contacts come from the app's own user cache, so they are always there to open. */
	public boolean isSynced() {
		return true;
	}

	/** Reloading is the app's user cache's job; nothing is held here. */
	public void refresh() {
	}
}
