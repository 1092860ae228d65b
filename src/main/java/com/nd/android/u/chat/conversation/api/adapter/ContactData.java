package com.nd.android.u.chat.conversation.api.adapter;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.model.MessageInfo;

import java.util.ArrayList;

/**
 * What the chat module asks the app about its contacts (names, remarks, signatures, groups) and
 * which messages it may show. The app hands its implementation to ContactManager.setProvider.
 */
public interface ContactData {
	ArrayList createEmptyList();

	String getLabel(int type);

	String getSubLabel(int type, int site);

	String getCustomLabel(int type, String label);

	String getDisplayName(long fid);

	String getGroupName(long gid);

	String getGroupDesc(long gid);

	String getRemark(long fid);

	String getSignature(long fid);

	boolean supportsGroups();

	boolean hasPendingLoad(long ownerId, ImsMessage msg);

	boolean isUserReady(long fid, ImsMessage msg);

	boolean isAllowed(MessageInfo msg);

	boolean isMultiMsgEnabled();

	long getIdForType(int type);

	long getIdForType(int type, int fid);

	boolean isValidMessage(MessageInfo item);
}
