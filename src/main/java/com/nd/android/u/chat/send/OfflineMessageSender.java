/*
 * Sends group, announce, raw, system and notify packets through the shared PacketSender and stores
 * group messages in the transfer store. saveAndSendGroupMessage follows the same three paths as
 * MessageSender.saveAndSendMessage: it sends now, queues the message in ChatState while
 * reconnecting, or flags it when there is no network. It calls MessageSender.checkConnection to
 * reconnect. resendPending walks ContactManager's pending list and announces each entry again
 * through sendAnnounce, which drops names found in IgnoreLists.
 */
package com.nd.android.u.chat.send;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.conversation.IgnoreLists;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.ims.decoup.PacketSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OfflineMessageSender {
	private static OfflineMessageSender instance = new OfflineMessageSender();
	HashMap pendingMessages = new HashMap();

	private OfflineMessageSender() {
	}

	public static OfflineMessageSender getInstance() {
		return instance;
	}

	public void sendGroupMessage(long sessionId, int channel, int category, int priority, String content, String filename) {
		// The sequence number maps to the filename in ConfigStore's sorted map and goes out with
		// the packet, which links the two.
		int code = DefaultPacketBuilder.getInstance().nextSequence();
		ConfigStore.getInstance().getSortedMap().put(code, filename);
		PacketSender.getInstance().sendTextMessageWithSeq("" + sessionId, channel, category, priority, content, code);
	}

	public void sendAnnounce(String str, int rank) {
		// Ignored names are dropped silently; nothing tells the caller that no packet was sent.
		if (!IgnoreLists.isIgnored(str)) {
			PacketSender.getInstance().sendStringInt(str, rank);
		}
	}

	public void sendRawMessage(String uri, int category, int ttl, int channel, String content) {
		PacketSender.getInstance().sendTextMessage(uri, category, ttl, channel, content);
	}

	public void sendSystemMessage(String uri, int category, int uploadLength, String filename, long id,
			String fileHash) {
		PacketSender.getInstance().sendVoiceMessage(uri, category, uploadLength, filename, id, fileHash,
				ChatGlobals.sessionToken);
	}

	public void sendNotifyMessage(String msg, int channel, long roleId, String key, int value) {
		PacketSender.getInstance().sendLongIntsPacket(msg, channel, roleId, value, 0, key);
	}

	public boolean saveAndSendGroupMessage(long sessionId, int channel, int category, int priority, ImsMessage message) {
		boolean ok = true;
		if (!ConfigStore.getInstance().isConnected()) {
			if (CommonUtil.isNetworkAvailable()) {
				if (!ConfigStore.getInstance().isCompact()) {
					MessageSender.getInstance().checkConnection();
				} else
					ConfigStore.getInstance().setActive(true);
				// queue the message until the connection is back
				ChatState.getInstance().getList().add(message);
			} else {
				message.setExtraFlag(32768);
				ok = false;
			}
		} else {
			// Unlike MessageSender's version, the sequence number is taken only on the connected
			// path, so queued messages get none here.
			int code = DefaultPacketBuilder.getInstance().nextSequence();
			ConfigStore.getInstance().getSortedMap().put(code, message.getExtra2());
			PacketSender.getInstance().sendTextMessageWithSeq("" + sessionId, channel, category, priority,
					message.toString(), code);
		}
		// Inserted on all three paths, so offline and failed messages are kept. The flag 32768
		// from the no-network branch reaches the record through setRetryCount.
		TransferRecord rec = new TransferRecord();
		rec.setSize(ChatGlobals.userId);
		rec.setKey("" + sessionId);
		rec.setErrorCode(channel);
		rec.setName("" + message.toString());
		rec.setDuration(System.currentTimeMillis());
		rec.setStartTime(ChatGlobals.userId);
		rec.setStatus(0);
		rec.setUrl(message.getExtra2());
		rec.setRetryCount(message.getExtraFlag());
		ChatManager.getInstance().getTransferStore().insert(rec);
		return ok;
	}

	public void resendPending() {
		// Nothing is resent while disconnected, and a null or empty pending list also ends the
		// call early.
		if (ConfigStore.getInstance().isConnected()) {
			ArrayList list = ContactManager.getInstance().getPendingList();
			if (list == null || list.size() == 0)
				return;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				TransferSpec spec = (TransferSpec) iterator.next();
				String user = spec.getKey();
				// Entries with a null key are skipped. The others pass their key and block size to
				// sendAnnounce, which may still drop ignored names.
				if (user != null)
					sendAnnounce(user, spec.getBlockSize());
			}
		}
	}

	public void clearPending() {
		pendingMessages.clear();
	}
}
