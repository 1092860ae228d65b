/*
 * Queues numbered tasks for a single worker thread and reports each finished task through
 * TaskResultHandler. scheduleWithCallback adds an id unless it is already queued or running and
 * stores its optional Handler in callbacks. The worker sets and resets currentTask, and the result
 * handler removes the callback when the result arrives. -1 is the no-task marker and is never
 * queued.
 */
package com.nd.tq.home.im;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class TaskScheduler
{
	private static TaskScheduler scheduler = new TaskScheduler();

	public static TaskScheduler getInstance()
	{
		return scheduler;
	}

	HashMap<Integer, Handler> callbacks;
	int currentTask;
	TaskResultHandler mTaskResultHandler;
	BlockingQueue<Integer> mTaskQueue;
	private TaskWorkerThread mWorkerThread;
	boolean mWorkerIdle;

	private TaskScheduler()
	{
		// Holds at most 10 ids; put blocks the caller while 10 are waiting.
		mTaskQueue = new ArrayBlockingQueue<Integer>(10);
		callbacks = new HashMap<Integer, Handler>();
		mWorkerThread = new TaskWorkerThread(this);
		mWorkerIdle = false;
		mTaskResultHandler = new TaskResultHandler(this);
	}

	final void postResult(int taskType) {
		Message m = mTaskResultHandler.obtainMessage();
		m.getData().putInt("extra_type", taskType);
		mTaskResultHandler.sendMessage(m);
	}

	public void schedule(int taskType) {
		scheduleWithCallback(taskType, null);
	}

	public void scheduleWithCallback(int taskType, Handler handler) {
		try
		{
			if (taskType != -1)
			{
				// Scheduling 5 twice before the worker takes it queues it once and keeps the first
				// callback, since the second call skips both puts.
				if (!mTaskQueue.contains(taskType)
						&& (taskType != currentTask))
				{
					mTaskQueue.put(Integer.valueOf(taskType));
					// A null handler is stored too; the result handler then finds no callback and
					// only broadcasts.
					callbacks.put(Integer.valueOf(taskType), handler);
				}
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		// The worker exits once the queue is empty, and a Thread cannot be started twice. A NEW
		// thread is started, and a TERMINATED or stopping one is replaced with a fresh thread.
		synchronized (this.mWorkerThread)
		{
			// Any RuntimeException or Error from starting the thread is swallowed, and queued ids
			// wait for the next scheduling call.
			try
			{
				Thread.State state = this.mWorkerThread.getState();
				if (Thread.State.NEW == state)
				{
					mWorkerThread.start();
				}
				else if (Thread.State.TERMINATED == state || mWorkerThread.stopped)
				{
					mWorkerThread = new TaskWorkerThread(this);
					mWorkerThread.start();
				}
			}
			catch (RuntimeException e2)
			{
			}
			catch (Error e3)
			{
			}
		}
	}

	/**
	 * Drops only the waiting ids; their callbacks stay in the map, and a task already running
	 * still completes.
	 */
	public void clearQueue() {
		if (mTaskQueue != null) {
			mTaskQueue.clear();
		}
	}
}
