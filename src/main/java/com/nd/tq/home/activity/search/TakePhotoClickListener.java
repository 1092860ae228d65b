/*
 * Starts TakePhotosBySystemActivity, then finishes the ShowMatchActivity it holds, so the match
 * screen is not left beneath the photo screen.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

final class TakePhotoClickListener implements View.OnClickListener {
        final ShowMatchActivity activity;
        TakePhotoClickListener(ShowMatchActivity activity){
            this.activity = activity;
        }
        
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, TakePhotosBySystemActivity.class));
            activity.finish();
        }
    }
