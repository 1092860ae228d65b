package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class FeellingLoadThread extends Thread {
    private final int type;

    final FeellingActivity activity;

    FeellingLoadThread(FeellingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void run() {
        super.run();
        // type 2 loads the next page
        if (type == 2) {
            // The page advances before the request and stays advanced even if the request fails.
            activity.currentPage++;
        }
        ApiResponse response = SchemeManager.getInstance().listSchemes(
                activity.currentPage, activity.pageSize);
        if (response.getStatusCode() == 200) {
            activity.loadedCount = response.getTotalNum();
        }
        // Every response is sent, a 200 with total 0 too, so the loading view stops. Non-200
        // responses let the handler toast the error code.
        ApiResponse.sendMessage(type, response.getStatusCode(),
                activity.handler);
    }

}
