/*
 * Bitmap-load callback tied to a ChatMessageAdapter; each loaded bitmap, whatever its uri,
 * triggers a full refresh of that adapter's list.
 */
package com.nd.android.u.chat.ui.adapter;

import android.graphics.Bitmap;

import com.nd.android.u.chat.image.BitmapCallback;

class ChatImageLoadListener implements BitmapCallback
{

	final ChatMessageAdapter owner;

	ChatImageLoadListener(ChatMessageAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBitmapLoaded(String uri, Bitmap bmp)
	{
		owner.refresh();
	}
	
}
