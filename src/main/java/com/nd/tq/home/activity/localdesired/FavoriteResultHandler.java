/*
 * Handles the Code result from the favourite add or remove threads: it dismisses the loading
 * dialog and shows a success or failure toast.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;

class FavoriteResultHandler extends Handler
{
	final InforActivity activity;

	FavoriteResultHandler(InforActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.loadingDialog.dismiss();
		int code = msg.getData().getInt("Code");
		// Both 0 and 200 count as success. Any other code, for example 500, rolls the switch back.
		if (code != 0 && code != 200)
		{
			ToastUtil.show(activity, "操作失败!");
			// Setting the flag first stops the rollback setChecked from starting another request
			// through the checked listener.
			activity.ignoreCheckChange = true;
			// isFavorite already holds the state that was attempted, so inverting it restores the
			// previous state.
			activity.favoriteSwitch.setChecked(activity.isFavorite ? false : true);
		}
		else
		{
			ToastUtil.show(activity, "操作成功 !");
		}
	}
}
