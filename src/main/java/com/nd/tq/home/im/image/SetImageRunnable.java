/*
 * Runs on the thread of the Handler given to UrlFetchThread. It stores the URL in
 * ImageViewLoader's map under the uid as a string, then shows it in the view.
 */
package com.nd.tq.home.im.image;

import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;

class SetImageRunnable implements Runnable
{
	final UrlFetchThread owner;
	private final long uid;
	private final String url;
	private final ImageView view;

	SetImageRunnable(UrlFetchThread owner, long uid, String url, ImageView view)
	{
		this.owner = owner;
		this.uid = uid;
		this.url = url;
		this.view = view;
	}

	public void run()
	{
		ImageViewLoader.urlCache.put("" + uid, url);
		ImageDisplay.displayImageWithDefault(view, url, 2130838210);
	}
}
