/*
 * Builds the login and relogin flows on top of the base connection code. sendWithRetry opens the
 * channel, starts the receiver and OAP timer, and runs the two-step handshake in
 * sendLoginSequence. reloginAndSend reconnects an already connected session and then resends a
 * pending buffer. handleRequest parses an access request out of a raw packet and logs in through
 * sendWithRetry when the protocol is not connected. Each path that runs the handshake resets
 * outTimeIdle, pendingAck and reloginInProgress afterwards.
 */
package com.nd.android.ims.service;

import com.nd.android.u.d.util.ServiceUtil;
import com.nd.android.core.logging.Logger;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.settings.ConfigStore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class MessageSendClientSupport extends MessageSendClientBase

{
	protected Timer loseLineTimer = new Timer();
	protected TimerTask loseLineTask = null;

	public MessageSendClientSupport() {
	}

	// 请求重连, 收发协议, 直到失败(重连发送均失败)
	protected boolean reloginAndSend(int aFlag, ByteBuffer Data) {
		// Without network the session is reset with command 120 and true is returned, although
		// nothing was sent.
		if (!ServiceUtil.isNetworkAvailable()) {
			resetConnection(120);
			return true;
		}
		// 已登陆
		if (ConfigStore.getInstance().isConnected()) {
			protocol.setOptionFlag(-1, false);
			Logger.verbose("MessageSendClientSupport", "imsRelogin(" + aFlag + ")");
			closeChannel();// 关闭通道
			// closeChannel runs first, so reconnectWithRetry builds a new channel.
			if (!reconnectWithRetry()) {
				return false;
			}
			Logger.verbose("MessageSendClientSupport", "imsRelogin success");
			startReceiveThread();
			try {
				if (sendLoginSequence(true)) {
					// Command 505 needs only the login. Any other command rewrites Data up to
					// three times, and a third IOException reaches the outer catch, which locks
					// the protocol.
					if (aFlag != 505) {
						int i = 0;
						for (; i < 3; i++) {
							try {
								channel.write(Data);
								break;
							} catch (IOException e1) {
								if (i == 2) {
									Logger.error("MessageSendClientSupport",
											"write imsrelogin left data error");
									throw e1;
								}
							}
						}
					}
					return true;
				}
				return false;
			} catch (IOException e) {
				Logger.verbose("MessageSendClientSupport", "To write messages to the server failed");
				protocol.lock(); // 出错,等待接口连接
				return false;
			} finally {
				Logger.verbose("MessageSendClientSupport", "finally imsRelogin");
				outTimeIdle = true;
				pendingAck = false;
				this.reloginInProgress = false;
			}
		} else {
			Logger.error("MessageSendClientSupport", "offline reccive cmd=" + aFlag);
			return false;
		}
	}

	/**
	 * Reads the request from fixed offsets: error code at 28, mode at 29, a short length at 30, a
	 * UTF-8 string of that many bytes from 32, then a prefixed string right after. Example: length
	 * 5 puts the first string in bytes 32–36 and the second from 37. Returns true only when access
	 * is granted, the protocol is not connected and sendWithRetry succeeds.
	 */
	protected boolean handleRequest(int aFlag, byte[] data) {
		protocol.resetState();
		// 获取uid错误码
		byte errorCode = data[28];
		byte mode = data[29];
		int length = ByteUtil.readShort(data, 30);
		String uids_so = ByteUtil.readUtf8String(length, data, 32);
		String uids_uc = ByteUtil.readPrefixedString(data, 32 + length);
		handleSendError(errorCode);
		try {
			if (!protocol.checkAccess(aFlag, uids_so, uids_uc, mode))
				return false;
			if ((mode == 3) || (mode == 2)) {
				// Modes 2 and 3 are rewritten to 6 in the caller's array.
				data[29] = 6;
			}
		} catch (RuntimeException e) {
			Logger.error("MessageSendClientSupport", "requested runtime exceptions");
			e.printStackTrace();
		}
		if (!protocol.isConnected()) {
			if (sendWithRetry(true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A two-step handshake: write the login packet and wait, then, if pendingAck is set, write the status packet
	 * and wait again. Each write gets three tries, and the third IOException propagates. Setting
	 * reloginInProgress lets OutTimeTimerTask end each wait after 20 s. Callers must then clear
	 * reloginInProgress, outTimeIdle and pendingAck.
	 */
	protected boolean sendLoginSequence(boolean unlock) throws IOException {
		this.reloginInProgress = true;
		// 超时机制
		wakeOutTimeTimer(); // 超时计时

		sendBuffer = protocol.getLoginPacket();
		byteBuffer = ByteBuffer.wrap(sendBuffer);
		int i = 0;
		for (; i < 3; i++) {
			try {
				channel.write(byteBuffer);
				// initialize() runs only after the login packet has been written successfully.
				protocol.initialize();
				break;
			} catch (IOException e) {
				if (i == 2) {
					Logger.error("MessageSendClientSupport", "Send 117message error");
					throw e;
				}
			}
		}
		Logger.verbose("MessageSendClientSupport", "Sending  117message successfully");
		Logger.verbose("MessageSendClientSupport", "wait for service's 117message");
		waitForWake(); // 等待117starting Timeout->outTimeTimer
		Logger.verbose("MessageSendClientSupport", "wait for service's 117message end");
		// Cleared before the status packet so the check after the second wait does not see the
		// first step's value.
		if (pendingAck) {
			pendingAck = false;
			sendBuffer = protocol.getStatusPacket();
			byteBuffer = ByteBuffer.wrap(sendBuffer);
			i = 0;
			for (; i < 3; i++)
			{
				try {
					channel.write(byteBuffer);
					break;
				} catch (IOException e) {
					if (i == 2) {
						Logger.error("MessageSendClientSupport",
								"Send 36864message error");
						throw e;
					}
				}
			}
			Logger.verbose("MessageSendClientSupport", "Sending  36864message successfully");
			Logger.verbose("MessageSendClientSupport", "wait for service's 36864message");
			waitForWake(); // 等待36864starting Timeout->outTimeTimer
			Logger.verbose("MessageSendClientSupport", "wait for service's 36864message end");
			if (pendingAck) {
				return true;
			}
			Logger.verbose("MessageSendClientSupport", "wait for service's 36864message Timeout");
			outTimeIdle = true;
			if (unlock) {
				protocol.unlock();
			}
			return false;
		}
		Logger.verbose("MessageSendClientSupport", "wait for service's 117message Timeout");
		outTimeIdle = true;
		if (unlock) {
			protocol.unlock();
		}
		return false;
	}

	/**
	 * True for every command while dropLine is set, otherwise only for the four listed ids.
	 */
	protected boolean isSpecialCmd(int cmdId) {
		return (dropLine) || cmdId == 65025 || cmdId == 65027 || cmdId == 119
				|| cmdId == 65281;
	}

	/**
	 * Returns true only when the channel opens and both handshake steps succeed; the heart timer
	 * is then woken and handler message 499 is sent. An IOException locks the protocol when unlock
	 * is set.
	 */
	protected boolean sendWithRetry(boolean unlock) {
		if (openChannel(unlock))// 打开通道
		{
			startReceiveThread(); // 应用Selector
			wakeOapTimer(); // TCP心跳
			boolean sent;
			try {
				sent = sendLoginSequence(unlock);
			} catch (IOException e) {
				Logger.verbose("MessageSendClientSupport", "To write messages to the server failed");
				if (unlock) {
					protocol.lock();
				}
				return false;
			} finally {
				outTimeIdle = true;
				pendingAck = false;
				this.reloginInProgress = false;
			}
			if (sent) {
				wakeHeartTimer();
				notifyOffline();
				return true;
			}
		}
		return false;
	}

	/**
	 * Acts only when the network is available: it sets dropLine even if the timer is missing, then
	 * notifies loseLineTask and clears loseLineIdle.
	 */
	public void wakeLoseLineTimer()// 断线重连
	{
		if (ServiceUtil.isNetworkAvailable()) {
			dropLine = true;
			if ((loseLineTimer == null) || (loseLineTask == null)) {
				Logger.error("MessageSendClientSupport", "Failed to start loseLineTimer");
				return;
			}
			synchronized (loseLineTask) {
				Logger.verbose("MessageSendClientSupport", "loseLineTimer Status is Notify");
				loseLineTask.notify();
				loseLineIdle = false;
			}
		}
	}

}
