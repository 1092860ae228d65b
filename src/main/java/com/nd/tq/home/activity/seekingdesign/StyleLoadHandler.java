/*
 * Finishes a style-list load on the fragment's handler. Message 1 either reports a failure or
 * opens the style picker; any other message is ignored.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.KeyName;

class StyleLoadHandler extends Handler {
    final HouseTypeFragment page;

    StyleLoadHandler(HouseTypeFragment page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The list is still missing, so the load failed: show a toast and open no dialog.
            if (KeyName.getStyle() == null) {
                ToastUtil.showToast(page.getActivity(),
                        R.string.seeking_design_load_style__fail);
                return;
            }

            // Only when no picker exists yet. If the user already opened one, the message does
            // nothing.
            if (page.styleDialog == null) {
                // 填充风格并弹出对话框
                page.createStyleDialog();
                page.styleDialog.show();
            }
            break;
        }
    }
}
