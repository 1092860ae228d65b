/*
 * Fetches the filter options on a worker thread. When the response holds a list, it stores the
 * list on the activity and posts message 3 to the activity's result handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeListApi;

import java.util.List;

class LoadFilterOptionsThread extends Thread{
    
    final IntelligentActivity activity;
    
    LoadFilterOptionsThread(IntelligentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult response;
        // The argument is 1 when the smart house is single or not all checked, and 0 when there is
        // no smart house or it is all checked.
        if (activity.smartHouse == null) {
            response = SchemeListApi.getInstance().getSmartDecorationFilters(0);
        } else {
            if (activity.smartHouse.isSingle() || !activity.smartHouse.allCheck) {
                response = SchemeListApi.getInstance().getSmartDecorationFilters(1);
            } else {

                response = SchemeListApi.getInstance().getSmartDecorationFilters(0);
            }
        }
        // On a non-zero status, nothing is stored and no message is sent.
        if (response.getStatus() == 0) {
            activity.filterList = (List) response.getData();
            
            if (activity.filterList != null) {
                // The message carries activity.filterTypes, not the list just stored.
                activity.sendMessageTo(3, activity.resultHandler, activity.filterTypes);
            }
        }
    }
}
