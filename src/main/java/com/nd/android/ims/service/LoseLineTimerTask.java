package com.nd.android.ims.service;

import com.nd.android.core.logging.Logger;
import com.nd.android.ims.decoup.PacketSender;

import java.util.TimerTask;

/**
 * Drop-line task: parks while loseLineIdle is set. Once wakeLoseLineTimer has marked the line
 * dropped, each run queues a drop-line relogin (cmd 504) until a login resets the state.
 */
class LoseLineTimerTask extends TimerTask {

	LoseLineTimerTask(MessageSendClientSupport msend) {
		this.msend = msend;
	}

	final MessageSendClientSupport msend;

	@Override
	public void run() {
		try {
			if (msend.loseLineIdle == true) {
				synchronized (msend.loseLineTask) {
					try {
						Logger.verbose("MessageSendClientSupport", "loseLineTimer status is WAITING");
						msend.loseLineTask.wait();
					} catch (InterruptedException e) {
						Logger.error("MessageSendClientSupport", "loseLineTimer WAITING exception");
					}
				}
			}
			if (msend.dropLine) {
				msend.retries++;
				Logger.verbose("MessageSendClientSupport", "loseLine relogin: " + msend.retries);
				PacketSender.getInstance().sendLoseLineRelogin();
			}
		} catch (Exception e) {
			Logger.error("MessageSendClientSupport", "loseLineTimerTask is Exception");
			e.printStackTrace();
		}
	}
}
