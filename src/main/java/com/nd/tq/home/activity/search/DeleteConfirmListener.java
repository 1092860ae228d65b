/*
 * Confirm callback of the delete dialog. It takes the album entry at the pager's current position
 * field and, when that entry is not null, starts its deletion through the pager view.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.im.codec.DialogClickCallback;

class DeleteConfirmListener implements DialogClickCallback {
    final CloudAlbumPagerView pagerView;

    DeleteConfirmListener(CloudAlbumPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onClick(Dialog dialog) {
        CloudRenderBean bean = pagerView.activity.albums.get(pagerView.position);
        if (null != bean) {
            pagerView.deleteRender(bean);
        }
    }
}
