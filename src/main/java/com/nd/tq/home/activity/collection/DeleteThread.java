/*
 * Deletes one inspiration collection entry off the UI thread by calling InspirationApi with the
 * item's guid. On success with pos 13, it drops the matching entry from HomeDataApi2's favourite
 * list and removes the item from the fragment's list on the fragment handler. The result code
 * always reaches the fragment handler through sendResult, where pos becomes the message what.
 */
package com.nd.tq.home.activity.collection;

import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.bean.SchemeBean;

import java.util.Iterator;

class DeleteThread extends Thread {
    @Override
    public void run() {
        // *** 删除收藏 ***
    	int result = InspirationApi.getInstance()
					.refreshInspirationsByType(this.info.getGuid()).getCode();

        // A code of 0 is folded into 200 because the check below and the handler treat only 200 as
        // success.
        if (result == 0) result = 200;
        
        // Cache cleanup runs only for pos 13, the value InspirationAdapter passes for deletes.
        if ((result == 200) && (13 == pos))
        {
            if (HomeDataApi2.getInstance().getFavouriteList() != null)
            {
                Iterator iterator = HomeDataApi2.getInstance().getFavouriteList().iterator();
                    
            	SchemeBean bean = null;
            	while(iterator.hasNext())
            	{
                    bean = (SchemeBean) iterator.next();
            		if(bean.getGuid().equals(info.getGuid()))
            		{
            			// Breaking straight after the remove keeps the iterator from advancing
            			// over a list that was changed underneath it.
            			HomeDataApi2.getInstance().getFavouriteList().remove(bean);
            			break;
            		}
            	}
            }
            
            SchemeActivity.isPaused = true;
            
            // 不重新加载，直接从列表中移除 (on the UI thread, whose list view shows the list, before the result)
            fragment.handler.post(() -> fragment.items.remove(info));
        }
        // Sent on failure too, so the handler still dismisses the progress dialog and shows the
        // failure toast.
        fragment.sendResult(result, pos, fragment.handler);
    }
    final InspirationCollectionFragment fragment;
    private final DuitangInfo info;
    private final int pos;
    
    DeleteThread(InspirationCollectionFragment fragment, DuitangInfo info, int pos) {
        super();
        this.fragment = fragment;
        this.info = info;
        this.pos = pos;
    }
}
