/*
 * Runs one process-wide upload pipeline: addTask queues a message's file path, registers a
 * DownloadCallback under that same path and makes sure a DownloadThread2 worker is alive. The
 * worker drains the queue and posts results to DownloadHandler2, which finds and removes the
 * callback by that path.
 */
package com.nd.android.u.chat.audio;

import android.os.Handler;

import com.nd.android.u.chat.message.ImsMessage;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DownloadManager2 {

	private static DownloadManager2 instance = new DownloadManager2();
	/**
	 * 共享文件上传队列
	 */
	BlockingQueue queue;
	/**
	 * 上传线程
	 */
	private DownloadThread2 worker;
	/**
	 * 回调函数注册
	 */
	HashMap listeners;
	/**
	 * 上传结果回调函数句柄
	 */
	Handler handler;

	private DownloadManager2() {
		this.queue = new ArrayBlockingQueue<Object>(100);
		this.worker = new DownloadThread2(this);
		this.listeners = new HashMap();
		this.handler = new DownloadHandler2(this);
	}

	public static DownloadManager2 getInstance() {
		return instance;	
	}
	
	/**
	 * 向队列添加上传元素
	 * 
	 * @param imsMessage
	 * @throws InterruptedException
	 */
	private void enqueue(ImsMessage imsMessage) throws InterruptedException {
		// Only paths still waiting are checked; a path the worker has already taken can be queued
		// again, replacing its callback.
		if (!queue.contains(imsMessage.getFilePath())) {
			// Blocks while 100 paths are already waiting.
			queue.put(imsMessage.getFilePath());
			listeners.put(imsMessage.getFilePath(), new DownloadCallback(imsMessage));
		}
	}

	/**
	 * 添加上传任务
	 * 
	 * @param imsMessage
	 */
	public void addTask(ImsMessage imsMessage) {
		try {
			if (imsMessage != null) {
				enqueue(imsMessage);
			}
		} catch (InterruptedException anEx) {
			anEx.printStackTrace();
		}
		// 如果上传线程没有运行，启动线程上传队列任务
		Thread.State tState = worker.getState();
		// A Thread can be started only once, and the worker exits when the queue is empty, so a
		// finished worker is replaced by a new one.
		if (Thread.State.NEW == tState) {
			worker.start();
		} else if (Thread.State.TERMINATED == tState) {
			worker = new DownloadThread2(this);// 重建新上传线程
			worker.start();
		}
	}
}
