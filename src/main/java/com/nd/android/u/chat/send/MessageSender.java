/*
 * Sends chat, image, voice, recall and delete requests through the shared PacketSender and records
 * outgoing messages locally. The image, text, voice and chat sends first take a sequence number
 * from DefaultPacketBuilder and store a cache entry (sender, target, summary) under it in
 * ConversationCache. Text sends also map that number to the message's extra2 value in
 * ConfigStore's sorted map. saveAndSendMessage sends at once when connected, queues the message in
 * ChatState while it reconnects, or flags the message when there is no network, and it stores a
 * record in every case.
 */
package com.nd.android.u.chat.send;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.cache.CacheEntry;
import com.nd.android.u.chat.cache.ConversationCache;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.ims.decoup.PacketSender;

public class MessageSender {
	private static MessageSender instance = new MessageSender();

	private MessageSender() {
	}

	public static MessageSender getInstance() {
		return instance;
	}

	/**
	 * A channel of 0 becomes 10 when ConfigStore reports non-null sizes. A code of -1 sends
	 * without a sequence number, and any other value is passed as the packet's sequence.
	 */
	private void dispatchMessage(int channel, long chatId, String content, int code) {
		if (channel == 0
				&& ConfigStore.getInstance().getSizes() != null) {
			channel = 10;
		}
		if (code == -1)
			PacketSender.getInstance().sendMessage(channel, chatId, content);
		else
			PacketSender.getInstance().sendMessageWithSeq(channel, chatId, content, code);
	}

	public void sendImageMessage(int channel, long chatId, String content) {
		int code = DefaultPacketBuilder.getInstance().nextSequence();
		CacheEntry cacheEntry = new CacheEntry(ChatGlobals.userId, chatId, "[图片消息]");
		ConversationCache.getInstance().put(code, cacheEntry);
		dispatchMessage(channel, chatId, content, code);
	}

	public void sendMessage(int channel, ImsMessage message) {
		long destId = message.getSessionId();
		String content = message.toString();
		String clipUri = message.getExtra2();
		// The same sequence number keys the sorted-map entry, the cache entry and the sent packet,
		// so all three refer to one message.
		int code = DefaultPacketBuilder.getInstance().nextSequence();
		ConfigStore.getInstance().getSortedMap().put(code, clipUri);
		CacheEntry cacheEntry = new CacheEntry(ChatGlobals.userId, destId, message.getSummary());
		ConversationCache.getInstance().put(code, cacheEntry);
		dispatchMessage(channel, destId, content, code);
	}

	public void sendRecall(int channel, long[] items) {
		PacketSender.getInstance().sendLongArray(channel, items);
	}

	public void sendVoiceMessage(long destId, String file, long duration, String transferId) {
		int code = DefaultPacketBuilder.getInstance().nextSequence();
		CacheEntry cacheEntry = new CacheEntry(ChatGlobals.userId, destId, "[语言消息]");
		ConversationCache.getInstance().put(code, cacheEntry);
		PacketSender.getInstance().sendVoiceUpload(destId, file, duration, transferId, "" + ChatGlobals.sessionToken,
				code);
	}

	public boolean sendChatMessage(int channel, long itemId, ImsMessage message) {
		// The session id has to be set first because the cache entry below reads it back from the
		// message.
		message.setSessionId(itemId);
		int code = DefaultPacketBuilder.getInstance().nextSequence();
		CacheEntry cacheEntry = new CacheEntry(message.getOwnerId(), message.getSessionId(), message.getSummary());
		ConversationCache.getInstance().put(code, cacheEntry);
		return saveAndSendMessage(channel, itemId, message, true, code);
	}

	/**
	 * Returns false only when the client is disconnected and no network is available. The given
	 * code is used only on the connected path, where the message is sent at once.
	 */
	public boolean saveAndSendMessage(int channel, long itemId, ImsMessage message, boolean sendchat, int code) {
		boolean ok = true;
		if (!ConfigStore.getInstance().isConnected()) {
			if (CommonUtil.isNetworkAvailable()) {
				if (!ConfigStore.getInstance().isCompact()) {
					checkConnection();
				} else
					ConfigStore.getInstance().setActive(true);
				// queue the message until the connection is back
				ChatState.getInstance().getList().add(message);
			} else {
				// Marks the message with flag 32768, which the stored record below picks up
				// through getExtraFlag.
				message.setExtraFlag(32768);
				ok = false;
			}
		} else {
			ConfigStore.getInstance().getSortedMap().put(code, message.getExtra2());
			if (LocationInfo.isLocationMessage(message.getBodyText())) {
				message.updateLocation();
			} else {
				message.toString();
			}
			dispatchMessage(channel, itemId, message.toString(), code);
		}

		// The record is built and inserted on every path, so queued and unsent messages are stored
		// too. sendchat then decides whether ConversationManager or ItemCache is updated.
		TransferInfo rec = new TransferInfo();
		rec.setDuration(System.currentTimeMillis());
		rec.setTotalSize(ChatGlobals.userId);
		rec.setCreatedTime(itemId);
		rec.setFileName("" + message.toString());
		rec.setChannel(channel);
		rec.setCount(1);
		rec.setLastModified(ChatGlobals.userId);
		rec.setMimeType(message.getExtra2());
		rec.setFlags(message.getExtraFlag());
		ChatManager.getInstance().getMessageStore().insert(rec);
		if (sendchat) {
			ConversationManager.getInstance().putUserItemWithDetail(itemId, rec);
		} else
			ItemCache.getInstance().putUserItem(itemId, message);
		return ok;
	}

	public boolean sendFile(String name, String clipUri, int type) {
		PacketSender.getInstance().sendStringPairWithCode(name, clipUri, type, 1);
		return true;
	}

	public void clearHistory() {
		PacketSender.getInstance().sendExit();
	}

	public void deleteMessages(int num, long[] itemIds) {
		// more than 100 ids are sent in batches of at most 100
		if (num > 100) {
			// With num 250, batch 0 takes ids 0-99, batch 1 takes ids 100-199 and batch 2 takes
			// the remaining 50 (200-249). The loop stops once i*100 reaches num, and itemIds must
			// hold at least num entries.
			for (int i = 0; i * 100 < num; i++) {
				int n;
				if (num > (i + 1) * 100)
					n = 100;
				else
					n = num - i * 100;
				long[] mItemIds = new long[n];
				for (int j = 0; j < n; j++) {
					mItemIds[j] = itemIds[i * 100 + j];
				}
				PacketSender.getInstance().sendLongArrayWithType(n, mItemIds);
			}
		} else
			PacketSender.getInstance().sendLongArrayWithType(num, itemIds);
	}

	public void checkConnection() {
		// Sends the empty string pair when more than 25 minutes separate now from ConfigStore's
		// end time, and sends the default packet otherwise.
		if (CommonUtil.minutesBetween(System.currentTimeMillis(), ConfigStore
				.getInstance().getEndTime()) > 25) {
			PacketSender.getInstance().sendStringPair("", "", 1);
		} else
			PacketSender.getInstance().sendDefaultFive();
	}

	public void requestOfflineMessages() {
		String name = String.format("%s-u", ChatGlobals.userName);
		PacketSender.getInstance().sendStringInt(name, 20);
	}
}
