/*
 * Asks the user to confirm clearing a conversation's chat history. The OK listener stops audio and
 * calls startClearTask, which runs a DeleteChatTask whose start and result go to
 * ClearChatTaskCallback. That callback uses showProgress together with the shared handler,
 * progressDialog and task fields.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.model.MessageInfo;

public class ClearChatDialog extends AlertDialog.Builder
{
    private final String title = "清空聊天记录";
    private final String message = "确认清空聊天记录吗?";

    ApiTask task;
    protected Handler handler;
    MessageInfo conversation;
    private Context context;
    protected ProgressDialog progressDialog;

    public ClearChatDialog(Context context, MessageInfo conversation, Handler handler)
    {
        super(context);
        this.context = context;
        this.conversation = conversation;

        setTitle(title);
        setMessage(message);
        this.handler = handler;
        setButtons();
    }

    final void startClearTask()
    {
        // Only one delete task runs at a time; a second tap while one is running does nothing.
        if (task == null || task.getStatus() != AsyncTask.Status.RUNNING)
        {
            task = new DeleteChatTask(this);
            task.setListener(callback);
            TaskParams params = new TaskParams();
            task.execute(params);
        }
    }

    /**
     * This is a field initializer, so it exists before the constructor body wires the buttons and
     * before any task starts.
     */
    protected TaskListener callback = new ClearChatTaskCallback(this) ;

    public void setButtons()
    {
        setPositiveButton( "确定", new ClearChatOkListener(this));
        setNegativeButton("取消", new ClearChatCancelListener(this));
    }

    protected void showProgress(String title, String message)
    {
        progressDialog = ProgressDialog.show(context, title, message, true);
    }

}
