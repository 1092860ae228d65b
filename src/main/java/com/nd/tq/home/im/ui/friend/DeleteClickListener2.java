/*
 * Handles a row's delete button. It reads the row position stored in the button's tag and builds a
 * non-cancelable confirm dialog with three listeners: confirm deletes, cancel closes, and a key
 * listener handles key presses.
 */
package com.nd.tq.home.im.ui.friend;

import android.app.AlertDialog;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;

/**
 * 删除按钮监听函数
 * 
 */

class DeleteClickListener2 implements View.OnClickListener {
	final UserListAdapter2 adapter;

	DeleteClickListener2(UserListAdapter2 userListAdapter) {
		adapter = userListAdapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the Integer set by the adapter's getView; a missing tag fails on the
		// lookup below.
		Integer position = (Integer) v.getTag();// 取出标识值
		User qtu = (User) adapter.users.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setCancelable(false).setTitle(R.string.prom_title).setMessage(
				(new StringBuilder("您确定从列表删除该帐号:\n")).append(
						qtu.getUsername()).toString()).setPositiveButton(
				R.string.delete_botton,
				new DeleteConfirmListener2(this, qtu, position))
				.setNegativeButton(R.string.cancel_botton,
						new DeleteCancelListener2(this)).setOnKeyListener(
						new DeleteKeyListener2(this));
		builder.show();
	}

}
