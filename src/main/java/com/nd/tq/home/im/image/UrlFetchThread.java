/*
 * Asks UserApi for a user's avatar URL off the calling thread and, on status 0, posts a
 * SetImageRunnable to the given Handler; any other status leaves the view as it is.
 */
package com.nd.tq.home.im.image;

import android.os.Handler;
import android.widget.ImageView;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;

class UrlFetchThread extends Thread
{
	private final Handler handler;
	private final long uid;
	private final ImageView view;

	UrlFetchThread(long uid, Handler handler, ImageView view)
	{
		this.uid = uid;
		this.handler = handler;
		this.view = view;
	}

	public void run()
	{
		ApiResult result = UserApi.getInstance().getAvatar("" + uid);
		if (result.getStatus() == 0)
		{
			String url = (String) result.getData();
			handler.post(new SetImageRunnable(this, uid, url, view));
		}
	}
}
