/*
 * Worker that drains the loader's shared queue. Each entry with a non-blank URL is loaded through
 * the loader's cache and replaced by a placeholder when loading yields null. The result is then
 * posted to the loader's handler as message 1.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.concurrent.TimeUnit;

class FetchThread extends Thread
{
	private volatile boolean stopped = false;
	final HeadImageLoader owner;

	HeadImage current;
	Bitmap result;

	FetchThread( HeadImageLoader owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{

			while ( !stopped )
			{

				// The 3 ms timeout ends the loop once the queue stays empty, so a worker exits
				// instead of waiting for more entries.
				current = (HeadImage) owner.queue.poll( 3, TimeUnit.MILLISECONDS );
				if ( current == null )
					break;

				// A blank URL is skipped. The worker moves on to the remaining entries.
				if ( current.getUrl() == null || "".equals( current.getUrl().trim() ) )
					continue;

				result = owner.cache.loadBitmap( current );

				if ( result == null )
				{
					if (current.isGray())
					{
						result = PlaceholderBitmaps.grayBitmap;
					} else {
						result = PlaceholderBitmaps.defaultBitmap;
					}
				}

				// The what value 1 and the two bundle keys must match what ResultHandler reads.
				Message msg = owner.handler.obtainMessage( 1 );
				Bundle bundle = msg.getData();
				bundle.putSerializable( "extra_image_url", current );
				bundle.putParcelable( "extra_bitmap", result );
				owner.handler.sendMessage( msg );

				result = null;
			}

		}
		catch ( InterruptedException iee )
		{
		}
		catch ( RuntimeException e )
		{
			e.printStackTrace();
			System.gc();
		}
		finally
		{

			if ( owner.queue.size() <= 0 )
				stopped = true;
		}
	}
}
