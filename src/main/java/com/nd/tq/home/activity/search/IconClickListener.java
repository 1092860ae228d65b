/*
 * Handles taps on MainMenuActivity's menu icons, chosen by view id. The more icon opens
 * QuickToolsActivity. The back and forward buttons first collapse menuLayout and reset
 * moreButton's icon, then open TakePhotosBySystemActivity or the barcode CaptureActivity. Each
 * branch logs its own analytics action before starting the activity.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.zxing.CaptureActivity;

/**
 * 菜单项点击监听器
 */
class IconClickListener implements View.OnClickListener {

    final MainMenuActivity activity;

	IconClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inspiration_more_icon:
                Analytics.logAction("12100005000", "");
                activity.startActivity(new Intent(activity, QuickToolsActivity.class));

                break;
            // The menu is hidden only in this branch and the next one. The more-icon branch leaves
            // it as it is.
            case R.id.back_button:
                activity.menuLayout.setVisibility(View.GONE);
    			activity.moreButton.setImageResource(R.drawable.ic_enter_more);
                Analytics.logAction("12100006000", "");
                // Any exception from startActivity is caught and dropped. The menu is already
                // closed by then, and nothing else happens.
                try {
                    activity.startActivity(new Intent(activity, TakePhotosBySystemActivity.class));
                } catch (Exception e) {
                }
    
                break;
            case R.id.forward_button:
                activity.menuLayout.setVisibility(View.GONE);
    			activity.moreButton.setImageResource(R.drawable.ic_enter_more);
                Analytics.logAction("12100007000", "");
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivity(intent);
    
                break;
        }
    }

}
