/*
 * Background step of deleting an album photo. It sends the current scheme's guid, the current
 * user's uid as a string and the photo's album URL to SchemeApi. It then posts the result and the
 * photo to the activity's handler as a DeleteResultRunnable, so all view and scheme updates happen
 * on that handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeApi;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.im.GlobalVariable;

class DeleteRenderThread extends Thread {
    final CloudAlbumPagerView pagerView;
    private final CloudRenderBean     bean;

    DeleteRenderThread(CloudAlbumPagerView pagerViewet, CloudRenderBean bea) {
        this.pagerView = pagerViewet;
        this.bean = bea;
    }

    @Override
    public void run() {
        long uid = GlobalVariable.getInstance().getCurrentUser().getUid();
        ApiResult result = SchemeApi.getInstance().loadSchemes(C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getGuid(),
                uid + "", bean.getAlbum());
        pagerView.activity.handler.post(new DeleteResultRunnable(this, result, bean));
    }
}
