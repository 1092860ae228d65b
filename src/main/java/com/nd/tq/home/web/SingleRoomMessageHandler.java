package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.C3DHomeShowActivity;

/**
 * Relays code 1005 for a SingleRoomWebActivity into code 1 on its c3Handler; other codes are
 * ignored.
 */
class SingleRoomMessageHandler extends Handler {
    final SingleRoomWebActivity roomActivity;

    SingleRoomMessageHandler(SingleRoomWebActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1005:
            // 3D未初始化时延迟进入
            if (!C3DHomeShowActivity.bInit) {
            	// bInit is read only once, when 1005 arrives; if it is still false, the message is
            	// posted a single time after 1000 ms.
            	roomActivity.c3Handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                roomActivity.c3Handler.sendEmptyMessage(1);
            }
            break;
        }
    }
}
