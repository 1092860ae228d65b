/*
 * Click listener for an ad page's hint badge; it shows a toast with the msg_doc_from_ads string,
 * using the banner's context reached through the adapter.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class HintClickListener implements View.OnClickListener {
    final AdPagerAdapter pagerAdapter;

    HintClickListener(AdPagerAdapter adPagerAdapter) {
        pagerAdapter = adPagerAdapter;
    }

    @Override
    public void onClick(View v) {
		ToastUtil.showToastText(pagerAdapter.host.context, pagerAdapter.host.context
				.getString(R.string.msg_doc_from_ads));
    }
}
