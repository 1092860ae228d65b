/*
 * Queries the inspiration API by guid and type on a background thread and reports only the status
 * to the activity under tag 4, with 0 counted as 200. The returned data is discarded.
 */
package com.nd.tq.home.web;

import com.nd.tq.home.api2.InspirationApi;

class StatusCheckThread extends Thread {
    final InspirationWebViewActivity activity;
    private final String guid;
    private final String type;

    StatusCheckThread(InspirationWebViewActivity activity, String guid, String type) {
        super();
        this.activity = activity;
        this.guid = guid;
        this.type = type;
    }

    @Override
    public void run() {
        super.run();
        int code = InspirationApi.getInstance().getInspirationByTag(guid, type).getStatus();
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(4, code);
    }
}
