/*
 * Runs every 5 s on its own Timer thread. While the client's checkMsgIdle flag is set, each run
 * blocks on the task's monitor until wakeCheckMsgTimer notifies it, then stamps the wake time.
 * Once more than 5 s have passed since that stamp and the protocol reports active, it sets
 * checkMsgIdle again so the next run blocks.
 */
package com.nd.android.ims.service;

import com.nd.android.core.logging.Logger;

import java.util.TimerTask;

class CheckMsgTimerTask extends TimerTask {
	long waitStart;
	long checkTime;

	CheckMsgTimerTask(MessageSendClientBase msend) {
		this.msend = msend;
	}

	final MessageSendClientBase msend;

	@Override
	public void run() {
		try {
			// 开始等待
			if (msend.checkMsgIdle == true) {
				synchronized (msend.checkMsgTask) {
					try {
						Logger.verbose("MessageSendClientBase",
								"checkmsgsuccessTimerTask status is WAITING");
						msend.checkMsgTask.wait();
					} catch (InterruptedException e) {
						Logger.error("MessageSendClientBase",
								"checkmsgsuccessTimerTask WAITING exception");
					}
					// The stamp is taken after the wake, so the 5 s window counts from the notify.
					waitStart = System.currentTimeMillis();
				}
			}

			checkTime = System.currentTimeMillis();
			// 判断是否超时

			if ((checkTime - waitStart) > 5000) {
				Logger.verbose("MessageSendClientBase",
						"start check msg is  success");
				if (msend.protocol.isActive()) {
					msend.checkMsgIdle = true;
				}
			}
		} catch (Exception e) {
			Logger.error("MessageSendClientBase",
					"checkmsgsuccessTimerTask is Exception");
			e.printStackTrace();
		}
	}
}
