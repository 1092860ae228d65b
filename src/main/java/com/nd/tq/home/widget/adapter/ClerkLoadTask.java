/*
 * Loads one shop clerk's profile off the UI thread and shows it in a row's avatar and nickname
 * views. ShopAdapter starts one task per bound row and passes the user id as the only string
 * parameter. doInBackground fetches it through UserApi, and onPostExecute hands the result to
 * showClerk on the UI thread. A null result leaves both views unchanged.
 */
package com.nd.tq.home.widget.adapter;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.User;

class ClerkLoadTask extends AsyncTask {

	private ImageView avatar;
	private TextView nicknameText;
	final ShopAdapter owner;
	
	public ClerkLoadTask(ShopAdapter owner, ImageView avatar, TextView nicknameText) {
		super();
		this.owner = owner;
		this.avatar = avatar;
		this.nicknameText = nicknameText;
	}
	
	/**
	 * Yields a User only when the call returns code 200 and status 0. Long.valueOf throws
	 * NumberFormatException for a non-numeric id.
	 */
	protected User fetchClerk(String... params) {
		User clerk = null;
		UserApi api = UserApi.getInstance();
		ApiResult result = api.getUserInfoById(Long.valueOf(params[0]).longValue());
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				clerk = (User)result.getData();
			}
		} else {
			ToastUtil.showToast(owner.context, "获取店员信息失败！");
		}
		return clerk;
	}
	
	protected void showClerk(User user) {
		if (user != null) {
			ImageDisplay.displayImageWithDefault(avatar, user.getAvatar(),
					R.drawable.group_default_pic);
			// A null nickname is shown as a fixed placeholder name.
			nicknameText.setText(user.getNickname() != null ? user.getNickname() : "小明");
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because ShopAdapter calls execute with a String[], which becomes this
		// varargs array as is.
		return this.fetchClerk((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showClerk((User)result);
	}

}
