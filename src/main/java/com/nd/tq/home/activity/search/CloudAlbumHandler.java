/*
 * Switches the album activity between its screens on the main thread. Message 3 shows a new grid.
 * Message 4 shows a new pager opened at the position in arg1. Message 1 brings the 3D task to the
 * front and finishes the activity. Each switch builds a new view rather than reusing an earlier
 * one.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

class CloudAlbumHandler extends Handler {
    final CloundAlbumActivity activity;

    CloudAlbumHandler(CloundAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 3:
            activity.showView(new AlbumGridLayout(activity, activity.context));
            break;
        case 1:
            activity.bringC3DTaskToFront();
            activity.finish();
            break;
        case 4:
            int position = msg.arg1;
            activity.showView(new CloudAlbumPagerView(activity, activity.context, position));
            break;
        }
    }
}
