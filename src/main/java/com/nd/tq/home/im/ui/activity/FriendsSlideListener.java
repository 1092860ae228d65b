/*
 * Keeps at most one row open. When a row reports state 2, any other row already open is shrunk,
 * and the new row becomes the adapter's selectedSlideView. Other states leave the selection
 * unchanged.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;

class FriendsSlideListener implements ViewActionListener {

    final FriendsAdapter2 adapter;

    FriendsSlideListener(FriendsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
        public void onItemAction(View v, int state) {
            if (state == 2) {
                if (adapter.selectedSlideView != null && adapter.selectedSlideView != v) {
                    adapter.selectedSlideView.shrink();
                }
                // The cast requires that the reporting view be a SlideView.
                adapter.selectedSlideView = (SlideView) v;
            }
        }
}
