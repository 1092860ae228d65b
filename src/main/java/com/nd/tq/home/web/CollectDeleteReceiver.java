package com.nd.tq.home.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Forwards collection deletions to a WebViewActivity: an action_deletecollect intent with a guid
 * extra makes it call doRemoveCollection with that guid.
 */
class CollectDeleteReceiver extends BroadcastReceiver {
    final WebViewActivity webActivity;

    CollectDeleteReceiver(WebViewActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_deletecollect")) {
            String guid = intent.getStringExtra("guid");
            // A missing or empty guid is ignored, as is any other action.
            if (!TextUtils.isEmpty(guid)) {
                webActivity.doRemoveCollection(guid);
            }
        }
    }
}
