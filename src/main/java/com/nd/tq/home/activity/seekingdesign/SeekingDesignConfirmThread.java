/*
 * Sends the confirm screen's requireScheme off the UI thread, using updateScheme when isModify is
 * set and submitRequire otherwise. The outcome goes back through the activity's handler.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class SeekingDesignConfirmThread extends Thread {
    final SeekingDesignConfirmActivity activity;

    SeekingDesignConfirmThread(SeekingDesignConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        ApiResult result;
        if (activity.isModify) {
            result = DesignApi.getInstance().updateScheme(activity.requireScheme);
        } else {
            result = DesignApi.getInstance().submitRequire(activity.requireScheme);
        }
        // Code 200 with status 0 sends 200, status 40001 posts the duplicate task, and any other
        // status except -1 sends 404. Status -1 sends nothing.
        if (result.getCode() == 200 && result.getStatus() == 0) {
            activity.handler.sendEmptyMessage(200);
        } else if(result.getStatus()==40001){
            activity.handler.post(new SeekingDesignConfirmDuplicateTask(this));
        }else if(result.getStatus()!=-1){
            activity.handler.sendEmptyMessage(404);
        }

    }
}
