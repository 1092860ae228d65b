/*
 * Raw AsyncTask that fetches a user by id in the background, then shows the avatar and nickname on
 * the activity's views.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.AsyncTask;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;

/**
 * 店员信息task
 */
@SuppressWarnings("rawtypes")
class UserInfoTask extends AsyncTask
{
	final InforActivity activity;

	UserInfoTask(InforActivity activity)
	{
		this.activity = activity;
	}

	protected User loadUser(Long... userIds)
	{
		// Unboxing the first id throws if that entry is null.
		long userId = userIds[0];
		ApiResult ret = UserApi.getInstance().getUserInfoById(userId);
		// Only code 200 with status 0 yields a User. Code 200 with another status returns null
		// without a toast; any other code shows a toast and returns null.
		if (ret.getCode() == 200)
		{
			if (ret.getStatus() == 0)
			{
				User user = (User) ret.getData();
				return user;
			}
		}
		else
		{
			ToastUtil.show(activity, "获取店员信息失败！");
		}
		return null;
	}

	protected void showUser(User user)
	{
		if (user != null)
		{
			// A missing avatar falls back to the default chat avatar, and a null nickname shows a
			// placeholder name; a null user leaves the views unchanged.
			ImageDisplay.displayImageWithDefault(activity.avatarView, user.getAvatar(), R.drawable.chat_default_avatar);
			activity.nameView.setText(user.getNickname() != null ? user.getNickname() : "小明");
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The task is started raw, so params arrive as an Object array holding the user id.
		return loadUser((Long) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showUser((User) result);
	}
}
