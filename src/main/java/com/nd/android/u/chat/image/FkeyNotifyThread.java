package com.nd.android.u.chat.image;

import com.nd.android.u.chat.upload.ImageAction;
import com.nd.android.core.api.MessageSender;

/**
 * Sends the download URL for fkey and the fixed id as feedback content (core.api.MessageSender) on its own thread.
 */
class FkeyNotifyThread extends Thread {
	final ItemUploadCallback callback;
	
	private final String fkey;
	
	FkeyNotifyThread(ItemUploadCallback callback, String fkey){
		this.callback = callback;
		this.fkey = fkey;
	}

	@Override
    public void run() {
	    MessageSender.getInstance().sendMessage(ImageAction.getInstance().buildDownloadUrl(fkey, 740429579l));
    }
}
