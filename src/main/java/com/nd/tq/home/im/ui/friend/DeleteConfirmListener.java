/*
 * Confirms removal of an account: deletes it from AccountDao by uid, removes the row at the saved
 * position from the adapter, then notifies the adapter's listener so the popup can pick a new
 * selection.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.AccountDao;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final User user;
    private final Integer position;
    DeleteConfirmListener(DeleteClickListener owner, User user,Integer pos) {
    	this.owner = owner;
    	this.user = user;
    	this.position = pos;
    }

    public void onClick(DialogInterface dialog, int which) {
    	/* 从数据库中删除该用户 */
		new AccountDao().deleteAccount((user.getUid())+"");
		/* 更新数据源 */
		owner.adapter.removeItem(position.intValue());
		if(owner.adapter.callback != null) {
			owner.adapter.callback.onUsersChanged();
		}
    }
}
