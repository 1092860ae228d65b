/*
 * Handles the detail screen's comment, like and favorite buttons by starting the matching request
 * on the activity, and for likes it swaps the icon at once, before any result arrives.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;
import android.widget.Button;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.NetworkUtils;

class DetailActionClickListener implements View.OnClickListener {
    final HomeStyleDetailActivity activity;

    DetailActionClickListener(HomeStyleDetailActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while inspiration is null; LoadDetailThread only sets it after a
        // successful detail load.
        if (activity.inspiration != null) {
            switch (v.getId()) {
                case R.id.submit_button:
                    // The keyboard is hidden before validation, so it closes even when the comment
                    // is rejected.
                    NetworkUtils.hideSoftInput(activity.context, activity.inputEdit);
                    // Only an exactly empty string is rejected; text made only of whitespace is
                    // still sent.
                    if (activity.inputEdit.getText().toString().equals("")) {
                        ToastUtil.showToastText(activity.context, "评论不能为空!");
                    } else {
                        activity.requestAction(activity.pageId, activity.inputEdit.getText().toString());
                    }
                    break;
                case R.id.digg_action_btn:
                    // The icon is flipped from the current isDigg state; on failure
                    // DetailResultHandler resets it from that same unchanged state.
                    if (activity.inspiration.isDigg()) {
                        activity.requestUndigg(activity.pageId);
                        activity.diggIcon.setImageResource(R.drawable.digg_black);
                    } else {
                        activity.requestDigg(activity.pageId);
                        activity.diggIcon.setImageResource(R.drawable.digg_action_red);
                    }
                    break;
                case R.id.favorite_action_btn:
                    // The choice between unfavorite and favorite follows isFav; the outcome comes
                    // back as message kind 5.
                    if (activity.inspiration.isFav()) {
                        activity.requestUnfavorite(activity.pageId);
                        ((Button) activity.findViewById(R.id.favorite_action_btn)).setBackgroundResource(R.drawable.favorite_icon_black);
                    } else {
                        activity.requestFavorite(activity.pageId);
                        ((Button) activity.findViewById(R.id.favorite_action_btn)).setBackgroundResource(R.drawable.favorite_icon_black);
                    }
                    break;
            }
        }

    }
}
