/*
 * Asks the activity tracker's listener to add the dialog's friend and returns that listener's
 * result code as the task result.
 */
package com.nd.android.u.chat.ui.dialog;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.manager.contact.ActivityTracker;

public class AddFriendTask extends ApiTask
{
    final AddFriendConfirmDialog addFriendConfirmDialog;

    protected AddFriendTask(AddFriendConfirmDialog addFriendConfirmDialog)
    {
        this.addFriendConfirmDialog = addFriendConfirmDialog;
    }

    @Override
    protected ResultCode runTask(TaskParams... params)
    {
        if (ActivityTracker.getInstance().getListener() != null)
        {
            // Uses the dialog's context and friendId, which are both set in the dialog's
            // constructor before any task can start.
            return ActivityTracker.getInstance().getListener().addFriend(
            		addFriendConfirmDialog.context, addFriendConfirmDialog.friendId);

        }

        // With no listener registered, nothing is sent and OK is reported.
        return ResultCode.OK;
    }
}
