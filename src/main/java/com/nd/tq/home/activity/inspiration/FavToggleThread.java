/*
 * Calls the inspiration API for one design off the UI thread and posts the outcome to the
 * activity's handler as message 4. There, InspirationHandler updates the icon and the cached
 * favourite flag. A fav of -1 selects the refresh call and any other value selects the get call.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.api2.InspirationApi;

class FavToggleThread extends Thread {

    FavToggleThread(final InspirationNewActivity inspirationNewActivity, int fav, int position, int viewId) {
        super();
        host = inspirationNewActivity;
        this.fav = fav;
        this.position = position;
        this.viewId = viewId;
    }

    public void run() {
        super.run();

        int loadtype;
        if (fav == -1) {
            // The design is looked up by position in host.designs when the thread runs, so the
            // position must still be valid if the list has been reloaded since.
            loadtype = InspirationApi.getInstance().refreshInspirationsByType(
                    host.designs.get(position).getGuid()).getStatus();
        } else {
            loadtype = InspirationApi.getInstance().getInspirationsByType(
                    host.designs.get(position).getGuid()).getStatus();
        }

        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("fav", fav);
        bundle.putInt("viewId", viewId);
        bundle.putInt("position", position);
        bundle.putInt("errorcode", loadtype);
        // InspirationHandler treats what 4 as a favourite result and reads these four bundle keys
        // back.
        msg.what = 4;
        msg.setData(bundle);
        host.uiHandler.sendMessage(msg);

    }

    final InspirationNewActivity host;

    private final int position;

    private final int viewId;
    
    private final int fav;
}
