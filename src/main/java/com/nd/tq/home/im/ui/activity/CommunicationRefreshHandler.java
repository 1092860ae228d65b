/*
 * On any message, whatever its what value, makes the activity recheck its empty state on the
 * handler's thread, then runs the base handling.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Handler;
import android.os.Message;

class CommunicationRefreshHandler extends Handler{
    final CommunicationActivity activity;

    CommunicationRefreshHandler(CommunicationActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg){

        activity.checkEmptyState();

        super.handleMessage(msg);
    }
}
