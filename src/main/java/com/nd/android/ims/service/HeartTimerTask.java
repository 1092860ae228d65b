/*
 * Drives the periodic heartbeat path on the heart Timer's thread. While heartIdle is set, a run
 * parks that thread on heartTask until wakeHeartTimer notifies it. The run that wakes only clears
 * heartACK; each later run at the 3-minute period calls protocol.release() until resetHeartIdle
 * makes a run block again.
 */
package com.nd.android.ims.service;

import com.nd.android.core.logging.Logger;

import java.util.TimerTask;

class HeartTimerTask extends TimerTask {
	boolean heartACK = false;

	HeartTimerTask(MessageSendClientBase msg) {
		this.msg = msg;
	}

	final MessageSendClientBase msg;

	@Override
	public void run() {
		try {
			// 无消息发送，延时3分钟线程本是没有运行的
			if (msg.heartIdle == true) {
				synchronized (msg.heartTask) {
					try {
						Logger.verbose("MessageSendClientBase",
								"heartTimer status is WAITING");
						msg.heartTask.wait();
						heartACK = true;
					} catch (InterruptedException e) {
						Logger.verbose("MessageSendClientBase",
								"heartTimer  WAITING exception");
					}
				}
			}
			
			// 非ACK线程复位
			if (heartACK == true) {
				heartACK = false;
			}
			// ACK超时
			else {
				// 发送心跳
				msg.protocol.release();
			}
		} catch (Exception e) {
			Logger.error("MessageSendClientBase", "imsTimerTask is Exception");
			e.printStackTrace();
		}
	}
}
