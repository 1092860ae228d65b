package com.nd.tq.home.web;

import com.nd.tq.home.api2.CollectionApi;

/**
 * Calls reportClick with the notice id and 2 off the UI thread.
 */
class ViewReportThread extends Thread {
    final NoticeDialog dialog;

    ViewReportThread(NoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        CollectionApi.getInstance().reportClick(dialog.notice.getId(), 2);
    }
}
