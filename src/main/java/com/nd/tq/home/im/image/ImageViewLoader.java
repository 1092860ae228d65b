/*
 * Shows a user's avatar in an ImageView. It uses a static uid-to-URL map that SetImageRunnable
 * fills, or starts a UrlFetchThread to look the URL up.
 */
package com.nd.tq.home.im.image;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;

import java.util.HashMap;
import java.util.Map;

public class ImageViewLoader
{
	public static Map urlCache = new HashMap();
	

	public static void display(ImageView view, long uid)
	{
		// The Handler binds to the calling thread's Looper, where the fetched URL is applied.
		Handler handler = new Handler();

		String url = (String) urlCache.get("" + uid);
		
		if (!TextUtils.isEmpty(url))
		{
			ImageDisplay.displayImageWithDefault(view, url, 2130838210);
		}else {
			(new UrlFetchThread(uid, handler, view)).start();
		}

	}
	
	
	public static void displayForced(ImageView view, long uid,boolean force)
	{
		// False clears the cached URL so a fresh lookup runs.
		if(!force)
		{
			urlCache.remove("" + uid);
		}
		display(view, uid);

	}

	
}
