/*
 * Fetches one page of the "inspirations" scheme list off the UI thread. It posts the response to
 * the activity's handler as an InspirationLoadRunnable, which applies it to the fragment.
 */
package com.nd.tq.home.activity.collection;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.HomeDataApi2;

class InspirationLoadThread extends Thread {

    private final boolean isRefresh;
    final InspirationCollectionFragment fragment;

    public InspirationLoadThread(InspirationCollectionFragment fragment, boolean isRefresh){
        this.fragment = fragment; 
        this.isRefresh = isRefresh;
    }
    
    @Override
    public void run()
    {
        // Refresh always asks for page 1, and load more asks for the page after pageIndex:
        // pageIndex 2 requests page 3, and the runnable then moves pageIndex to 3.
        ApiResponse result = HomeDataApi2.getInstance().getSchemeListByKey("inspirations", isRefresh ? 1 : fragment.pageIndex + 1, fragment.pageSize, "home");        

        fragment.activity.handler.post(new InspirationLoadRunnable(this, result, isRefresh));
    }    
}
