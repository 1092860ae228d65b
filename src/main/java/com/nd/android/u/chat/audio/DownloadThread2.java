/*
 * Uploads queued files one at a time: each polled path is sent through ShareFileUploader, the
 * returned key becomes a down.php URL, and on success the file is moved into the Audio cache under
 * a name derived from that URL. Every polled path yields one message to the manager's handler,
 * with what set to 0 for success and 1 for failure. The loop ends on interruption or once the
 * queue is found empty.
 */
package com.nd.android.u.chat.audio;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.upload.ShareFileUploader;
import com.nd.android.u.chat.util.FileUtil;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.util.ImageFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

class DownloadThread2 extends Thread {

	private volatile boolean stopped = false;
	private ShareFileUploader keyClient;
	final DownloadManager2 manager;
	private String filePath;
	String key;

	DownloadThread2(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		keyClient = new ShareFileUploader(ChatGlobals.sessionId);
		while (!stopped) {
			try {
				filePath = (String) manager.queue.poll(100, TimeUnit.MILLISECONDS);
				// After a timed-out poll the finally block still runs and ends the loop if the
				// queue is empty.
				if (filePath == null) {
					continue;
				}

				// Up to 11 attempts, i running from 0 to 10, stopping at the first non-empty key.
				for (int i = 0; i <= 10; i++) {
					key = keyClient.uploadFile(filePath,ChatGlobals.sessionId);
					if (key != null && !"".equals(key)) {
						break;
					}
				}
				
				File file = new File(filePath);
				// Read here because the file may be deleted below, after which its length would be
				// 0.
				long fileSize = file.length();
				
				// Built before the success check, so failure messages also carry a URL.
				String OsUrl = String.format("%sofs/down.php?uid=%s&k=%s",AppConfig.shareFileUrl,ChatGlobals.sessionToken,key);
			
				// 上传成功后复制音频文件到缓存目录，以OsUrl文件名称保存
				if (key != null && !"".equals(key)) {
					String strMd5 = ImageManager.md5(OsUrl);
					// The cached name depends only on the URL, through its md5.
					String cacheFileName = "androidVoice" + strMd5 + ".amr";
					try {
						File cacheDir = ImageFileUtil.getDir("Audio");
						FileUtil.copyFile(file, new File(cacheDir, cacheFileName));
						// Skipped when the copy throws, so the original stays if caching fails.
						if (file!=null&&file.exists()) {
							file.delete();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				
				Message message = manager.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("filepath", filePath);
				bundle.putString("filename", file.getName());
				bundle.putLong("fileSize", fileSize);
				bundle.putString("url", OsUrl);
				if (key != null && !"".equals(key)) {
					bundle.putString("fkey", key);
					message.what = 0;
				} else {
					message.what = 1;
				}
				message.setData(bundle);
				manager.handler.sendMessage(message);
			} catch (InterruptedException anEx) {
				anEx.printStackTrace();
				stopped = true;
			} finally {
				//查看队列中是否还有上传文件，没有就退出线程
				if (manager.queue.size() <= 0) {
					stopped = true;
				}
			}
		}
	}
}
