/*
 * Turns any message into a call to the activity's showLoadingAndSend with 1, ignoring what the
 * message holds.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class RefreshHandler
    extends Handler
{
    RefreshHandler(InspirationWebViewActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.showLoadingAndSend(1);
    }

    final InspirationWebViewActivity activity;
}
