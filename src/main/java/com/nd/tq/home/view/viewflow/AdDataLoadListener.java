/*
 * Syncs a banner with a newly loaded ad list: a changed list replaces the banner's ads and redraws
 * them, and an empty result hides the ad area.
 */
package com.nd.tq.home.view.viewflow;

import java.util.List;

import android.view.View;

import com.nd.tq.home.listener.AdListListener;

class AdDataLoadListener implements AdListListener {
    final BannerView host;

    AdDataLoadListener(BannerView bannerView) {
        host = bannerView;
    }

    @Override
    public void onAdsLoaded(List adBeanList) {
    	// equals compares list contents, so an identical reload skips the clear and redraw.
    	if (adBeanList != null && !adBeanList.equals(host.ads)) {
    		host.ads.clear();
    		host.ads.addAll(adBeanList);
    		host.showAds();
    	}
    	
    	if (host.rootView != null && 
    			(adBeanList == null || adBeanList.isEmpty())) {
    		// 当列表为空时，隐藏广告位
    		host.pageContainer.setVisibility(View.GONE);
    		
    	}
    }
}
