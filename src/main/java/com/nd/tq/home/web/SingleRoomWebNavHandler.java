/*
 * Acts on the codes SingleRoomWebViewClient posts to messageHandler, reading the page state that
 * the client stored on the activity before posting.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

/**
 * Navigation for the single room page. 1001 closes it, 1002 shares and 1004 opens the room list.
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
        case 1002:
            Bundle data = new Bundle();
            // extra and title were set by the share branch of SingleRoomWebViewClient; title holds
            // the link's id, which is why it is passed as id.
            data.putString("urlType", roomActivity.extra);
            data.putString("id", roomActivity.title);
            ShareUtils.share(roomActivity, ShareType.HouseStyle, roomActivity.scheme, false, null, data);
            break;
        case 1004:
            Intent intent = new Intent(roomActivity, RoomListWebActivity.class);
            intent.putExtra("URL", msg.getData().getString("URL"));
            intent.putExtra("HXGUID", msg.getData().getString("HXGUID"));
            intent.putExtra("HXTITLE", msg.getData().getString("HXTITLE"));

            // Room size and category come from the last a=room link that parsed, already scaled by
            // 100; otherwise the fields' current values are sent.
            intent.putExtra("length", roomActivity.length);
            intent.putExtra("width", roomActivity.width);
            intent.putExtra("category", roomActivity.category);

            roomActivity.startActivity(intent);
            break;
        }
    }

}
