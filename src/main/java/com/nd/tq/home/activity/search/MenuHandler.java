/*
 * Each message widens container by 10 pixels and gives listView the rest of twice halfScreenWidth.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
    
    final MenuGroupActivity activity;
    
    MenuHandler(MenuGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int width = activity.container.getLayoutParams().width;
        activity.container.getLayoutParams().width = (width + 10);
        // Example: halfScreenWidth 360 and width 100 give container 110 and list 720-110=610.
        activity.listView.getLayoutParams().width = 2 * activity.halfScreenWidth - width - 10;
    }

}
