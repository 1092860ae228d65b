/*
 * Applies a delete result on the activity's handler thread. Status 0 removes the photo from the
 * current scheme and reloads the activity's albums from it. The pager is then either refreshed or,
 * when no photos remain, message 1 is sent so the activity leaves. Any other status only shows a
 * busy toast.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.CloudRenderBean;

class DeleteResultRunnable implements Runnable {
    private final ApiResult    result;
    private final CloudRenderBean   bean;
    final DeleteRenderThread thread;

    DeleteResultRunnable(DeleteRenderThread thread, ApiResult result, CloudRenderBean bean) {
        this.thread = thread;
        this.result = result;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (result.getStatus() == 0) {
            C3DHomeShowActivity.gAppContext.mEnterparam.scheme.deleteCloudRender(bean);
            thread.pagerView.activity.albums = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderAlbum();
            if (thread.pagerView.activity.albums.size() > 0) {
                // The adapter reports POSITION_NONE for every page, so this rebuilds all pages
                // against the new list. showPosition then matches the indicator and cover button
                // to the item the pager now shows.
                thread.pagerView.pagerAdapter.notifyDataSetChanged();
                thread.pagerView.showPosition(thread.pagerView.viewPager.getCurrentItem());
            } else {
                thread.pagerView.activity.handler.sendEmptyMessage(1);
            }
            // Runs even when the album has become empty. The cover is set to whatever
            // getCloudRenderCover returns for the remaining photos, and the scheme is stored back
            // in SchemeManager marked dirty.
            C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setCover(C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderCover());
            SchemeManager.getInstance().replaceScheme(C3DHomeShowActivity.gAppContext.mEnterparam.scheme);
            SchemeManager.getInstance().setDirty(true);
            thread.pagerView.activity.showToast("照片已删除");
        } else {
            thread.pagerView.activity.showToast("服务器忙，请稍后重试");
        }
    }
}
