/*
 * Reads the server's byte stream on a selector thread, splits it into packets and turns each
 * packet into a handler message or a direct call on the connection. run waits on the selector
 * given through setSelector and passes each readable key to readData. readData puts the bytes left
 * from the previous read in front of the new data, then calls parseMessages repeatedly.
 * parseMessages builds a PacketHeader and hands it to dispatchCommand. readBuffer, byteArray and
 * iLength carry a partial packet from one read to the next. Several paths park the thread in
 * pause() on this object's monitor until another thread notifies it.
 */
package com.nd.android.ims.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.core.AppConfig;
import com.nd.android.core.logging.Logger;
import com.nd.android.core.api.RemoteService;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.ims.packet.MessageSender;
import com.nd.android.u.ims.packet.MessageStatusListener;
import com.nd.android.u.ims.packet.impl.ImsAccountHandler;
import com.nd.android.u.ims.packet.impl.ImsMessageHandler;
import com.nd.android.u.ims.protocol.PacketHeader;
import com.nd.android.u.settings.ConfigStore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class MessageReceiveClient implements Runnable {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 成员域
	// 是否运行标志
	private boolean running = true;
	// 选择器
	private Selector selector;
	private MessageSender packetHandler = ImsAccountHandler.getInstance();
	private MessageStatusListener commandHandler = ImsMessageHandler.getInstance();
	/**
	 * 在MessageSendClient中实例
	 */
	private Handler handler;

	/**
	 * Checked once after each select returns; when true the thread parks in pause() instead of
	 * handling the keys that woke it.
	 */
	private boolean paused;
	/**
	 * When true, a failed read parks the thread without posting the delayed 10000 message.
	 */
	private boolean silent;
	/**
	 * Shared Bundle reused by several dispatchCommand cases; some clear it first, others add to
	 * whatever earlier packets left in it.
	 */
	private Bundle bundle = new Bundle();
	/**
	 * Every socket read lands here, and parseMessages indexes its backing array directly, so a
	 * body longer than 20480 minus the 28-byte header, 20452 bytes, is rejected.
	 */
	private ByteBuffer readBuffer = ByteBuffer.allocate(20480);
	/**
	 * Holds the unparsed tail of the last read, iLength bytes long, so it can be copied to the
	 * front of readBuffer before the next read.
	 */
	private byte[] byteArray = new byte[20480];
	private int iLength = 0;
	protected RemoteService connection;
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public MessageReceiveClient(Handler handler, RemoteService connection) {
		this.connection = connection;
		this.handler = handler;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 私有函数
	private int parseMessages(int iLen, int idx) {

		// 如果可用数据长度大于或等于一个封包头的大小，则进行解析
		if (iLen >= 28) {

			// 读取封包头的内容
			byte[] buf = readBuffer.array();

			// Parses at most one packet starting at idx, with iLen bytes available from idx, and
			// returns the bytes still unparsed after it. Returning iLen unchanged means nothing
			// was consumed, and returning 0 makes readData drop the rest. Header layout: int
			// marker at 0, short version at 4, short command at 18, int at 20, int body length at
			// 24, body from 28.
			int dwFlag = ByteUtil.readInt(buf, idx + 0);

			// A wrong marker consumes nothing, so readData stops looping and keeps these bytes as
			// the leftover for the next read.
			if (dwFlag != 54328) {
				Logger.error("MessageReceiveClient", "dwFlag:" + dwFlag);
				return iLen;
			}

			// 解析头部
			int wVersion = ByteUtil.readShort(buf, idx + 4);
			int wCmd = ByteUtil.readShort(buf, idx + 18);
			Logger.verbose("MessageReceiveClient", "Received commands from server：" + wCmd);
			int wStatus = ByteUtil.readInt(buf, idx + 20);
			int wLen = ByteUtil.readInt(buf, idx + 24);

			// A body that could never fit in readBuffer can never complete, so returning 0
			// discards everything buffered.
			if (wLen < 0 || wLen > buf.length - 28) {
				Logger.error("MessageReceiveClient", "invalid content length:" + wLen);
				return 0;
			}

			// Example: iLen 50 with a body length of 40 needs 68 bytes, so the packet is left
			// whole and waits for the next read.
			if (iLen < (28 + wLen)) {
				Logger.info("MessageReceiveClient", "no enough content data..");
				return iLen;// 长度不够，下次再处理
			}

			// 拷贝封包体
			byte[] contentData = new byte[wLen];
			System.arraycopy(buf, idx + 28, contentData, 0, wLen);

			// 构造一个封包
			PacketHeader header = new PacketHeader();
			header.setVersion(wVersion);
			header.setCommand(wCmd);
			header.setBodyLength(wStatus);
			header.setSequence(wLen);
			header.setBody(contentData);

			// Command 9 marks the connection offline and parks the thread, and returning 0
			// discards anything buffered after this packet.
			if (header.getCommand() == 9) {
				connection.setOnlineStatus(0, true);
				pause();
				iLen = 0;
			} else {
				Message msg;
				try {
					// An exception from the dispatch is logged and the packet still counts as
					// consumed, so one bad packet does not stall the stream.
					msg = dispatchCommand(header, connection);
				} catch (Exception e) {
					e.printStackTrace();
					msg = null;
					Logger.error("MessageReceiveClient", "Generates an Error Message");
				}

				// 投递该封包到消息处理程序中
				if (msg != null) {
					handler.sendMessage(msg);
				}

				// 命令执行完了，检查是否有更多的数据需要处理
				iLen -= (28 + wLen);

				// Example: iLen 100 with a 40-byte body leaves 32 bytes, which readData parses
				// next starting at idx + 68.
				if (iLen <= 0) {
					iLen = 0;
				}
			}
		}

		return iLen;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 公开函数
	private void pause() {
		// Blocks the calling thread on this object's monitor until another thread calls notify on
		// it. An interrupt only logs and returns, so the caller carries on as if resumed.
		Logger.verbose("MessageReceiveClient", "MessageReceiveClient is wait");
		try {
			synchronized (this) {
				wait();
			}
		} catch (InterruptedException e) {
			Logger.error("MessageReceiveClient", "MessageReceiveClient is wait Exception");
		}
	}

	/**
	 * Reads from the key's channel into readBuffer after the saved leftover, then parses as many
	 * whole packets as the data holds. It cancels the key and returns -1 when the read throws or
	 * the stream has ended; otherwise it returns 0.
	 */
	public int readData(SelectionKey key) {
		SocketChannel objChannel = (SocketChannel) key.channel();
		int iReadLen = 0;
		int iReallyLen = 0;

		this.readBuffer.clear();

		// The leftover goes first so that a packet split across two reads is parsed as one.
		if (iLength > 0) {
			// 拷贝以前的数据
			System.arraycopy(byteArray, 0, readBuffer.array(), 0, iLength);
			readBuffer.position(iLength);
		}

		try {
			iReadLen = objChannel.read(this.readBuffer);
		} catch (IOException e) {
			if (e != null) {
				Logger.error("MessageReceiveClient", "read Exception:" + e.getMessage());
			}

			key.cancel();
			e.printStackTrace();
			return -1;
		}

		// A negative count means end of stream, so the leftover is dropped because the rest of
		// that packet can no longer arrive.
		if (iReadLen < 0) {
			iLength = 0;
			Logger.error("MessageReceiveClient", "receive data fail: " + iReadLen);

			try {
				objChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			key.cancel();
			return -1;
		} else {
			// iReallyLen holds the unparsed count before each parseMessages call, so the loop can
			// tell whether that call consumed anything.
			int iTotalLen = iReadLen + iLength;
			iReallyLen = iTotalLen;
			iLength = 0;

			if (iTotalLen > 0) {
				if (iTotalLen >= 28) { // 长度大于一个封包头最小尺寸
					int idx = 0;
					while (true) {
						// The loop ends when nothing is left or a call consumes nothing, such as a
						// partial packet or a bad marker.
						iTotalLen = parseMessages(iTotalLen, idx);
						if (iTotalLen <= 0) {// 所有数据处理完了，那就返回
							break;
						}
						else if (iTotalLen == iReallyLen) {
							break;// 长度没变，则跳出循环
						} else {// 数据指针后移，继续处理
							// Example: 100 bytes whose first packet takes 68 returns 32, so idx
							// moves to 68 and iReallyLen becomes 32 for the next call.
							idx += (iReallyLen - iTotalLen);
							iReallyLen = iTotalLen;
						}
					}

					// The bytes that remain start at idx and are saved for the next read.
					if (iTotalLen > 0) {
						iLength = iTotalLen;
						// 拷完新数据
						System.arraycopy(readBuffer.array(), idx, byteArray, 0, iLength);
					}

				} else {
					// 数据不完整，可以暂时不处理等待下次有用的数据过来
					Logger.info("MessageReceiveClient", "keep this data for next use: " + iTotalLen);
					// Fewer than 28 bytes cannot hold a header, so all of them are kept.
					iLength = iTotalLen;
					// 拷贝新数据
					System.arraycopy(readBuffer.array(), 0, byteArray, 0, iLength);
				}

			} else {
				if (iTotalLen == 0) {
					Logger.info("MessageReceiveClient", "no more data");
				} else {
					Logger.error("MessageReceiveClient", "receive data fail2: " + iTotalLen);
					iLength = 0;

					try {
						objChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					key.cancel();
					return -1;
				}

			}
		}
		return 0;
	}

	/**
	 * Maps a packet's command number to the matching call on packetHandler, commandHandler or
	 * connection. Returns a Message for parseMessages to post, or null when the case posts
	 * nothing. The what value is set in each case and is not always the command number.
	 */
	public Message dispatchCommand(PacketHeader header, RemoteService connection) {
		Message msg = null;

		switch (header.getCommand()) {
		// Command 9 is handled in parseMessages before dispatch, so nothing is built here.
		case 9: {
			break;
		}
		case 16: {
			if (packetHandler.canSend(header, connection)) {
				msg = new Message();
				msg.what = 16;
			}
			break;
		}
		case 17: {
			connection.reconnect();
			break;
		}
		case 31: {
			packetHandler.markSent(header, connection);
			msg = new Message();
			msg.what = 31;
			break;
		}
		case 32: {
			packetHandler.retryWithListener(header, connection);
			break;
		}
		// This case posts its message at the front of the handler queue instead of returning it,
		// then parks this thread in pause() until notified.
		case 33: {
			PacketSender.getInstance().sendCloseRequest();
			ConfigStore.getInstance().setReady(true);
			// 放到队列最前面，不作为返回值
			Message frontMsg = new Message();
			frontMsg.what = 33;
			handler.sendMessageAtFrontOfQueue(frontMsg);
			pause();
			break;
		}
		case 39: {
			Bundle data = new Bundle();
			packetHandler.send(header, data);

			msg = new Message();
			msg.what = 39;
			msg.setData(data);
			break;
		}
		// Commands 51 and 53 are ignored unless AppConfig.extendedCommandsEnabled is set.
		case 51: {
			if (AppConfig.extendedCommandsEnabled) {
				Bundle data = new Bundle();
				packetHandler.resendWithCallback(header, data, connection);

				msg = new Message();
				msg.what = 51;
				msg.setData(data);
			}
			break;
		}
		case 53: {
			if (AppConfig.extendedCommandsEnabled) {
				Bundle data = new Bundle();
				packetHandler.resend(header, data);

				msg = new Message();
				msg.what = 51;
				msg.setData(data);
			}
			break;
		}
		case 117: {
			msg = new Message();
			packetHandler.sendWithListener(header, connection);
			msg.what = 117;
			break;
		}
		case 119: {
			packetHandler.cancelWithListener(header, connection);
			msg = new Message();
			msg.what = 119;
			break;
		}
		case 20480: {
			packetHandler.abortWithListener(header, connection);
			break;
		}
		// 20481 and 30011 pass the shared bundle without clearing it.
		case 20481: {
			packetHandler.abort(header, bundle, connection);
			break;
		}
		case 30010: {
			Bundle data = new Bundle();
			packetHandler.cancel(header, data, connection);
			msg = new Message();
			msg.what = 30010;
			msg.setData(data);
			break;
		}
		case 30011: {
			packetHandler.retry(header, bundle, connection);
			msg = new Message();
			msg.what = 30011;
			break;
		}
		case 36864: {
			packetHandler.resendWithListener(header, connection);
			msg = new Message();
			msg.what = 36864;
			break;
		}
		case 36868: {
			bundle.clear();
			packetHandler.sendWithCallback(header, bundle, connection);
			msg = new Message();
			msg.what = 31;
			break;
		}
		// From here on, several cases fill the shared bundle through commandHandler and give it
		// straight to connection with the header version instead of returning a message.
		case 65025: {
			commandHandler.notifySent(header, bundle);
			int wVer = header.getVersion();
			connection.handleBundleWithType(bundle, wVer);
			break;
		}
		case 65026: {
			commandHandler.notifyProgress(header, bundle);
			connection.sendBundleWithType(bundle, header.getVersion());
			break;
		}
		case 65027: {
			commandHandler.notifyFailed(header, bundle);
			connection.sendBundleWithType(bundle, header.getVersion());
			break;
		}
		case 65058: {
			commandHandler.notifyProgress(header, bundle);
			connection.dispatchBundle(bundle, header.getVersion());
			break;
		}
		case 65060: {
			commandHandler.notifyProgress(header, bundle);
			bundle.putInt("code", header.getVersion());
			connection.dispatchBundleAlt(bundle, header.getVersion());
			break;
		}
		case 65063: {
			// Only version 200 stops the connection, with the header's body-length field as the
			// code.
			if (header.getVersion() == 200) {
				connection.stopWithCode(header.getBodyLength());
			}
			break;
		}
		case 65088: {
			commandHandler.notifyCancelled(header, connection);
			break;
		}
		case 65281: {
			commandHandler.notifyCompleteWithListener(header, connection);
			break;
		}
		case 65285: {
			// Clearing the shared bundle first keeps values from earlier packets out of this
			// callback.
			bundle.clear();
			commandHandler.notifySentWithCallback(header, bundle, connection);

			msg = new Message();
			msg.what = 65285;
			break;
		}
		case 65344: {
			commandHandler.notifySentWithListener(header, connection);
			msg = new Message();
			msg.what = 65344;
			break;
		}
		case 65346: {
			commandHandler.notifyProgressWithListener(header, connection);
			msg = new Message();
			msg.what = 65346;
			break;
		}
		case 65348: {
			commandHandler.notifyFailedWithListener(header, connection);
			msg = new Message();
			msg.what = 65348;
			break;
		}
		case 65350: {
			bundle.clear();
			commandHandler.notifyProgressWithCallback(header, bundle, connection);
			msg = new Message();
			msg.what = 65350;
			break;
		}
		case 65352: {
			bundle.clear();
			commandHandler.notifyFailedWithCallback(header, bundle, connection);
			break;
		}
		case 65360: {
			commandHandler.notifyComplete(header, bundle, connection);
			break;
		}

		default:
			Logger.verbose("MessageReceiveClient", "Receive unresolved command :" + header.getCommand() + ",status:" + header.getVersion());
			break;
		}

		return msg;
	}

	/**
	 * Wakes a thread blocked in select, then closes the selector. Later selector calls in run
	 * throw ClosedSelectorException, and run's catch block handles that by parking the thread.
	 */
	public void closeSelector() {
		if (selector != null) {
			selector.wakeup();
		}

		try {
			if (selector != null) {
				selector.close();
				Logger.verbose("MessageReceiveClient", "selector.close");
			}
		} catch (IOException e) {
			selector = null;
			e.printStackTrace();
		}
	}

	/**
	 * 设置选择器的句柄，只有在设置了后才能正常对网络通道进行读写操作
	 * 
	 * @param sel
	 */
	public void setSelector(Selector sel) {
		selector = sel;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * Loops while running: it waits on the selector, then reads each valid, readable selected key.
	 * A failed read or any exception clears the leftover bytes and parks the thread.
	 */
	public void run() {
		SelectionKey selKey = null;
		while (this.running) {
			try {
				// 等待事件从而对要求的资源进行响应
				int numKeys = selector.select();

				// 进行挂起
				if (this.paused) {
					pause();
					numKeys = 0;
				}

				// 有事件需要处理
				if (numKeys >= 1) {
					Iterator<SelectionKey> it = selector.selectedKeys().iterator();
					while (it.hasNext()) {
						selKey = it.next();
						it.remove();

						// Keys cancelled by readData or closeSelector are skipped.
						if (!selKey.isValid()) {
							continue;
						}

						// 进行读数据的处理【只处理读取】
						if (selKey.isReadable()) {
							int rc = this.readData(selKey);

							// 读取错误、连接断开、需要进行重连动作
							if (rc == -1) {
								// 数据清除
								iLength = 0;

								if (!silent) {
									// 进行重连处理
									this.handler.removeMessages(10000);
									// Removing pending 10000 messages first means repeated
									// failures leave only one, due after 1000 ms.
									this.handler.sendEmptyMessageDelayed(10000, 1000);
								}
								// 进行挂起
								pause();
							}

						}
					}
				}
			} catch (Exception e) {
				if (e != null) {
					Logger.error("MessageReceiveClient", "Exception outter:" + e.getMessage());
				}
				e.printStackTrace();
				// selKey holds the last key taken from the iterator, which can come from an
				// earlier round if this one failed before taking any key.
				if (selKey != null) {
					selKey.cancel();
				}

				// 数据清除
				iLength = 0;
				// 进行挂起
				pause();
			}
		}
	}
}
