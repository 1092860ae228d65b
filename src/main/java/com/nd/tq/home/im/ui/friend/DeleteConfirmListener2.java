/*
 * Confirm button of the delete dialog: removes the user from the local database, then from the
 * adapter's list, then notifies the adapter's callback if one is set.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;

/**
 * 删除确认监听函数
 * 
 */

class DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
    	// The database row goes first, so the record is removed even if the list row has since
    	// changed.
    	UserDao.getInstance().deleteUser(user.getUid());
        // Uses the position captured when the dialog opened; removeItem skips it if it is no
        // longer below the list size.
        parent.adapter.removeItem(position.intValue());
        if(parent.adapter.callback != null){
        	parent.adapter.callback.onDataChanged();
        }
    }

    final DeleteClickListener2 parent;
    private final User user;
    private final Integer position;

    DeleteConfirmListener2(DeleteClickListener2 deleteclicklistener2, User user, Integer position)
    {
        parent = deleteclicklistener2;
        this.user = user;
        this.position = position;
    }
}
