/*
 * Applies one page of inspiration collection results to the fragment after InspirationLoadThread
 * fetches it. A refresh replaces items and resets pageIndex to 1, while a load more appends and
 * advances it. In both cases pull-load is enabled only when the list holds exactly pageIndex full
 * pages. A non-zero result code only stops the spinners and shows a network toast.
 */
package com.nd.tq.home.activity.collection;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InspirationLoadRunnable implements Runnable {

    private final ApiResponse result;
    private final boolean isRefresh;
    final InspirationLoadThread thread;

    InspirationLoadRunnable(InspirationLoadThread thread, ApiResponse result, boolean isRefresh){
        this.thread = thread; 
        this.result = result;
        this.isRefresh = isRefresh;
    }
    
    @Override
    public void run()
    {
    	// Both indicators stop first, so the header and footer return to idle whether or not the
    	// load succeeded.
    	thread.fragment.listView.stopRefresh();
    	thread.fragment.listView.stopLoadMore();

        if (result.getResultCode() == 0)
        {
        	thread.fragment.listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            
            List schemes = (List) result.getData();
            
            if (isRefresh)
            {
            	// The response list becomes items directly; if it is null, the empty tip shows and
            	// the adapter reports zero rows.
            	thread.fragment.items = schemes;
                thread.fragment.pageIndex = 1;
                
                if (thread.fragment.items == null || thread.fragment.items.isEmpty())
                {
                    thread.fragment.rootView.findViewById(R.id.imageview_tip).setVisibility(View.VISIBLE);
                }
                else
                {
                    thread.fragment.rootView.findViewById(R.id.imageview_tip).setVisibility(View.GONE);
                }
                
            }
            else
            {
                if (thread.fragment.items == null)
                {
                	thread.fragment.items = new ArrayList();
                }
                
                if (schemes != null) thread.fragment.items.addAll(schemes);
                // pageIndex advances even when the page comes back empty, so it counts requests
                // rather than items.
                thread.fragment.pageIndex ++;
            }
            
            if (schemes == null || schemes.isEmpty() == true)
            {
                thread.fragment.listView.setPullLoadEnable(false);
            }
            else
            {
                // Full pages suggest more may follow. A refresh returning 20 with pageIndex 1
                // gives 20 == 1*20 and enables load more; a later page of 7 gives 27 against 2*20
                // = 40 and disables it.
                if (thread.fragment.items.size() == thread.fragment.pageIndex * thread.fragment.pageSize)
                {
                    thread.fragment.listView.setPullLoadEnable(true);
                }
                else
                {
                	thread.fragment.listView.setPullLoadEnable(false);
                }
            }
            
            // Notified only after items is final, so the adapter reads the new list.
            thread.fragment.adapter.notifyDataSetChanged();
        }
        else
        {
            ToastUtil.showToast(thread.fragment.activity, "网络异常，请稍后再试");
        }
    }
}
