/*
 * Background thread that fetches a list through DesignApi.fetchDoingList(0, 0) and hands the
 * outcome to the status fragment by posting one of four runnables to the activity handler. Only
 * the first list entry is kept. It is stored in the fragment's scheme field before
 * ShowSchemeRunnable is posted, so that runnable can read it.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.RequireSchemeBean;

import java.util.List;

class LoadSchemeThread extends Thread {
    final SeekingDesignStatusFragment fragment;

    LoadSchemeThread(SeekingDesignStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DesignApi.getInstance().preloadKeyNames();
        ApiResult result = DesignApi.getInstance().fetchDoingList(0, 0);
        // A code other than 200 posts ShowRequestFailedRunnable. A nonzero status with code 200
        // posts ShowErrorRunnable, which carries the result for its message.
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                List<RequireSchemeBean> list = (List) result.getData();
                if (list == null || list.isEmpty()) { // 空白
                	fragment.activity.handler.post(new ShowEmptyRunnable(this));
                } else { // 显示
                    fragment.scheme = (RequireSchemeBean) list.get(0);
                    fragment.activity.handler.post(new ShowSchemeRunnable(this));
                }
            } else { // 失败
            	fragment.activity.handler.post(new ShowErrorRunnable(this,result));
            }
        } else { // 失败
        	fragment.activity.handler.post(new ShowRequestFailedRunnable(this));
        }
    }
}
