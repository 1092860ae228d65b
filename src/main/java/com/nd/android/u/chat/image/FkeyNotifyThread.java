package com.nd.android.u.chat.image;

import com.nd.android.u.chat.upload.ImageAction;
import com.nd.android.u.core.CoreMessageSender;

/**
 * Sends the download URL for fkey and the fixed id through CoreMessageSender on its own thread.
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
	    CoreMessageSender.getInstance().sendMessage(ImageAction.getInstance().buildDownloadUrl(fkey, 740429579l));
    }
}
