/*
 * Background task that saves the registration activity's user through the user API and, on a 200
 * code, puts the returned user into the activity. doInBackground delegates to fetchUser. The
 * onSuccess hook shows a toast, sends user events and closes the login and register screens.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ErrorMessages;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.ActivityStack;

class LoadUserTask2 extends ProgressTask {
	final RegistActivity activity;
	public LoadUserTask2(RegistActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	protected Integer fetchUser(Void... args) {
		// This preset status is returned unchanged when the HTTP code is not 200, and then no
		// error text is appended.
		int resultStatus = 2131100283;
		ApiResult apiResult = UserApi.getInstance().saveUser(activity.user);
		if (apiResult.getCode() == 200) {
			resultStatus = apiResult.getStatus();
			// The activity's user is replaced by the one from the response, which onSuccess then
			// reads.
			activity.user = (User) apiResult.getData();
			errorMessage.append(ErrorMessages.getErrorMessage(resultStatus));
		}
		return resultStatus;
	}

	@Override
	protected void onSuccess() {
		ToastUtil.showToast(activity, R.string.loadusersuccess);
		// The removed event goes out before the screens finish and the updated event after, both
		// with the same user object.
		UserEventDispatcher.dispatchUserRemoved(activity.user);
		ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
		activity.finish();
		UserEventDispatcher.dispatchUserUpdated(activity.user);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchUser((Void[]) args);
	}
}
