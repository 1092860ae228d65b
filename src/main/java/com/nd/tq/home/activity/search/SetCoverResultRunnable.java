/*
 * Applies a set-cover result on the activity's handler thread. Status 0 makes the photo the
 * current scheme's cover, refreshes the cover button for the page now shown, stores the scheme
 * back in SchemeManager marked dirty and confirms with a toast. Any other status only shows a busy
 * toast, so the local scheme changes only after the server reports success.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.CloudRenderBean;

class SetCoverResultRunnable implements Runnable {
    private final CloudRenderBean bean;
    final SetCoverThread    thread;
    private final ApiResult       result;

    SetCoverResultRunnable(SetCoverThread thread, ApiResult result, CloudRenderBean bean) {
        this.thread = thread;
        this.result = result;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (result.getStatus() == 0) {
            C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setCover(bean);
            thread.pagerView.showPosition(thread.pagerView.viewPager.getCurrentItem());
            SchemeManager.getInstance().replaceScheme(C3DHomeShowActivity.gAppContext.mEnterparam.scheme);
            SchemeManager.getInstance().setDirty(true);
            thread.pagerView.activity.showToast("照片已设置为封面");
        } else {
            thread.pagerView.activity.showToast("服务器忙，请稍后重试");
        }
    }
}
