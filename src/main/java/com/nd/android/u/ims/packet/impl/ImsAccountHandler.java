package com.nd.android.u.ims.packet.impl;

import android.os.Bundle;

import com.nd.android.core.api.RemoteService;
import com.nd.android.core.logging.Logger;
import com.nd.android.u.ims.codec.PacketReader;
import com.nd.android.u.ims.packet.MessageSender;
import com.nd.android.u.ims.protocol.PacketHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the bodies of the account and chat packets the IM server sends (login, tickets,
 * messages, offline messages, presence) and hands what they carry to the connection.
 * The int at offset 20 of a header (the sequence of the request answered) is in
 * PacketHeader.getBodyLength(); the reply code is in getVersion().
 * Message bodies: long sender, byte type, int send time, long message id, long server id,
 * then the text as a length-prefixed UTF-8 string; an offline one ends with a byte, 1 while more
 * follow.
 */
public class ImsAccountHandler implements MessageSender {
	private static ImsAccountHandler instance = null;

	public static ImsAccountHandler getInstance() {
		if (instance == null) {
			instance = new ImsAccountHandler();
		}
		return instance;
	}

	private PacketReader reader(PacketHeader ds) {
		PacketReader reader = PacketReader.getInstance();
		reader.setBuffer(ds.getBody());
		return reader;
	}

	/**
	 * 39: presence of the users asked for (short count, then long uid and byte status each).
	 */
	@Override
	public void send(PacketHeader ds, Bundle params) {
		PacketReader reader = reader(ds);
		int count = reader.readShort();
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (int i = 0; i < count; i++) {
			long uid = reader.readLong();
			int status = reader.readByte();
			list.add(new String[] { String.valueOf(uid), String.valueOf(status) });
		}
		params.putInt("cmd", 0x27);
		params.putSerializable("list_39", list);
	}

	/**
	 * 36868: one offline message; the connection gets each in its own bundle, 206 while more
	 * follow and 200 with the last one.
	 */
	@Override
	public void sendWithCallback(PacketHeader ds, Bundle params, RemoteService connection) {
		PacketReader reader = reader(ds);
		long sender = reader.readLong();
		int type = reader.readByte();
		int sendTime = reader.readInt();
		long msgId = reader.readLong();
		long lsid = reader.readLong();
		String content = reader.readPrefixedString();
		boolean more = reader.readByte() == 1;
		Bundle one = new Bundle(params);
		one.putLong("sender_uid", sender);
		one.putInt("send_time", sendTime);
		one.putInt("msg_type", type);
		one.putLong("msg_id", msgId);
		one.putInt("msg_cmd", 0);
		one.putString("msg_content", content);
		connection.handleOfflineMessage(one, type, more ? 206 : 200, null, lsid, -1);
	}

	/**
	 * 117: the answer to the login; a zero byte means the session was accepted.
	 */
	@Override
	public void sendWithListener(PacketHeader ds, RemoteService connection) {
		int result = reader(ds).readByte();
		Logger.verbose("ImsAccountHandler", "login result: " + result);
		connection.handleLoginResult(result == 0);
	}

	/**
	 * 53: the presence of every friend (short count, then long uid and byte status each).
	 */
	@Override
	public void resend(PacketHeader ds, Bundle params) {
		PacketReader reader = reader(ds);
		int count = reader.readShort();
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < count; i++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("frd_uid", reader.readLong());
			entry.put("frd_status", reader.readByte());
			list.add(entry);
		}
		params.putInt("cmd", 0x35);
		params.putSerializable("list_53", list);
	}

	/**
	 * 51: one friend changed presence (long uid, byte status).
	 */
	@Override
	public void resendWithCallback(PacketHeader ds, Bundle params, RemoteService callback) {
		PacketReader reader = reader(ds);
		params.putInt("cmd", 0x33);
		params.putLong("frd_uid", reader.readLong());
		params.putInt("frd_status", reader.readByte());
		callback.handleBundle(params);
	}

	/**
	 * 36864: the server accepted the status; the body holds the ticket of this login.
	 */
	@Override
	public void resendWithListener(PacketHeader ds, RemoteService listener) {
		String ticket = reader(ds).readPrefixedString();
		listener.handleLoginTicket(ticket);
	}

	/**
	 * 30010: the answer to a request that carries a reply code and a text.
	 */
	@Override
	public void cancel(PacketHeader ds, Bundle params, RemoteService callback) {
		params.putInt("code", ds.getVersion());
		params.putString("str", reader(ds).readPrefixedString());
	}

	/**
	 * 119: the answer to the status request: the server's time of the last message kept for
	 * this user.
	 */
	@Override
	public void cancelWithListener(PacketHeader ds, RemoteService listener) {
		listener.setTimestamp(reader(ds).readLong());
	}

	/**
	 * 30011: a pending request the server refused; the entry of that sequence fails.
	 */
	@Override
	public void retry(PacketHeader ds, Bundle params, RemoteService listener) {
		listener.settlePending(ds.getBodyLength(), false);
	}

	/**
	 * 32: the server took the message of that sequence; its pending entry is dropped.
	 */
	@Override
	public void retryWithListener(PacketHeader ds, RemoteService listener) {
		listener.settlePending(ds.getBodyLength(), ds.getVersion() == 200);
	}

	/**
	 * 20481: a file sent to this user (long sender, long id, then owner and key strings).
	 */
	@Override
	public void abort(PacketHeader ds, Bundle params, RemoteService listener) {
		PacketReader reader = reader(ds);
		long sender = reader.readLong();
		long lsid = reader.readLong();
		long idx = reader.readLong();
		String owner = reader.readPrefixedString();
		String key = reader.readPrefixedString();
		listener.handleFileMessage(sender, lsid, idx, owner, key, 0, System.currentTimeMillis());
	}

	/**
	 * 20480: the answer to a voice upload; the sequence's entry is done.
	 */
	@Override
	public void abortWithListener(PacketHeader ds, RemoteService listener) {
		listener.settlePendingAndNotify(ds.getBodyLength(), ds.getVersion() == 200);
	}

	/**
	 * 16: this user's status changed on the server; true when the screens must hear of it.
	 */
	@Override
	public boolean canSend(PacketHeader ds, RemoteService listener) {
		int status = reader(ds).readByte();
		listener.setOnlineStatus(status, true);
		return true;
	}

	/**
	 * 31: a message from a user who is online with this one.
	 */
	@Override
	public void markSent(PacketHeader ds, RemoteService listener) {
		PacketReader reader = reader(ds);
		long sender = reader.readLong();
		int type = reader.readByte();
		int sendTime = reader.readInt();
		long msgId = reader.readLong();
		long lsid = reader.readLong();
		String content = reader.readPrefixedString();
		listener.recordLongRangeEvent(content, sender, sendTime, type, msgId, lsid);
	}
}
