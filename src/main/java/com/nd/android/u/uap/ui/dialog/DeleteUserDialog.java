/*
 * Builds a confirmation dialog for removing one friend, identified by fid and named by username in
 * the message. Confirm starts DeleteFriendTask, which calls the friend service with the current
 * account uid and fid. For JSON or HTTP errors the task reports FAILED with a code in message. On
 * OK the listener updates the friend groups, the stored user info and recent contacts, then
 * finishes the hosting Activity; on any other result it shows a failure toast. A progress dialog
 * covers the request from start to end.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.yqcz.R;

import org.json.JSONException;

public class DeleteUserDialog extends AlertDialog.Builder {

    private int oldGid;
    private long fid;
    private Context context;
    private String username;
    /**
     * context must be an Activity, because a successful delete casts it and calls finish().
     */
    public DeleteUserDialog(Context context,int oldGid,long fid,String username) {
        super(context);

        this.context = context;
        this.fid = fid;
        this.oldGid = oldGid;
        this.username = username;

        setDisplay();
        setListener();
        setTitle("删除好友");
    }

    public void setDisplay() {
        setMessage("确认删除好友\" " + username + " \".");
    }

    public void setListener() {
        setNegativeButton(
                context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        setPositiveButton(
                context.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteFriend();
                        dialog.dismiss();
                    }
                });

    }

    protected GenericTask mDeleteFriendTask;
    protected TaskListener mDeleteFriendTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {
            onBegin(context.getResources().getString(
                    R.string.delete_friend),
                    context.getResources().getString(R.string.wait));
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Closed first, so it is gone before either branch runs.
            if (m_dialog != null) {
                m_dialog.dismiss();
            }
            if (result == TaskResult.OK) {
                // 删除成功后更新好友分组、本地用户信息和最近联系人
                GlobalVariable.getInstance().getFriendGroups().deleteFriend(fid);
                // The cache may not hold fid; in that case the database update is skipped.
                User user = UserCacheManager.getInstance().getUser(fid);
                if (null != user)
                {
                    DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(user);
                }

                RecentContacts.getInstance().removeRecentContactByFid(fid);
                ((Activity) context).finish();

            } else {
                ToastUtils.display(context,
                        "删除失败");
            }

        }
    };

    protected void doDeleteFriend() {
        // A second confirm while the task is RUNNING starts nothing.
        if (mDeleteFriendTask == null
                || mDeleteFriendTask.getStatus() != AsyncTask.Status.RUNNING) {
            mDeleteFriendTask = new DeleteFriendTask();
            mDeleteFriendTask.setListener(mDeleteFriendTaskListener);
            TaskParams params = new TaskParams();
            mDeleteFriendTask.execute(params);
        }
    }

    protected class DeleteFriendTask extends GenericTask {

        @Override
        protected TaskResult _doInBackground(TaskParams... params) {

            try {
                // The current account uid is unboxed with longValue(), so it must be non-null
                // here.
                ComFactory.getInstance().getFriendCom().deleteFriend(GlobalVariable.getInstance().getUid().longValue(), fid);

            } catch (JSONException e) {
                e.printStackTrace();
                // JSON errors report -1 as the message, while HTTP errors report their status
                // code.
                message = "-1";
                return TaskResult.FAILED;
            } catch (HttpAuthException e) {
                // An auth error keeps its status code in message and reports FAILED, so no local
                // cleanup or finish() runs.
                e.printStackTrace();
                message = e.getStatusCode() + "";
                return TaskResult.FAILED;
            } catch (HttpException e) {
                e.printStackTrace();
                message = e.getStatusCode() + "";
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }

    }

    /**
     * Created through onBegin in onPreExecute and dismissed at the start of onPostExecute.
     */
    private ProgressDialog m_dialog;
    protected void onBegin(String title, String msg) {
        m_dialog = ProgressDialog.show(context, title, msg, true);
    }
}
