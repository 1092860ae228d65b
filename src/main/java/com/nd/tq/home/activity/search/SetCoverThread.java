/*
 * Background step of setting an album cover. It sends the current scheme's guid, the current
 * user's uid as a string and the photo's album URL to SchemeApi. It then posts the result and the
 * photo to the activity's handler as a SetCoverResultRunnable, which makes all local updates.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeApi;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.im.GlobalVariable;

class SetCoverThread extends Thread {
    private final CloudRenderBean bean;
    final CloudAlbumPagerView    pagerView;

    SetCoverThread(CloudAlbumPagerView pagerView, CloudRenderBean bean) {
        this.pagerView = pagerView;
        this.bean = bean;
    }

    @Override
    public void run() {

        long uid = GlobalVariable.getInstance().getCurrentUser().getUid();

        ApiResult result = SchemeApi.getInstance().deleteScheme(C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getGuid(),
                uid + "", bean.getAlbum());
        pagerView.activity.handler.post(new SetCoverResultRunnable(this, result, bean));
    }
}
