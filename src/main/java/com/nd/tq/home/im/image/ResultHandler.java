/*
 * Handles message 1 from FetchThread. It unpacks the HeadImage and bitmap, calls each non-null
 * listener registered under that key, then removes the key so a listener list fires once.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

class ResultHandler extends Handler
{
	final HeadImageLoader owner;

	ResultHandler( HeadImageLoader owner )
	{
		this.owner = owner;
	}

	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			case 1:

				Bundle bundle = msg.getData();
				HeadImage headImageUrl = (HeadImage) bundle.getSerializable( "extra_image_url" );
				Bitmap bitmap = (Bitmap) bundle.get( "extra_bitmap" );

				// Lookup relies on HeadImage.equals and hashCode, so the key must match uid, gray
				// flag and URL.
				ArrayList watchers = (ArrayList) owner.listeners.get( headImageUrl );
				if ( watchers != null )
				{
					OnImageLoadListener listener = null;
					for ( Iterator it = watchers.iterator(); it.hasNext(); )
					{
						listener = (OnImageLoadListener) it.next();
						if ( listener != null )
							listener.onImageLoaded( headImageUrl.getUrl(), headImageUrl.isGray(), bitmap );
					}
				}

				owner.listeners.remove( headImageUrl );

				break;

			default:
				break;
		}
	}

}
