/*
 * Background thread that calls CaseApi.exchangeAction with a fixed action code. When the status is
 * 0 and the payload is a non-empty string, it posts an AddPointsToast with that text to the
 * activity handler, which it reaches through the share listener.
 */
package com.nd.tq.home.im.ui.activity;

import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class InspirationFetchThread extends Thread {
    final ShareDialogClickListener confirmListener;
    
    @Override
    public void run() {
        CaseApi api = CaseApi.getInstance();
        ApiResult result = api.exchangeAction("10008");
        if(result.getStatus() == 0) {
            String msg = (String)result.getData();            
            if(!TextUtils.isEmpty(msg)) {
                // The toast goes through the activity's handler because this code runs off the UI
                // thread.
                confirmListener.activity.handler.post(new AddPointsToast(this, msg));
            }            
        }
        
    }
    
    InspirationFetchThread(ShareDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
