package com.nd.android.u.chat.image;

import android.os.Handler;

import com.nd.android.u.chat.message.ImsMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 上传文件队列，由后台线程逐个上传
 * 
 * 
 */
public class UploadManager {

	/** 保存上传文件队列 **/
	BlockingQueue queue = new ArrayBlockingQueue(100);

	/**
	 * One worker drains the queue. Because a Thread starts only once, submit replaces this worker
	 * after it has stopped or TERMINATED.
	 */
	private UploadWorker worker = new UploadWorker(this);

	/**
	 * Keyed by business id, which is also the file path the worker uploads and reports back as
	 * "mFileStr". UploadHandler removes an entry when its result arrives.
	 */
	HashMap callbacks = new HashMap();

	/***保存当前上传文件的路径 *****/
	String currentPath;

	/** **上传结果 **/
	Handler handler = new UploadHandler(this);

	/***
	 * 将消息的文件路径加入上传队列
	 * 
	 * @param o
	 * @throws java.lang.InterruptedException
	 **/
	private void enqueue(ImsMessage o) throws InterruptedException {
		// Add the path to the queue in one case:
		// 1. not already queued
		if (o.getBusinessId() != null && queue.contains(o.getBusinessId()) == false) {
			// put blocks while all 100 slots are taken. An id already waiting is skipped, so its
			// first callback stays. An id being uploaded has left the queue, so submitting it
			// again requeues it and replaces its callback.
			queue.put(o.getBusinessId());
			ItemUploadCallback callback = new ItemUploadCallback(this, o);
			this.callbacks.put(o.getBusinessId(), callback);
		}
	}

	/**
	 * Same as enqueue, but on completion the callback updates every receiver in list.
	 */
	private void enqueueWithList(ImsMessage o, ArrayList list) throws InterruptedException {
		// Add the path to the queue in one case:
		// 1. not already queued
		if (o.getBusinessId() != null && queue.contains(o.getBusinessId()) == false) {
			queue.put(o.getBusinessId());
			BatchUploadCallback callback = new BatchUploadCallback(this, o, list);
			this.callbacks.put(o.getBusinessId(), callback);
		}
	}

	/**
	 * 拷贝文件
	 * 
	 * @param src
	 * @param dst
	 * @return
	 */

	@SuppressWarnings("resource")
	public long copyFile(File src, File dst) {
		// Returns -1 if either file is missing (dst must already exist), 0 on an I/O error,
		// otherwise the source size. For example, a 2048-byte source returns 2048.
		long result = -1L;
		if (src.exists() && dst.exists()) {
			FileChannel inChannel = null;
			FileChannel outChannel = null;
			try {
				inChannel = new FileInputStream(src).getChannel();
				outChannel = new FileOutputStream(dst).getChannel();
				result = inChannel.size();
				inChannel.transferTo(0, inChannel.size(), outChannel);

				inChannel.close();
				outChannel.close();
			}
			catch (FileNotFoundException fe) {
				fe.printStackTrace();
				result = 0L;
			}
			catch (IOException ie) {
				ie.printStackTrace();
				result = 0L;
			}
			finally {
				try {
					if (inChannel != null) {
						inChannel.close();
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (outChannel != null) {
						outChannel.close();
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Enqueue an upload request, and if the uploading thread is not started,
	 * launch it
	 * 
	 * @param o
	 */
	public void submit(ImsMessage o) {
		// Add the path to the queue if the message is not null
		if (o != null) {
			try {
				enqueue(o);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If the worker is not started, start it now
		synchronized (this) {
			Thread.State state = worker.getState();
			// NEW is started. TERMINATED or stopped is replaced by a fresh worker. Any other state
			// is still running and will poll the new entry.
			if (Thread.State.NEW == state) {
				worker.start();
			}
			else if (Thread.State.TERMINATED == state || worker.stopped) {
				worker = new UploadWorker(this);
				worker.start();
			}
		}
	}

	public void submitWithList(ImsMessage o, ArrayList list) {
		// Add the path to the queue if the message is not null
		if (o != null) {
			try {
				enqueueWithList(o, list);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If the worker is not started, start it now
		synchronized (this) {
			Thread.State state = worker.getState();
			if (Thread.State.NEW == state) {
				worker.start();
			}
			else if (Thread.State.TERMINATED == state || worker.stopped) {
				worker = new UploadWorker(this);
				worker.start();
			}
		}
	}

	/**
	 * True while the path is being uploaded or waiting in the queue.
	 */
	public boolean isQueued(String resourcePath) {
		return (currentPath != null && currentPath.equals(resourcePath)) || queue.contains(resourcePath);
	}

}
