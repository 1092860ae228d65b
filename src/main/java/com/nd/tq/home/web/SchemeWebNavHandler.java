package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;

/**
 * Turns the navigation codes posted by SchemeWebViewClient into actions on a SchemeWebActivity:
 * closing it, or opening another web screen with the URL from the message bundle.
 */
class SchemeWebNavHandler extends Handler {
    final SchemeWebActivity webActivity;

    SchemeWebNavHandler(SchemeWebActivity activity) {
        super();
        webActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        case 1001:
            webActivity.finish();
            break;
        // Code 1005 comes from an a=danjian link; it logs a fixed action code and then opens the
        // single room page.
        case 1005:
            Analytics.logAction("12200019000", "");
            Intent roomIntent = new Intent(webActivity, SingleRoomWebActivity.class);
            roomIntent.putExtra("URL", msg.getData().getString("URL"));
            webActivity.startActivity(roomIntent);
            break;
        case 1006:
            // The house-type guid from the bundle is logged as the content id and passed on
            // together with the URL.
            Analytics.logAction("12200012000", msg.getData().getString("HXGUID"));
            Intent houseStyleIntent = new Intent(webActivity, HouseStyleWebAcivity.class);
            houseStyleIntent.putExtra("URL", msg.getData().getString("URL"));
            houseStyleIntent.putExtra("HXGUID", msg.getData().getString("HXGUID"));
            webActivity.startActivity(houseStyleIntent);
            break;
        case 1004:
            Intent intent = new Intent(webActivity, SchemeWebActivity.class);
            intent.putExtra("URL", msg.getData().getString("URL"));
            // This guid is the activity's hxGuid, which SchemeWebViewClient updates whenever an
            // hxinfo link is followed, and is not a value from the bundle.
            intent.putExtra("HXGUID", webActivity.hxGuid);

            webActivity.startActivity(intent);
            break;
        }
    }
}
