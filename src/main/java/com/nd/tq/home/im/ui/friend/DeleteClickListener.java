/*
 * Handles the delete button on an account row. It opens a non-cancelable confirmation dialog
 * naming the account, wired to the confirm, cancel and key listeners.
 */
package com.nd.tq.home.im.ui.friend;

import android.app.AlertDialog;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;

class DeleteClickListener implements View.OnClickListener {
	final UserListAdapter adapter;

	DeleteClickListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		// The row position comes from the button's tag, which getView resets on every bind so
		// recycled rows point at their current item.
		Integer pos = (Integer) view.getTag();
		User user = (User) adapter.users.get(pos.intValue());
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.u20_poll_delete_info);
		dialog.setMessage("您确定从列表删除该帐号:"+"\n" + ((User) user).getUsername());
		dialog.setPositiveButton(R.string.u20_poll_delete_ok, new DeleteConfirmListener(this, user, pos));
		dialog.setNegativeButton(R.string.u20_poll_delete_cancel, new DeleteCancelListener(this));
		dialog.setOnKeyListener(new DeleteKeyListener(this));
		dialog.show();
	}
}
