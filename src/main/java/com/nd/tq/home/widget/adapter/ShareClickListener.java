/*
 * Shares the tapped card's SchemeBean through ShareUtils as a Scheme share, passing false and two
 * nulls for the remaining options.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

class ShareClickListener implements View.OnClickListener {
    final FeellingAdapter adapter;
    private final SchemeBean bean;

    ShareClickListener(FeellingAdapter adapter, SchemeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.share(adapter.context, ShareType.Scheme, bean, false, null, null);
    }
}
