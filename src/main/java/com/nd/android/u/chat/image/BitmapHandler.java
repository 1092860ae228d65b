/*
 * Delivers downloaded bitmaps on the handler's thread. LoaderThread posts what 1 with the URL and
 * bitmap, and the callback registered for that URL gets them.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {
	final BitmapLoader loader;

	BitmapHandler(BitmapLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String url = data.getString("extra_image_url");
			Bitmap bmp = (Bitmap) data.getParcelable("extra_bitmap");
			BitmapCallback callback = (BitmapCallback) this.loader.callbacks
					.get(url);

			// The entry is dropped even when no callback was found.
			this.loader.callbacks.remove(url);
			if (null != callback) {
				callback.onBitmapLoaded(url, bmp);
			}

			break;
		}
	}
}
