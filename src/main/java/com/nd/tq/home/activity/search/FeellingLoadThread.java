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
            // A 200 with total 0 sends no message. Non-200 responses are still sent so the handler
            // can toast the error code.
            if (activity.loadedCount == 0)
                return;
        }
        ApiResponse.sendMessage(type, response.getStatusCode(),
                activity.handler);
    }

}
