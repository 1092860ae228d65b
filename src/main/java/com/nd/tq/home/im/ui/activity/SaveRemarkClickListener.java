/*
 * On click, reads and trims the remark input. If it is empty, it shows a toast; otherwise it
 * starts the shop task with shopId and the remark, sets itemCount to 1 and hides the middle panel.
 */
package com.nd.tq.home.im.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.tq.home.im.codec.ToastUtil;

class SaveRemarkClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    SaveRemarkClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        String extraTemp = activity.inputView.getText().toString();
        // Trimming first means input of only spaces, such as "   ", becomes "" and is rejected as
        // empty.
        activity.extraValue = extraTemp.trim();
        if (TextUtils.isEmpty(activity.extraValue) ||activity.extraValue == null) {
        	ToastUtil.showToastText(activity.hostContext, "备注不能为空！");
        } else {
        	activity.startShopTask(activity.shopId, activity.extraValue);
        	activity.itemCount = 1;
        	activity.middleLayout.setVisibility(View.GONE);
        }
    }
}
