/*
 * Enforces the 20 s limit on login waits. The task runs every 500 ms, blocks on outTimeTask while
 * outTimeIdle is set, and records when wakeOutTimeTimer woke it. After 20 s, if the receive thread
 * is WAITING and a relogin is in progress, it notifies ReceiveMessageServiceBase.sendClient, which
 * releases a waitForWake call on that object.
 */
package com.nd.android.ims.service;

import com.nd.android.core.logging.Logger;

import java.util.TimerTask;

class OutTimeTimerTask extends TimerTask {
	long waitStart;
	long checkTime;

	OutTimeTimerTask(MessageSendClientBase msend) {
		this.msend = msend;
	}

	final MessageSendClientBase msend;

	@Override
	public void run() {
		try {
			// 发送请求开始等待
			if (msend.outTimeIdle == true) {
				synchronized (msend.outTimeTask) {
					try {
						Logger.verbose("MessageSendClientBase",
								"outTimeTimerTask status is WAITING");
						msend.outTimeTask.wait();
					} catch (InterruptedException e) {
						Logger.error("MessageSendClientBase",
								"outTimeTimerTask WAITING exception");
					}
					waitStart = System.currentTimeMillis();
				}
			}

			checkTime = System.currentTimeMillis();
			// 判断是否超时

			if ((checkTime - waitStart) > 20000) {
				if (ReceiveMessageServiceBase.receiveThread.getState() != null
						&& ReceiveMessageServiceBase.receiveThread.getState() == Thread.State.WAITING) {

					if (msend.reloginInProgress == true)
					{
						synchronized (ReceiveMessageServiceBase.sendClient) {
							Logger.verbose("MessageSendClientBase",
									"MessageSendClient status is notify by outtimer");
							ReceiveMessageServiceBase.sendClient.notify();

						}
					}

				}

			}
		} catch (Exception e) {
			Logger.error("MessageSendClientBase", "outTimeTimerTask is Exception");
			e.printStackTrace();
		}
	}
}
