/*
 * Auto-scroll loop that turns the banner pager one page in scrollDirection every five seconds
 * unless BannerView.disabled is set; each message reposts itself, so a single initial post keeps
 * it running.
 */
package com.nd.tq.home.view.viewflow;

import android.os.Handler;
import android.os.Message;

import com.nd.android.core.logging.Logger;

class AutoScrollHandler2 extends Handler {
    final BannerView host;

    AutoScrollHandler2(BannerView bannerView) {
        host = bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
    	// 如果不是触摸状态，则广告轮询
		if (!BannerView.disabled) {
			int cur = host.viewPager.getCurrentItem() ;
	    	host.viewPager.setCurrentItem(cur + host.scrollDirection);
	    	Logger.verbose("AdViewFilpper", "轮询到新的位置：" + host.viewPager.getCurrentItem());
		}
		sendMessageDelayed(host.autoScrollHandler.obtainMessage(0),
				5000L);

    }
}
