/*
 * Periodic OAP status probe on its own Timer thread. While oapIdle is set, each run blocks on
 * oapTask until wakeOapTimer notifies it. Later runs hand oapCount to protocol.getStatus, which
 * supplies the next count; lost network or any exception sets oapIdle so the next run blocks
 * again.
 */
package com.nd.android.ims.service;

import com.nd.android.u.d.util.ServiceUtil;
import com.nd.android.core.logging.Logger;

import java.util.TimerTask;

class OapHeartTimerTask extends TimerTask {
	int oapCount = 0;

	OapHeartTimerTask(MessageSendClientBase msend) {
		this.msend = msend;
	}

	final MessageSendClientBase msend;

	@Override
	public void run() {
		try {
			// 无消息发送，延时10分钟线程本是没有运行的
			if (msend.oapIdle == true) {
				synchronized (msend.oapTask) {
					try {
						Logger.verbose("MessageSendClientBase",
								"OapheartTimer status is WAITING");
						msend.oapTask.wait();
					} catch (InterruptedException e) {
						Logger.verbose("MessageSendClientBase",
								"OapheartTimer  WAITING exception");
					}
				}
			}

			// 非ACK计数
			 if (oapCount++ >= 1) {
				Logger.verbose("MessageSendClientBase",
						"**********OapheartTimer**********");
				// 检查网络
				if (ServiceUtil.isNetworkAvailable()) {
					oapCount = msend.protocol.getStatus(oapCount);
				} else {
					oapCount = 0;
					msend.oapIdle = true;
				}

			}

		} catch (Exception e) {
			Logger.error("MessageSendClientBase", "OapheartTimer is Exception");
			e.printStackTrace();
			msend.oapIdle = true;
		}
	}
}
