/*
 * On a feeling card tap, shows a progress dialog, logs an analytics action and posts the card's
 * SchemeBean to the adapter's handler after 300 ms. Without a handler set through setHandler the
 * tap does nothing, and the message's what stays 0.
 */
package com.nd.tq.home.widget.adapter;

import android.os.Message;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;

class ContactClickListener implements View.OnClickListener {
    final FeellingAdapter adapter;
    private final SchemeBean bean;

    ContactClickListener(FeellingAdapter adapter, SchemeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler != null) {
            HomeApplication.showProgressDialog(adapter.context, adapter.context.getResources().getString(R.string.operation_add_groups_info));
            Analytics.logAction("12201001000", "");
            Message msg = new Message();
            msg.obj = bean;
            adapter.handler.sendMessageDelayed(msg, 300);
        }
    }
}
