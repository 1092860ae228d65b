package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.application.HomeApplication;

/**
 * Handles operation messages for a NoticeDialog; code 1 carries an operationType that decides
 * between closing the dialog and opening SeekingDesignActivity.
 */
class OperationNoticeHandler extends Handler {
    final NoticeDialog dialog;

    OperationNoticeHandler(NoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Messages are handled in dispatchMessage itself, so the base routing to a message callback or
     * to handleMessage does not run.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // A missing operationType reads as -1, which matches neither branch, so the message
            // does nothing.
            int operationType = msg.getData().getInt("operationType", -1);
            msg.getData().getString("noticeId");
            if (operationType == 0) {
                dialog.startLoadThread();
                dialog.dismiss();
            } else if (operationType == 1) {

                // Outside debug mode the dialog stays open and only a toast saying the design
                // request event has ended is shown.
                if(HomeApplication.debugMode){
                    dialog.startLoadThread();
                    dialog.dismiss();
                    Intent intent = new Intent(dialog.context,
                            SeekingDesignActivity.class);
                    dialog.context.startActivity(intent);
                }else{
                    ToastUtil.show(dialog.context,"本期求设计活动已结束");
                }
            }
            break;
        }
    }
}
