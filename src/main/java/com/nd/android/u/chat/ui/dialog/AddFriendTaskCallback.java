/*
 * Receives the add-friend task's result and forwards it, with the friend id, to the activity
 * tracker's listener. It then closes the progress dialog if one is set, and cancels the dialog's
 * task if it still reports running.
 */
package com.nd.android.u.chat.ui.dialog;

import android.os.AsyncTask;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.android.u.chat.manager.contact.ActivityTracker;

class AddFriendTaskCallback extends BaseTaskListener {
   final AddFriendConfirmDialog addFriendConfirmDialog;

   AddFriendTaskCallback(AddFriendConfirmDialog addFriendConfirmDialog) {
       this.addFriendConfirmDialog = addFriendConfirmDialog;
   }

   @Override
   public void onTaskResult(ApiTask task, ResultCode code)
   {

       // The code is forwarded whether or not it is OK; with no listener the result is dropped.
       if (ActivityTracker.getInstance().getListener() != null)
       {
           ActivityTracker.getInstance().getListener().onAddFriendResult(
        		   addFriendConfirmDialog.context,
                   code, addFriendConfirmDialog.friendId);
       }


       if (addFriendConfirmDialog.progressDialog != null)
           addFriendConfirmDialog.progressDialog.dismiss();
       // cancel(true) is called only while the status is still RUNNING, so a finished task is left
       // alone.
       if (addFriendConfirmDialog.addTask != null
               && addFriendConfirmDialog.addTask.getStatus() == AsyncTask.Status.RUNNING)
           addFriendConfirmDialog.addTask.cancel(true);
   }
}
