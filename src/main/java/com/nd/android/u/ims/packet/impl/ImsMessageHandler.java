/*
 * Turns each answer into a filled bundle or a settled pending request. fill copies the reply code
 * and the answered sequence into the bundle, plus the text when the body is long enough, and the
 * callback variants then hand that bundle to the RemoteService. reply, used by every *WithListener
 * method, settles the pending entry of that sequence, counting only code 200 as success.
 */
package com.nd.android.u.ims.packet.impl;

import android.os.Bundle;

import com.nd.android.core.api.RemoteService;
import com.nd.android.u.ims.codec.PacketReader;
import com.nd.android.u.ims.packet.MessageStatusListener;
import com.nd.android.u.ims.protocol.PacketHeader;

/**
 * Reads the server's answers to the 0xFExx requests (offline-message requests, announcements,
 * text, media and file messages). The int at offset 20 of a header, the sequence of the request
 * answered, is in PacketHeader.getBodyLength(); the reply code (200 = done) in getVersion().
 * Answers that carry data have a length-prefixed UTF-8 text as body.
 */
public class ImsMessageHandler implements MessageStatusListener {
	private static ImsMessageHandler instance = null;

	/**
	 * Created on first call; later calls return the same handler.
	 */
	public static ImsMessageHandler getInstance() {
		if (instance == null) {
			instance = new ImsMessageHandler();
		}
		return instance;
	}

	/**
	 * The text is read only from a body of at least two bytes, so a null or shorter body leaves
	 * any "str" already in the bundle untouched. The reader's buffer is replaced with this body
	 * first.
	 */
	private void fill(PacketHeader ds, Bundle params) {
		params.putInt("code", ds.getVersion());
		params.putInt("seq", ds.getBodyLength());
		byte[] body = ds.getBody();
		if (body != null && body.length >= 2) {
			PacketReader reader = PacketReader.getInstance();
			reader.setBuffer(body);
			params.putString("str", reader.readPrefixedString());
		}
	}

	/**
	 * The success flag is true only for code 200; an answer with code 500 settles its entry as
	 * failed.
	 */
	private void reply(PacketHeader ds, RemoteService listener) {
		listener.settlePendingAndNotify(ds.getBodyLength(), ds.getVersion() == 200);
	}

	@Override
	public void notifySent(PacketHeader ds, Bundle params) {
		fill(ds, params);
	}

	@Override
	public void notifySentWithCallback(PacketHeader ds, Bundle params, RemoteService callback) {
		fill(ds, params);
		callback.sendBundle(params);
	}

	@Override
	public void notifySentWithListener(PacketHeader ds, RemoteService callback) {
		reply(ds, callback);
	}

	@Override
	public void notifyFailed(PacketHeader ds, Bundle params) {
		fill(ds, params);
	}

	/**
	 * Here the reply code reaches the callback both inside the bundle and as a separate argument.
	 */
	@Override
	public void notifyFailedWithCallback(PacketHeader ds, Bundle params, RemoteService callback) {
		fill(ds, params);
		callback.dispatchBundle(params, ds.getVersion());
	}

	@Override
	public void notifyFailedWithListener(PacketHeader ds, RemoteService listener) {
		reply(ds, listener);
	}

	@Override
	public void notifyProgress(PacketHeader ds, Bundle params) {
		fill(ds, params);
	}

	@Override
	public void notifyProgressWithCallback(PacketHeader ds, Bundle params, RemoteService callback) {
		fill(ds, params);
		callback.dispatchBundleAlt(params, ds.getVersion());
	}

	@Override
	public void notifyProgressWithListener(PacketHeader ds, RemoteService listener) {
		reply(ds, listener);
	}

	@Override
	public void notifyComplete(PacketHeader ds, Bundle params, RemoteService callback) {
		fill(ds, params);
		callback.handleBundleWithType(params, ds.getVersion());
	}

	@Override
	public void notifyCompleteWithListener(PacketHeader ds, RemoteService listener) {
		reply(ds, listener);
	}

	/**
	 * Settles as reply does, but through settlePending rather than settlePendingAndNotify.
	 */
	@Override
	public void notifyCancelled(PacketHeader ds, RemoteService listener) {
		listener.settlePending(ds.getBodyLength(), ds.getVersion() == 200);
	}
}
