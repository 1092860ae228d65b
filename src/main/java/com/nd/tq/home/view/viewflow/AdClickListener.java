/*
 * Click listener that the pager adapter attaches to each ad image; it keeps the owning banner and
 * that ad's target address.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

/**
 * OnClickListener implement
 */
class AdClickListener implements View.OnClickListener {
    final BannerView host;
    String url = null;

    /**
     * @param targetUrl
     *            广告页的跳转地址
     */
    AdClickListener(BannerView bannerView, String targetUrl) {
        host = bannerView;
        url = targetUrl;
    }

    @Override
    public void onClick(View v) {
        // 点击广告不做处理
    }
}
