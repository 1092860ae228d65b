/*
 * Routes navigation messages for a MaketWebViewActivity by their what code: one code closes the
 * activity, another opens a search page.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class MarketNavigationHandler extends Handler {
    final MaketWebViewActivity activity;
    
    MarketNavigationHandler(MaketWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 1001 and 1004 are ignored. For 1004 the target address is read from the
        // data bundle under URL, and a missing key passes null on.
        switch (msg.what) {
        case 1001:
            activity.finish();
            break;
        case 1004:
            Bundle data = msg.getData();
            Intent intent = new Intent(activity,
                    MarketSearchWebActivity.class);
            intent.putExtra("URL",
                    data.getString("URL"));
            activity.startActivity(intent);
            break;
        }
    }
}
