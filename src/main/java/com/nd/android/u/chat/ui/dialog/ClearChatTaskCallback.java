/*
 * Shows a spinner when the delete task starts. When the task ends with OK, it notifies the
 * dialog's handler and clears ChatBaseActivity's shared chatHistory. In every case it then closes
 * the spinner and cancels the task if it still runs.
 */
package com.nd.android.u.chat.ui.dialog;

import android.os.AsyncTask;
import android.os.Message;

import com.nd.android.chat.ui.ChatBaseActivity;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class ClearChatTaskCallback extends BaseTaskListener {
    final ClearChatDialog clearChatDialog;

    ClearChatTaskCallback(ClearChatDialog clearChatDialog) {
        this.clearChatDialog = clearChatDialog;
    }


    @Override
    public void onTaskStart(ApiTask task) {
        clearChatDialog.showProgress("", "正在删除聊天记录,请稍候..");
    }

    @Override
    public void onTaskResult(ApiTask task, ResultCode code)
    {
        // Results other than OK skip the handler and keep the history, but the spinner is still
        // closed below.
        if (code == ResultCode.OK)
        {
            if(clearChatDialog.handler !=null){
                Message msg = clearChatDialog.handler.obtainMessage();
                clearChatDialog.handler.sendMessage(msg);
            }
            if(ChatBaseActivity.chatHistory!=null){
                ChatBaseActivity.chatHistory.clear();
            }
        }

        // progressDialog was set by showProgress in onTaskStart.
        if (clearChatDialog.progressDialog != null)
            clearChatDialog.progressDialog.dismiss();
        if (clearChatDialog.task != null
                && clearChatDialog.task.getStatus() == AsyncTask.Status.RUNNING)
            clearChatDialog.task.cancel(true);
    }
}
