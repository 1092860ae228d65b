/*
 * Adds or removes an inspiration favourite on a worker thread. Mode -1 calls
 * refreshInspirationsByType and reports what 6, and any other mode calls getInspirationsByType and
 * reports what 5. These match DiggFavHandler's remove and add cases, where status 0 means success.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

/**
 * 收藏/取消收藏请求线程
 */
class FavToggleThread2 extends Thread {

    final InspirationFragment fragment;
    private final int mode;
    private final String guid;

    FavToggleThread2(InspirationFragment fragment, int type , String favGuid ){
        this.fragment = fragment;
        mode = type;
        guid = favGuid;
    }

    @Override
    public void run() {
        super.run();
        if (mode == -1) {// 取消收藏
            ApiResult apiResult = InspirationApi.getInstance().refreshInspirationsByType(guid);
            int code = apiResult.getStatus();
            fragment.sendCodeMessage(6, code);
        } else {// 加入收藏。
            ApiResult apiResult = InspirationApi.getInstance().getInspirationsByType(guid);
            int code = apiResult.getStatus();
            fragment.sendCodeMessage(5, code);
        }
    }
}
