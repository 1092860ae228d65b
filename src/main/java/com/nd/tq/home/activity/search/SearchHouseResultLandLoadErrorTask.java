/*
 * Posted when the landscape load gets code 200 with a status other than 0 or 50001. While position
 * is still 0, it sets position to 2 and reloads with the city-only query. After that, it shows a
 * load failure toast instead.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class SearchHouseResultLandLoadErrorTask implements Runnable {

    final SearchHouseResultLandLoadThread loadThread;

    SearchHouseResultLandLoadErrorTask(
            SearchHouseResultLandLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        this.loadThread.activity.dismissProgressDialog();
        if (this.loadThread.activity.position == 0) {
            this.loadThread.activity.position = 2;
            this.loadThread.activity.loadData(true);
        } else {
            Toast.makeText(this.loadThread.activity.activity, "获取户型列表失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
