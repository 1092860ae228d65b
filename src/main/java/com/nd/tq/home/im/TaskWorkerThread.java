/*
 * Worker that takes task ids from TaskScheduler's queue, runs the work for each one, posts the id
 * to the result handler, and ends once the queue is empty.
 */
package com.nd.tq.home.im;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

class TaskWorkerThread extends Thread {
	
	final TaskScheduler scheduler;
	int currentTaskId;
	volatile boolean stopped = false;
	
	TaskWorkerThread(TaskScheduler owner) {
		super();
		scheduler = owner;
	}

	@Override
	public void run() {
		while (!stopped) {
			scheduler.mWorkerIdle = false;
			try {
				// Waits 5 ms. A continue on timeout still runs the finally block, so a single
				// empty poll ends the thread.
				Integer nextId = scheduler.mTaskQueue.poll(5, TimeUnit.MILLISECONDS);
				if (nextId == null) {
					continue;
				}
				currentTaskId = nextId;
				// Published so that scheduleWithCallback rejects the same id while it runs.
				scheduler.currentTask = currentTaskId;
				Handler handler = null;
				if (scheduler.callbacks.containsKey(Integer.valueOf(currentTaskId))) {
					handler = (Handler) scheduler.callbacks.get(Integer.valueOf(currentTaskId));
				}
				switch(currentTaskId){
				// Only id 11 has work here; other ids, such as 5, just post their result.
				case 11:
					LoginManager.fetchUserInfo();
					break;
				default :
					break;
				}
				Message m = scheduler.mTaskResultHandler.obtainMessage();
				m.getData().putInt("extra_type", currentTaskId);
				scheduler.mTaskResultHandler.sendMessage(m);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The result is still posted after a failure, so the callback and the broadcasts
				// fire.
				scheduler.postResult(currentTaskId);
			} catch (RuntimeException e2) {
				e2.printStackTrace();
				scheduler.postResult(currentTaskId);
			} finally {
				// Reset to -1 so the same id can be queued again.
				scheduler.currentTask = -1;
				// Decided under the lock scheduleWithCallback takes: an id queued meanwhile is
				// either taken here or gets a new thread.
				synchronized (this) {
					if(scheduler.mTaskQueue.size()<=0) {
						stopped = true;
					}
				}
			}
		}
	}
}
