/*
 * Loads one page of shop responses for a ShopResponseFragment on a background thread, then posts
 * the result to a LoadResponsesResultRunnable on the UI thread.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;

class LoadResponsesThread extends Thread
{
	final ShopResponseFragment fragment;
    private final boolean loadMore;
	
	LoadResponsesThread(ShopResponseFragment fragment, boolean loadMore)
	{
		super();
		this.fragment = fragment;
		this.loadMore = loadMore;
	}
	
	@Override
    public void run()
    {
		// pageIndex is advanced for loadMore or reset to 1 before the request; appendItems later
		// lowers it again if the page comes back empty, so page 3 empty returns it to 2.
		if (loadMore)
			fragment.pageIndex ++;
		else
			fragment.pageIndex = 1;
		
        ApiResult apiResult = AdApi.getInstance().trackAdWithPosition(fragment.record.getId(), fragment.tabIndex,
        		fragment.record.getLng(), fragment.record.getLat(), fragment.pageIndex, fragment.pageSize);
        
        fragment.activity.runOnUiThread(new LoadResponsesResultRunnable(this, apiResult));
    }
}
