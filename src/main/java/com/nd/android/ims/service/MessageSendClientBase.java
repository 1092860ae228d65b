/*
 * Base of the IMS send client: it holds the socket channel and selector, finds the server through
 * an LBS lookup, and owns four timers. Each timer's task idles on its own monitor until a wake
 * method clears the matching idle flag and notifies it. Connecting is openChannel, with
 * fetchLbsAddress when no server address is known, followed by startReceiveThread;
 * reconnectWithRetry repeats reconnect up to three times. Senders block in waitForWake on this
 * object's monitor until another thread notifies it. The protocol and handler fields must be set
 * before any method that uses them.
 */
package com.nd.android.ims.service;

import android.os.Handler;

import com.nd.android.core.RuntimeState;
import com.nd.android.core.api.RemoteService;
import com.nd.android.core.logging.Logger;
import com.nd.android.u.ims.codec.ByteUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Timer;
import java.util.TimerTask;

public class MessageSendClientBase {
	/**
	 * Static, so one value is shared by every instance; sendLoginSequence reads it after each wait
	 * to decide whether to go on, and its callers clear it afterwards.
	 */
	public static boolean pendingAck = false;
	protected Handler handler;
	private int reconnectCount; // 重连次数
	protected RemoteService protocol; // protocol
	// 发送所需的一些变量
	/** 超时连接 */
	private final int connectTimeout = 10 * 1000;
	/** 超时重连 */
	private final int retryDelay = 500;
	private final int checkTimeout = 5 * 1000;
	protected Selector selector;
	protected Thread receiveThread;
	protected MessageReceiveClient receiver;
	protected InetSocketAddress serverAddress;// 服务器地址
	// 计时器
	protected Timer outTimeTimer = new Timer();
	protected TimerTask outTimeTask = null;
	/**
	 * Like the other idle flags, this tells its task to block on the task object's monitor at its
	 * next run; the matching wake method clears it and notifies.
	 */
	public boolean outTimeIdle = true;

	protected Timer checkMsgTimer = new Timer();
	protected TimerTask checkMsgTask = null;
	public boolean checkMsgIdle = true;

	private Socket socket;

	protected Timer heartTimer = new Timer(); // Receiving time to send a heartbeat signal of 3 minutes to server
	protected TimerTask heartTask = null;
	protected boolean heartIdle = true;

	protected Timer oapTimer = new Timer(); // Receiving oap server active signal of 10 minutes to server
	protected TimerTask oapTask = null;
	protected boolean oapIdle = true;

	protected boolean dropLine = false;// 掉线与SS断开
	protected int retries = 0; // 掉线状态下重连次数
	protected boolean loseLineIdle = true;

	protected SocketChannel channel = null;// 通道
	protected byte[] sendBuffer = null;
	protected ByteBuffer byteBuffer = null;

	protected ImsStatus imsStatus = ImsStatus.getInstance();
	/**
	 * True while sendLoginSequence runs; OutTimeTimerTask only ends a waitForWake wait when it is
	 * set, and the callers reset it in finally.
	 */
	protected boolean reloginInProgress = false;

	/**
	 * Each task blocks at its first run until woken, since every idle flag starts true. Delays and
	 * periods in ms: heart 78000 then every 180000, OAP 600000 then every 600000, timeout check 0
	 * then every 500, message check 0 then every 5000. Each Timer has its own thread, so one
	 * blocked task does not hold up the others.
	 */
	public MessageSendClientBase() {
		heartTask = new HeartTimerTask(this); // Receiving no message to send a heartbeat signal regularly
		oapTask = new OapHeartTimerTask(this);// Receiving no message and no oap server active signal to send an OAP heartbeat  message regularly 
		outTimeTask = new OutTimeTimerTask(this);// timeout timer
		checkMsgTask = new CheckMsgTimerTask(this);
		// Receiving no message to send a heartbeat signal regularly
		heartTimer.schedule(heartTask, 78000, 60000 * 3l);
		// Receiving no message and no oap server active signal to send an OAP heartbeat  message regularly 
		oapTimer.schedule(oapTask, 60000 * 10l, 60000 * 10l);
		// timeout timer
		outTimeTimer.schedule(outTimeTask, 0, 500);
		// check msg send 
		checkMsgTimer.schedule(checkMsgTask, 0, checkTimeout * 1l);
	}

	/**
	 * Asks the LBS server for the IMS server address over a short-lived blocking socket with an 8
	 * s read timeout. It writes the ping packet, reads exactly 26 reply bytes, takes the address
	 * from offset 20 and reads the port as a short at offset 24. On any failure serverAddress
	 * becomes null and false is returned.
	 */
	protected boolean fetchLbsAddress()// 获取服务器地址
	{
		OutputStream os = null;
		InputStream is = null;

		String ip = RuntimeState.getLbsIp();
		int port = RuntimeState.getLbsIpPort();
		sendBuffer = protocol.getPingPacket();

		try {
			if (socket == null) {
				socket = new Socket(RuntimeState.getLbsUrl(),
						RuntimeState.getLbsPort());
				socket.setSoTimeout(8000);
			}
			os = socket.getOutputStream();
			os.write(sendBuffer);
			os.flush();

			is = socket.getInputStream();
			byte[] data = new byte[26];
			new DataInputStream(is).readFully(data);
			ByteUtil.readBytes(data, 16);

			byte[] head_data = ByteUtil.readBytes(
					data, 20);
			ip = ByteUtil.toAddress(head_data);

			port = ByteUtil.readShort(data, 24);

			serverAddress = new InetSocketAddress(ip, port);
			Logger.verbose("MessageSendClientBase", "LBS'ipaddress: " + ip + " port:"
					+ port);
			return true;
		} catch (Exception e) {
			serverAddress = null;
			Logger.error("MessageSendClientBase", "get LBS address failture");
			e.printStackTrace();
			return false;
		} finally {
			// The socket is closed and nulled on every path, so each call opens a fresh
			// connection.
			try {
				if (os != null)
					os.close();
				if (is != null)
					is.close();
				if (socket != null)
					socket.close();
				socket = null;
			} catch (Exception e) {
				socket = null;
				e.printStackTrace();
			}
		}
	}

	protected void wakeHeartTimer() {
		if ((heartTimer == null) || (heartTask == null)) {
			Logger.error("MessageSendClientBase", "Failed to start timer");
			return;
		}
		synchronized (heartTask) {
			Logger.verbose("MessageSendClientBase", "timerTask Status is Notify");
			heartIdle = false;
			heartTask.notify();
		}
	}

	/**
	 * Tears the session down like stopSession, then acts per command: 120 reloads protocol state,
	 * 556 marks the OAP task idle so its next run blocks, and any other value does neither.
	 * protocol.start() runs in every case.
	 */
	protected void resetConnection(int cmd) {
		notifyRelogin();
		resetHeartIdle();
		protocol.setOnlineStatus(0, true);
		closeChannel();
		switch (cmd) {
		case 120:
			protocol.load();
			break;

		case 556:
			oapIdle = true;
			break;
		}
		protocol.start();
	}

	/**
	 * Reuses a connected channel. Otherwise it makes sure of a server address with at most two LBS
	 * lookups and opens a new channel with a 10 s blocking connect. The channel is made
	 * non-blocking before register, which rejects blocking channels. Returns false if both lookups
	 * fail, or on IOException after clearing the protocol cache when unlock is set.
	 */
	protected boolean openChannel(boolean unlock) {
		boolean opened;
		try {
			opened = true;
			if ((channel == null) || (!channel.isOpen())
					|| (!channel.isConnected())) {
				if (serverAddress == null) {
					for (int i = 0; i < 2; i++) {
						if (fetchLbsAddress())
							break;
						else if (i == 1)
							return false;
					}
				}
				channel = SocketChannel.open();
				Socket socket = channel.socket();
				socket.setTcpNoDelay(true);
				socket.setKeepAlive(true);

				socket.connect(serverAddress, connectTimeout);
				Logger.verbose("MessageSendClientBase", "SocketChannel create");
			}
			channel.configureBlocking(false);
			if ((selector == null) || (!selector.isOpen())) {
				System.setProperty("java.net.preferIPv4Stack", "true");
				System.setProperty("java.net.preferIPv6Addresses", "false");
				selector = Selector.open();
				Logger.verbose("MessageSendClientBase", "Selector create");
			}
			channel.register(selector, SelectionKey.OP_READ);
		} catch (IOException e) {
			e.printStackTrace();
			if (unlock) {
				protocol.clearCache();
			}
			Logger.error("MessageSendClientBase", "Failed to create a SocketChannel");
			opened = false;
		}
		return opened;
	}

	protected void resetHeartIdle() {
		heartIdle = true;
	}

	protected void handleSendError(int uErrorCode) {
		resetState();
		protocol.resetState();
		protocol.setOptionFlag(uErrorCode, true);
		protocol.setOnlineStatus(6, true);
	}

	protected void notifyOffline() {
		handler.sendEmptyMessage(499);
	}

	protected void notifyRelogin() {
		handler.sendEmptyMessage(500);
	}

	protected void wakeOapTimer() {
		if ((oapTimer == null) || (oapTask == null)) {
			Logger.error("MessageSendClientBase",
					"Failed to start oaptimer");
			return;
		}
		synchronized (oapTask) {
			Logger.verbose("MessageSendClientBase", "oapTimerTask Status is Notify");
			oapIdle = false;
			oapTask.notify();
		}
	}

	/**
	 * Starts the 20 s login timeout: OutTimeTimerTask records the wake time and checks it every
	 * 500 ms until outTimeIdle is set again.
	 */
	protected void wakeOutTimeTimer() {
		if ((outTimeTimer == null) || (outTimeTask == null)) {
			Logger.error("MessageSendClientBase", "Failed to start outTimeTimer");
			return;
		}
		synchronized (outTimeTask) {
			Logger.verbose("MessageSendClientBase", "outTimeTimer status is notify");
			outTimeIdle = false;
			outTimeTask.notify();
		}
	}

	protected void wakeCheckMsgTimer() {
		if ((checkMsgTimer == null) || (checkMsgTask == null)) {
			Logger.error("MessageSendClientBase",
					"Failed to start  checkmsgsuccessTimerTask");
			return;
		}
		synchronized (checkMsgTask) {
			Logger.verbose("MessageSendClientBase",
					"checkmsgsuccessTimer status is notify");
			checkMsgIdle = false;
			checkMsgTask.notify();
		}
	}

	/**
	 * Points the receiver at the current selector and lets it run. A WAITING thread is notified on
	 * the receiver's monitor, a RUNNABLE one is left alone, and any other state, such as NEW, is
	 * started. Returns false only when the thread or receiver is missing.
	 */
	protected boolean startReceiveThread() {
		if ((receiveThread == null) || (receiver == null)) {
			Logger.error("MessageSendClientBase", "Failed to start the receiving thread");
			return false;
		}
		receiver.setSelector(selector);
		receiver.setPaused(false);
		receiver.setSilent(false);

		if ((receiveThread.getState() != null)
				&& (receiveThread.getState() == Thread.State.WAITING)) {// 等待状态对象锁
			synchronized (receiver) {
				Logger.verbose("MessageSendClientBase",
						"startReceiveThread  status is notify");
				receiver.notify();
			}
		} else if ((receiveThread.getState() != null)
				&& (receiveThread.getState() == Thread.State.RUNNABLE)) {
		} else {
			Logger.verbose("MessageSendClientBase",
					"startReceiveThread status is start");
			receiveThread.start();
		}
		return true;
	}

	/**
	 * After a successful close the closed channel stays referenced; openChannel and reconnect
	 * check isOpen and replace it.
	 */
	protected void closeChannel() {
		try {
			receiver.setPaused(true);
			receiver.setSilent(true);// 关闭Selector接收线程中IOException异常处理
			receiver.closeSelector();// 关闭selector
			if (channel != null)
				channel.close();
			Logger.verbose("MessageSendClientBase", "close socket success");
		} catch (IOException e) {
			channel = null;
			Logger.verbose("MessageSendClientBase", "close socket exception");
		}
	}

	/**
	 * One connection attempt like openChannel, but with a 500 ms connect timeout and no return
	 * value; the caller judges success from the channel and selector. On any exception both are
	 * closed and nulled, and after attempts 1 and 2 the thread sleeps 500 ms.
	 */
	protected void reconnect() {
		try {
			if ((channel == null) || (!channel.isOpen())
					|| (!channel.isConnected())) {
				if (serverAddress == null) {
					for (int i = 0; i < 2; i++) {
						if (fetchLbsAddress())
							break;
						else if (i == 1)
							return;
					}
				}
				channel = SocketChannel.open();
				Socket socket = channel.socket();
				socket.setTcpNoDelay(true);
				socket.setKeepAlive(true);

				socket.connect(serverAddress, retryDelay);
				Logger.verbose("MessageSendClientBase", "SocketChannel recreate");
			}
			channel.configureBlocking(false);
			if ((selector != null) && (selector.isOpen()))
				;
			else {
				System.setProperty("java.net.preferIPv4Stack", "true");
				System.setProperty("java.net.preferIPv6Addresses", "false");
				selector = Selector.open();
				Logger.verbose("MessageSendClientBase", "Selector recreate");
			}
			channel.register(selector, SelectionKey.OP_READ);
		} catch (Exception e1) {
			// 关闭失败的selector和channel并置空
			if (selector != null) {
				try {
					selector.close();
					selector = null;
				} catch (IOException e2) {
					selector = null;
				}
			}
			if (channel != null) {
				try {
					channel.close();
					channel = null;
				} catch (IOException e2) {

					channel = null;
				}

			}
			try {
				if (reconnectCount < 3) {
					Thread.sleep(retryDelay);
					Logger.verbose("MessageSendClientBase", "sleep " + retryDelay + "ms");
				}
			} catch (InterruptedException e2) {
				Logger.verbose("MessageSendClientBase", "InterruptedException");
			}
			Logger.verbose(
					"MessageSendClientBase",
					"Connet is failed or time out,the system will automatically re-connected : IOException");
		}
	}

	// 掉线重连, 成功返回true
	protected boolean reconnectWithRetry() {
		// Example: attempts 1 and 2 fail and each sleeps 500 ms; attempt 3 fails without sleeping,
		// sets online status 0, clears the protocol cache and returns false. Any successful
		// attempt returns true at once.
		for (reconnectCount = 1;; reconnectCount++) {
			reconnect();
			try {
				if ((channel != null) && (channel.isConnected())
						&& (selector != null) && (selector.isOpen())) {
					Logger.verbose(
							"MessageSendClientBase",
							"Reconnect,your network connection is restored to normal ");
					return true;
				}
				Logger.verbose("MessageSendClientBase", "Number of reconnect:"
						+ reconnectCount);

				if (reconnectCount >= 3) {
					protocol.setOnlineStatus(0, true);
					protocol.clearCache();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.verbose("MessageSendClientBase",
						"test Exception time is " + reconnectCount);
				selector = null;
				channel = null; // 当channel无效时,引用仍然不为空, 比如关闭后.
				if (reconnectCount >= 3) {
					protocol.setOnlineStatus(0, true);
					protocol.clearCache();
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Blocks the calling thread on this object's monitor until another thread notifies it, such as
	 * OutTimeTimerTask 20 s after a login send; an interrupt also ends the wait.
	 */
	protected void waitForWake() {
		synchronized (this) {
			try {
				Logger.verbose("MessageSendClientBase",
						"MessageSendClient Status is WAITING");
				wait();
			} catch (InterruptedException e) {
				Logger.verbose("MessageSendClientBase",
						"MessageSendClient  is WAITING exception");
			}
		}
	}

	public void stopSession()// 登陆未成功前需要调用该方法重置
	{
		// Sends message 500 before setting online status 0 and closing, and resets heartIdle so
		// the heart task blocks at its next run.
		notifyRelogin();
		resetHeartIdle();
		protocol.setOnlineStatus(0, true);
		closeChannel();
	}

	public void closeSession() // 外部触发注销
	{
		protocol.setOnlineStatus(0, true);
		closeChannel();
	}

	protected void resetSendState() {
		resetState();
		protocol.resetState();
		protocol.setOnlineStatus(6, true);
	}

	/**
	 * Returns the drop-line state to its start: not dropped, lose-line task idle, zero retries.
	 */
	protected void resetState() {
		dropLine = false;
		loseLineIdle = true;
		retries = 0;
	}

	/**
	 * Writes the close packet once. I/O errors are only printed, so the caller never sees a failure.
	 */
	public void sendPending() {
		try {
			sendBuffer = protocol.getClosePacket();
			byteBuffer = ByteBuffer.wrap(sendBuffer);
			channel.write(byteBuffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the sync packet into the buffers without sending it.
	 */
	public void prepareBuffer() {
		sendBuffer = protocol.getSyncPacket();
		byteBuffer = ByteBuffer.wrap(sendBuffer);
	}
}
