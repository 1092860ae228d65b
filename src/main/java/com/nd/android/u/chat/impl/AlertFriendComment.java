/*
 * Sends a new remark for one friend to the server in the background and, on success, copies it
 * into the local user cache and database. A caller builds the object with the friend id, the text
 * and an optional Handler, then calls alertName. That starts an AlterNameTask whose listener shows
 * a progress dialog before the request and dismisses it afterwards. The task and the listener both
 * read fid and comment from the enclosing instance rather than from TaskParams.
 */
package com.nd.android.u.chat.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.utils.ToastUtils;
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
import com.nd.android.u.uap.manager.ComFactory;

import org.json.JSONException;

class AlertFriendComment
{

    private long fid;

    String comment;

    private ProgressDialog m_dialog;

    private Handler handler;

    private Context context;

    public AlertFriendComment( Context context, long fid, String comment,
            Handler handler )
    {
        this.fid = fid;
        this.handler = handler;
        this.context = context;
        this.comment = comment;
    }

    /**
     * A new task starts only when none exists or the previous one is no longer RUNNING, so
     * repeated calls while a request is in flight are ignored. The TaskParams passed in carries no
     * data.
     */
    public void alertName()
    {

        if ( mAlterNameTask == null
                || mAlterNameTask.getStatus() != AsyncTask.Status.RUNNING )
        {
            mAlterNameTask = new AlterNameTask( );
            mAlterNameTask.setListener( mAlterNameTaskListener );
            TaskParams params = new TaskParams( );
            mAlterNameTask.execute( params );
        }

    }

    private GenericTask mAlterNameTask;

    /**
     * Keeps the indeterminate dialog in m_dialog so onPostExecute can dismiss it; context must be
     * able to host a dialog.
     */
    protected void onBegin( String title, String runInfo )
    {
        m_dialog = ProgressDialog.show( context, title, runInfo, true );
    }

    protected TaskListener mAlterNameTaskListener = new TaskAdapter( ) {
        @Override
        public void onPreExecute( GenericTask task )
        {
            AlertFriendComment.this.onBegin( "修改备注", "修改备注中，请稍候.." );
        }

        @Override
        public void onPostExecute( GenericTask task, TaskResult result )
        {
            if ( m_dialog != null )
                m_dialog.dismiss( );
            // On success the text goes into both comment and remark of the cached User, the cache
            // entry is replaced and the record is persisted. If the friend is not cached, nothing
            // local changes and the Handler gets no message.
            if ( result == TaskResult.OK )
            {
                User user = UserCacheManager.getInstance( ).getUser(
                        AlertFriendComment.this.fid );
                if ( user == null )
                    return;

                user.setComment( AlertFriendComment.this.comment );
                user.setRemark( AlertFriendComment.this.comment );
                UserCacheManager.getInstance( ).putCache(
                        AlertFriendComment.this.fid, user );
                DaoFactory.getInstance( ).getUserInfoDAO( ).insertUserInfo(
                        user );

                if ( handler != null )
                {
                    // A message with what 0 tells the caller's Handler that the remark was saved
                    // locally.
                    Message message = new Message( );
                    message.what = 0;
                    handler.sendMessage( message );
                }

            }
            else
            {
                ToastUtils.display( context, "修改失败" );
            }

            if ( mAlterNameTask != null
                    && mAlterNameTask.getStatus( ) == AsyncTask.Status.RUNNING )
            {

                mAlterNameTask.cancel( true );
            }
        }

    };

    private class AlterNameTask extends GenericTask
    {

        @Override
        protected TaskResult _doInBackground( TaskParams... params )
        {

            // Only HttpException and JSONException become FAILED; for an HTTP error the status
            // code is stored as text in the inherited message field.
            try
            {

                ComFactory.getInstance( ).getFriendCom( ).updateFriendRemark(
                        GlobalVariable.getInstance( ).getUid( ), fid, comment );

            }
            catch ( HttpException e )
            {
                e.printStackTrace( );
                message = e.getStatusCode( ) + "";
                return TaskResult.FAILED;
            }
            catch ( JSONException e )
            {
                e.printStackTrace( );
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }
    }
}
