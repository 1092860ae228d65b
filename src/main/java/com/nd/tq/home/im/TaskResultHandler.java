/*
 * Handler that turns a finished task id from TaskWorkerThread into notifications. It removes and
 * fires the callback registered for that id, sends command 630 for task 5, and sends command 31
 * for every task.
 */
package com.nd.tq.home.im;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.broadcast.BroadcastSender;

class TaskResultHandler extends Handler
{
	final TaskScheduler scheduler;
	
	TaskResultHandler(TaskScheduler owner)
	{
		// The no-argument Handler binds to the looper of the thread that constructs it, the one
		// that first initializes TaskScheduler, so handleMessage runs on that thread.
		super();
		scheduler = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int taskType = msg.getData().getInt("extra_type");
		Handler handler = (Handler) scheduler.callbacks.get(Integer.valueOf(taskType));
		scheduler.callbacks.remove(Integer.valueOf(taskType));
		if (handler != null) {
			handler.sendEmptyMessage(taskType);
		}
		if (taskType == 5)
		{
			BroadcastSender.getInstance().sendCommand(630);
		}
		BroadcastSender.getInstance().sendCommand(31);
	}
}
