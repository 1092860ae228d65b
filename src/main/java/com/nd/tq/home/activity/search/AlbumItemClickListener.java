/*
 * Turns a tap on a grid cell into message 4 on the activity's handler, with the tapped position in
 * arg1. The handler uses that position to open the pager view at that photo.
 */
package com.nd.tq.home.activity.search;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumGridLayout layout;

    AlbumItemClickListener(AlbumGridLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Message msg = layout.activity.handler.obtainMessage(4);
        msg.arg1 = arg2;
        layout.activity.handler.sendMessage(msg);
    }
}
