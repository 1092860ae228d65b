/*
 * Delivers upload results on the thread whose Looper this handler was created with: each message
 * from DownloadThread2 is matched to the DownloadListener registered under its queued path,
 * reported through onDownloadFinished, then unregistered before a transfer-changed broadcast.
 */
package com.nd.android.u.chat.audio;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.broadcast.BroadcastSender;

class DownloadHandler2 extends Handler {

	final DownloadManager2 manager;
	DownloadListener listener;

	DownloadHandler2(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		String tempFileName = message.getData().getString("filepath");
		String fileName = message.getData().getString("filename");
		String osUrl = message.getData().getString("url");
		long fileSize = message.getData().getLong("fileSize");
		// The key is the original queued path carried as filepath, not the file name.
		listener = (DownloadListener) manager.listeners.get(tempFileName);
		String fileKey = "";
		if (message.what == 0 && message.getData().containsKey("fkey")) {
			fileKey = message.getData().getString("fkey");
		}
		if (listener != null) {
			listener.onDownloadFinished(message.what, fileName,fileSize, fileKey, osUrl);
		}

		// Removed even when no listener was found, so each result clears its path's entry.
		manager.listeners.remove(tempFileName);
		BroadcastSender.getInstance().sendTransferChanged();
	}
}
