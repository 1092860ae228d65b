package com.nd.android.ims.service;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The send queue of the IM service: every packet built by PacketSender is put here, and the
 * MessageSendClient thread takes them one by one and writes them to the server.
 */
public class ImsStatus {
	private static ImsStatus instance = null;
	private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	private long lastUpdate = 0L;

	public static synchronized ImsStatus getInstance() {
		if (instance == null) {
			instance = new ImsStatus();
		}
		return instance;
	}

	public void sendPacket(byte[] packet) {
		if (packet != null) {
			queue.offer(packet);
		}
	}

	/**
	 * Blocks until a packet is queued; an interrupt gives null.
	 */
	public Object take() {
		try {
			return queue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	/**
	 * Called when the login handshake completes.
	 */
	public void updateStatus() {
		lastUpdate = System.currentTimeMillis();
	}
}
