package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.im.codec.DialogFactory;

import com.nd.tq.home.analytics.Analytics;

/**
 * Opens the 3D room screen for a SingleRoomWebActivity and shows its create-room confirmation.
 * Code 1 builds a C3DEnterParam from the message bundle and starts C3DHomeShowActivity; code 2
 * shows a confirm dialog whose buttons only dismiss it.
 */
class SingleRoomCreateHandler extends Handler {
    final SingleRoomWebActivity roomActivity;

    SingleRoomCreateHandler(SingleRoomWebActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 1 is the code SingleRoomMessageHandler posts to c3Handler, either at once or after
        // a one-second delay.
        case 1:
            Analytics.logAction("12200023000", "");
            Intent intent = new Intent(roomActivity, C3DHomeShowActivity.class);

            intent.putExtra("GUID", msg.getData().getString("GUID"));
            intent.putExtra("ORIENTATION", 1);

            String name = msg.getData().getString("TAG");
            intent.putExtra("ACTIVITY", SingleRoomWebActivity.class);

            C3DEnterParam enterData = new C3DEnterParam();
            // The room type is derived from the TAG string; WIDTH and LENGTH read as 0 when they
            // are absent from the bundle.
            enterData.roomType = C3DRoom.name2type(roomActivity, name);
            enterData.width = msg.getData().getFloat("WIDTH");
            enterData.length = msg.getData().getFloat("LENGTH");
            enterData.modelType = "house";
            enterData.load = "createRoom";
            enterData.is_save = true;
            enterData.type = "et.m.create";
            enterData.title = msg.getData().getString("TITLE");
            intent.putExtra("enterdata", enterData);

            roomActivity.startActivity(intent);

            break;
        case 2:
            // The dialog text is the string form of msg.obj.
            String meg = msg.obj.toString();
            DialogFactory.showConfirmDialog(roomActivity.context, "创建单间", meg,
                    new CreateRoomOkListener(this), new CreateRoomCancelListener(this));
        }
    }
}
