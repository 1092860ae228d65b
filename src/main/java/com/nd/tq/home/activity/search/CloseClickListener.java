/*
 * Click handler bound to one ShowMatchActivity; any click on the view it is set on finishes that
 * activity.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
        final ShowMatchActivity activity;
        CloseClickListener(ShowMatchActivity activity){
            this.activity = activity;
        }
        
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
