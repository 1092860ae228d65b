/*
 * Runs upload results on the handler's thread. UploadWorker posts the source path under mFileStr,
 * and the callback registered for that path in UploadManager is removed and called.
 */
package com.nd.android.u.chat.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.broadcast.BroadcastSender;

class UploadHandler extends Handler {
	final UploadManager manager;

	UploadHandler(UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String path = data.getString("mFileStr");
		UploadCallback callback = (UploadCallback) this.manager.callbacks.get(path);
		if (callback != null) {
			// Removed first, so a repeat result for the same path is ignored.
			this.manager.callbacks.remove(path);
			// Stays empty unless the code is 200 and the bundle carries an fkey.
			String fkey = "";
			if ((msg.what == 200) && (msg.getData().containsKey("fkey"))) {
				fkey = msg.getData().getString("fkey");
			}
			callback.onUploadResult(msg.what, fkey);
			BroadcastSender.getInstance().sendTransferChanged();
		}
	}
}
