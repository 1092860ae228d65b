/*
 * Background task that registers a new account and, if the server returns a user, logs that user
 * in by ticket. registerUser builds the User from the activity's account and password and keeps
 * the latest user in a field. onSuccess then sends that user in events before and after it
 * finishes the login and register screens. The returned status comes from the last step that got a
 * 200 HTTP code.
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

import java.util.UUID;

class RegistTask extends ProgressTask {
	final RegistActivity activity;
	
	public RegistTask(RegistActivity activity, Context context, int messageId){
		super(context, messageId);
		this.activity = activity;
	}

	/**
	 * Set in the background by registerUser and read afterwards by onSuccess.
	 */
	private User user;

	protected Integer registerUser(Void... params) {
		user = new User();

		user.setUsername(activity.account);

		// Each registration sets a fresh random UUID string as the blowfish value.
		String blowfish = UUID.randomUUID().toString();
		user.setBlowfish(blowfish);
		user.setRsaPassword(activity.password);
		// This preset is returned when the register call's HTTP code is not 200, and then no error
		// text is added.
		int resultStatus = 2131100289;
		ApiResult apiResult = UserApi.getInstance().register(user);

		if (apiResult.getCode() == 200) {
			user = (User) apiResult.getData();
			resultStatus = apiResult.getStatus();

			errorMessage.append(ErrorMessages.getErrorMessage(resultStatus));
			// With no user in the response, the register status is returned without calling
			// loginByTicket.
			if (user == null)
				return resultStatus;
			else {
				// When the ticket login gets a 200 code, its user and status replace the register
				// ones.
				apiResult = UserApi.getInstance().loginByTicket(user);
				if (apiResult.getCode() == 200) {
					user = (User) apiResult.getData();
					resultStatus = apiResult.getStatus();
					// The register message is cleared so only the update result remains; if
					// loginByTicket fails, the register status and message stay.
					errorMessage.delete(0, errorMessage.length());
					errorMessage.append(ErrorMessages.getLocalizedError(
							activity, resultStatus));
				}
			}
		}

		return resultStatus;
	}

	@Override
	protected void onSuccess() {
		ToastUtil.showToast(activity, R.string.register_success);
		UserEventDispatcher.dispatchUserRemoved(user);
		ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
		activity.finish();
		UserEventDispatcher.dispatchUserUpdated(user);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return registerUser((Void[]) params);
	}
}
