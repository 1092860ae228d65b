package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Navigation for the single room page. 1001 closes it and 1004 opens the room list.
 */
class SingleRoomWebNavHandler extends Handler {
    final SingleRoomWebActivity roomActivity;

    SingleRoomWebNavHandler(SingleRoomWebActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        case 1001:
            roomActivity.finish();
            break;
        case 1004:
            Intent intent2 = new Intent(roomActivity, RoomListWebActivity.class);
            intent2.putExtra("URL", msg.getData().getString("URL"));
            intent2.putExtra("HXGUID", msg.getData().getString("HXGUID"));
            intent2.putExtra("HXTITLE", msg.getData().getString("HXTITLE"));

            // Size and category come from the last "room" link that SingleRoomWebViewClient
            // parsed. The length and width are already multiplied by 100.
            intent2.putExtra("length", roomActivity.length);
            intent2.putExtra("width", roomActivity.width);
            intent2.putExtra("category", roomActivity.category);

            roomActivity.startActivity(intent2);
            break;
        }
    }

}
