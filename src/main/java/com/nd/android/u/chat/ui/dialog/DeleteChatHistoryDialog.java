/*
 * Shows a confirmation dialog that, on confirm, clears the stored chat history with one contact or
 * group in the background. The positive button stops audio playback and starts
 * DeleteChatRecordTask. The task listener shows a progress dialog before the work. On an OK result
 * it posts a message to the caller's handler and clears the chat screen's static detail list. The
 * progress dialog and task fields are shared by the button handler, the listener and onBegin.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.audio.AudioPlayer;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.LastMessageCache;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;

/**
 * 清空聊天记录
 */
public class DeleteChatHistoryDialog extends AlertDialog.Builder {
    protected static final String TAG = "ExportChatDialog";
    private final String title = "清空聊天记录";
    private final String message = "确认清空聊天记录吗?";
    private Context mContext;
    protected Handler mHandler;
    protected ProgressDialog m_dialog;
    private Contact mContact;
    /**
     * Kept so that confirming again while a deletion is still running does not start a second one.
     */
    private GenericTask deleteChatRecordTask;

    public DeleteChatHistoryDialog(Context context, Contact contact, Handler notifyHandler) {
        super(context);

        this.mContext = context;
        this.mContact = contact;
        setTitle(title);
        setMessage(message);
        this.mHandler = notifyHandler;

        initEvent();
    }

    public void initEvent() {
        this.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AudioPlayer.getInstance().stopPlay();
                deleteChatRecord();
                // The confirmation dialog closes at once; the task shows its own progress dialog
                // while it runs.
                dialog.dismiss();
            }
        });
        this.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void deleteChatRecord() {
        // A new task is created for each run, because an AsyncTask instance can be executed only
        // once. Only a running task blocks a new start; a finished task is replaced.
        if (deleteChatRecordTask == null || deleteChatRecordTask.getStatus() != AsyncTask.Status.RUNNING) {
            deleteChatRecordTask = new DeleteChatRecordTask();
            deleteChatRecordTask.setListener(deleteChatRecordTaskListener);
            // The params are empty, because the task reads the contact from the dialog's field.
            TaskParams params = new TaskParams();
            deleteChatRecordTask.execute(params);
        }
    }

    protected TaskListener deleteChatRecordTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {
            // Shows an indeterminate progress dialog with an empty title; onPostExecute dismisses
            // it whatever the result.
            onBegin("", "正在删除聊天记录,请稍候..");
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result == TaskResult.OK) {

                if (mHandler != null) {
                    // The message carries only default fields, so the receiving handler cannot
                    // tell it apart by its content.
                    Message msg = mHandler.obtainMessage();
                    mHandler.sendMessage(msg);
                }
                
                // Empties the static list held by ChatActivity, if one exists, so that the
                // in-memory messages match the deleted records.
                if (ChatActivity.detailList != null) {
                	ChatActivity.detailList.clear();
				}

            }
            if (m_dialog != null) {
                m_dialog.dismiss();
            }

            if (deleteChatRecordTask != null && deleteChatRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
                deleteChatRecordTask.cancel(true);
            }
        }
    };

    /**
     * 删除会话会天记录
     */
    protected class DeleteChatRecordTask extends GenericTask {

        @Override
        protected TaskResult _doInBackground(TaskParams... params) {
            // Type 0 deletes by the contact's friend id. Any other type deletes by the group id
            // written as a decimal string key, together with the current user id.
            if (mContact.getType() == 0) {
                ChatDaoFactory.getInstance().getChatRecordDao()
                        .deleteChatRecordByUid(ChatConfiguration.mUid, mContact.getFid());
            } else {
                ChatDaoFactory.getInstance().getChatGroupRecordDao()
                        .deleteChatRecordByGroupKey("" + mContact.getGid(), ChatConfiguration.mUid);
            }
            if(mContact != null){
            	// Also sets the cached last message to null and removes the contact from the
            	// recent-contact store.
            	LastMessageCache.getInstance().putMessage(mContact, null);
            	ChatDaoFactory.getInstance().getRcentContactDao().deleteRcentContact(mContact);
            }
            // No DAO result is checked, so the method returns OK whenever it finishes without
            // throwing.
            return TaskResult.OK;
        }
    }

    
    protected void onBegin(String title, String message) {
        // Stores the dialog so that onPostExecute can dismiss it; the final true argument makes it
        // indeterminate.
        m_dialog = ProgressDialog.show(mContext, title, message, true);
    }
}
