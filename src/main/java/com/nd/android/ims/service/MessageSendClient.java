/*
 * Sends every outgoing packet from one thread. run takes each byte array from imsStatus, and
 * handleCommand either writes it to the socket channel or treats it as a control command for
 * login, relogin, network changes or logout. The command is read from offset 18, the same offset
 * the receiving side uses. Connection attempts are guarded by protocol.setConnecting, and each
 * guarded path releases the flag afterwards. The constructor also builds the MessageReceiveClient
 * and its thread in inherited fields.
 */
package com.nd.android.ims.service;

import android.os.Handler;

import com.nd.android.core.logging.Logger;
import com.nd.android.core.api.RemoteService;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.settings.ConfigStore;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MessageSendClient extends NetworkMessageClient implements Runnable {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 成员域

	private int logCmd;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 构造函数
	public MessageSendClient(Handler handler, RemoteService connection) {
		this.protocol = connection;
		this.handler = handler;
		receiver = new MessageReceiveClient(handler, connection);
		// The receive thread is created here but not started.
		receiveThread = new Thread(receiver);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 公开函数
	private int handleCommand(Object o) {
		// Returns the command it handled. o must be a byte[] holding a whole packet with the
		// command at offset 18; anything else throws ClassCastException, which reaches run's
		// catch.
		byte[] data = (byte[]) o;
		logCmd = ByteUtil.readShort(data, 18);

		// wrap shares the array rather than copying it, and writes advance this buffer's position,
		// so a second write continues from the unsent bytes.
		byteBuffer = ByteBuffer.wrap(data);

		// Login commands are handled before the connected check and only act while not connected.
		if (logCmd == 501 || logCmd == 502) {

			if (!ConfigStore.getInstance().isConnected()) {
				Logger.info("MessageSendClient", "Start login system");
				// Returns false when another attempt already holds the flag; every path that took
				// it clears it again with setConnecting(false).
				if (protocol.setConnecting(true)) {
					if (!handleRequest(logCmd, data)) {
						// Login failed
						stopSession();
						// Only these values of byte 29 of the login packet start the address
						// fetch; for any other value the session is only stopped.
						if ((data[29] == 6) || (data[29] == 1) || (data[29] == 0) || (data[29] == 5) || (data[29] == 4)) {
							Logger.info("MessageSendClient", "Ticket Login fail,start loselinerelogin");
							fetchLbsAddress();
						}
					} else {
						resetState();
					}
					protocol.setConnecting(false);
				}
			} else {
				Logger.error("MessageSendClient", "IMS currently has been online, receiving a login repeat cmd");
			}
			return logCmd;
		}

		// While connected, some commands act here and return; the rest fall through to the socket
		// write.
		if (ConfigStore.getInstance().isConnected()) {
			switch (logCmd) {
			case 32:
			case 65088: {
				wakeCheckMsgTimer();
				break;
			}
			case 505: {
				if (protocol.setConnecting(true)) {
					if (!isSpecialCmd(logCmd)) {
						if ((!reloginAndSend(logCmd, byteBuffer))) {
							stopSession();
							fetchLbsAddress();
						} else {
							resetState();
						}
					}
					protocol.setConnecting(false);
				}
				return logCmd;
			}
			case 506: {
				Logger.info("MessageSendClient", "Receive Network not available:  " + logCmd);
				protocol.setOptionFlag(-1, false);
				oapIdle = true;
				resetConnection(120);
				return logCmd;
			}
			case 555: {
				Logger.verbose("MessageSendClient", "Receive offline orders:  " + logCmd);
				resetConnection(120);
				return logCmd;
			}
			case 556: {
				Logger.verbose("MessageSendClient", "Receive commands to exit the system:  " + logCmd);
				resetConnection(556);
				return logCmd;
			}
			case 557: {
				sendPending();
				oapIdle = true;
				return logCmd;
			}
			case 1717: {
				prepareBuffer();
				wakeCheckMsgTimer();
				break;
			}
			default:
				break;
			}
			// With no usable channel the packet goes to reloginAndSend unless isSpecialCmd
			// excludes it. The same fallback follows each failed write below.
			if ((channel == null) || (!channel.isConnected())) {
				if (!isSpecialCmd(logCmd)) {
					if ((!reloginAndSend(logCmd, byteBuffer))) {
						stopSession();
						fetchLbsAddress();
					} else {
						resetState();
					}
				}
				return logCmd;
			}

			// 发送数据
			int writeNum = 0;
			try {
				// A partial write gets one more write of the remaining bytes, and writeNum sums
				// both. Example: a 100-byte packet written as 60 then 40 reaches 100 and counts as
				// sent.
				writeNum = channel.write(byteBuffer);

				// 写数据失败
				if (writeNum != data.length) {
					Logger.error("MessageSendClient", "Write data returned is not equal:" + data.length);
					writeNum += channel.write(byteBuffer);
					if (writeNum != data.length) {
						Logger.error("MessageSendClient", "second write returns are not equal:" + data.length);

						if (!isSpecialCmd(logCmd)) {
							if ((!reloginAndSend(logCmd, byteBuffer))) {
								stopSession();
								fetchLbsAddress();
							} else {
								resetState();
							}
						}
						return logCmd;
					}
				}
			} catch (IOException e1) {
				// 写数据报错
				Logger.error("MessageSendClient", "IO exception, resend the second");

				try {
					writeNum = channel.write(byteBuffer);

					// 写数据失败
					if (writeNum != data.length) {
						Logger.error("MessageSendClient", "after IO exception,second write returns are not equal:" + data.length);

						if (!isSpecialCmd(logCmd)) {
							if ((!reloginAndSend(logCmd, byteBuffer))) {
								stopSession();
								fetchLbsAddress();
							} else {
								resetState();
							}
						}
						return logCmd;
					}

				} catch (IOException e2) {
					if (e2 != null) {
						Logger.error("MessageSendClient", "Second IO exception, reconnect" + e2.getMessage());
					}
					e2.printStackTrace();

					if (!isSpecialCmd(logCmd)) {
						if ((!reloginAndSend(logCmd, byteBuffer))) {
							stopSession();
							fetchLbsAddress();
						} else {
							resetState();
						}
					}
					return logCmd;
				}
			}
			// protocol.initialize runs only after a write that matched data.length.
			protocol.initialize();
		} else {
			// While disconnected, only the reconnect, network and idle commands act; any other
			// command is logged and dropped.
			switch (logCmd) {
			case 504: {
				if (protocol.setConnecting(true)) {
					if (!reconnectAfterDrop(protocol.getName(), protocol.getLabel())) {
						stopSession();
						if ((retries == 1) || ConfigStore.getInstance().isActive()) {
							protocol.clearSession();
						}
					} else {
						Logger.verbose("MessageSendClient", "loselinerelogin success,loseLineTimer is waiting");
						resetState();
					}
					protocol.setConnecting(false);
				}
				break;
			}
			case 506: {
				Logger.info("MessageSendClient", "offline Receive Network not available:  " + logCmd);
				oapIdle = true;
				break;
			}
			case 507: {
				wakeOapTimer();
				if (protocol.setConnecting(true)) {
					// wakeOapTimer runs before the connecting check, so it fires even when another
					// attempt holds the flag.
					if (!reconnectOnNetworkUp()) {
						Logger.error("MessageSendClient", "Network is available first reconnect failed");
						stopSession();
						Logger.error("MessageSendClient", "Start dropping reconnect");
						fetchLbsAddress();
					} else {
						Logger.error("MessageSendClient", "Network is available , the first reconnect successfully");
						resetState();
					}
					protocol.setConnecting(false);
				}
				break;
			}
			case 557: {
				oapIdle = true;
				break;
			}
			default:
				Logger.error("MessageSendClient", "not logged on, receive cmd：" + logCmd);
				break;
			}
		}
		return logCmd;
	}

	/**
	 * 消息发送线程的逻辑，所有的消息发送都在此发送
	 */
	public void run() {
		// Runs forever. An exception in handleCommand clears the connecting flag, so a failure
		// between setConnecting(true) and setConnecting(false) cannot block later attempts.
		Object o = null;
		while (true) {
			//从队列取出要发送的消息内容
			o = imsStatus.take();

			if (o != null) {
				try {
					logCmd = handleCommand(o);
					Logger.verbose("MessageSendClient", "Send     messages to   server：" + logCmd);
				} catch (Exception e) {
					protocol.setConnecting(false);
					Logger.error("MessageSendClient", "catch MessageSendClien the outest exception ");
					e.printStackTrace();
				}
			} else {
				Logger.info("MessageSendClient", "Message queue receives a null object");
			}
		}

	}
}
