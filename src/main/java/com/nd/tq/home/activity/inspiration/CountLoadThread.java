/*
 * Sends a digg or undo-digg request on a worker thread and reports the server status back to the
 * fragment. The fragment's design picks the API: topics go through ActivityApi with the fragment's
 * topicId, and everything else goes through InspirationApi with the design itself. The result
 * comes back through sendCodeMessage as what 3 for mode -1 and as what 2 otherwise, which are the
 * codes DiggFavHandler treats as undo and apply.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

/**
 * 点赞/取消点赞请求线程
 */
class CountLoadThread extends Thread{

    final InspirationFragment fragment;
    /**
     * -1 selects the remove call in both branches, and any other value selects the add call.
     */
    private final int mode;

    CountLoadThread(InspirationFragment fragment, int type){
        this.fragment = fragment;
        mode = type;
    }

    @Override
    public void run() {
        super.run();
        if (fragment.design.isTopic()) {
            // 专题活动。
            if (-1 == mode){
                ApiResult apiResult = ActivityApi.getInstance().fetchActivityByKey(fragment.topicId);
                int status = apiResult.getStatus();
                fragment.sendCodeMessage(3 , status);
            } else {
                ApiResult apiResult = ActivityApi.getInstance().fetchActivity(fragment.topicId);
                int status = apiResult.getStatus();
                fragment.sendCodeMessage(2 , status);
            }
        } else {
            // 灵感.
            if (-1 == mode) {
                ApiResult apiResult = InspirationApi.getInstance().removeInspiration(fragment.design);
                int status = apiResult.getStatus();
                fragment.sendCodeMessage(3 , status);
            } else {
                ApiResult apiResult = InspirationApi.getInstance().fetchInspiration(fragment.design);
                int status = apiResult.getStatus();
                fragment.sendCodeMessage(2 , status);
            }
        }
    }
}
