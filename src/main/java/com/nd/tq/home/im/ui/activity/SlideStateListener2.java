/*
 * Keeps one verification row slid open at a time. When a SlideView reports state 2, the previously
 * selected view is closed if it differs from the reporting view, and the reporting view becomes
 * the adapter's selectedSlideView. Other states are ignored.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;

class SlideStateListener2 implements ViewActionListener {
    final VerificationAdapter adapter;

    SlideStateListener2(VerificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemAction(View slideView, int state) {
        if (state == 2) {
            if (adapter.selectedSlideView != null && adapter.selectedSlideView != slideView) {
                adapter.selectedSlideView.close();
            }
            adapter.selectedSlideView = (SlideView) slideView;
        }
    }
}
