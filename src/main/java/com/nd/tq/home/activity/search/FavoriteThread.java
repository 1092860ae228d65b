/*
 * Background thread that sends the shown shape's guid through ShapeApi.loadShapesByTag and posts
 * the returned status to the activity's handler, where FavoriteResultTask updates the screen.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ShapeApi;

class FavoriteThread extends Thread {
    final SearchHouseResultDetailActivity activity;

    FavoriteThread(SearchHouseResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = ShapeApi.getInstance().loadShapesByTag(this.activity.shape.getGuid()).getStatus();
        this.activity.handler.post(new FavoriteResultTask(this, status));
    }
}
