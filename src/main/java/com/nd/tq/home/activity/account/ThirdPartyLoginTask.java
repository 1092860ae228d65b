/*
 * Signs in for LoginActivity through a platform authorized by ShareSDK. doInBackground reads the
 * platform user's id, name and icon, turns the platform name into the short kind value passed to
 * loginByThirdParty, and keeps the account on status 0 or stores the returned data as codeUrl for
 * any other status on a 200 response. onSuccess dispatches the user as removed, finishes the
 * activity and then dispatches the update. onFailure shows or hides the code row by codeUrl, as
 * LoginTask does.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.codec.UserConverter;

class ThirdPartyLoginTask extends ProgressTask {
	final LoginActivity activity;
	AccountBean account;
	cn.sharesdk.framework.Platform platform; 
	public ThirdPartyLoginTask(LoginActivity activity, Context context, int messageId, Platform plat) {
		super(context, messageId);
		this.activity = activity;
		platform = plat;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned when the HTTP code is not 200, which leaves account null and codeUrl unchanged.
		int status = 2131100283;
		String iconUrl = platform.getDb().getUserIcon();
		
		String kind = platform.getName(); 
		String userName = platform.getDb().getUserName();
		String userId = platform.getDb().getUserId();
		// Each branch compares, ignoring case, with the name ShareSDK reports for that platform.
		// QQ becomes "qq", Sina Weibo "sina" and Wechat "wx", and any other name is sent
		// unchanged.
		if(kind.equalsIgnoreCase(ShareSDK.getPlatform(context, QQ.NAME).getName())){
			kind = "qq";
		}else if(kind.equalsIgnoreCase(ShareSDK.getPlatform(context, SinaWeibo.NAME)
				.getName())){
			kind = "sina";
		}else if(kind.equalsIgnoreCase(ShareSDK.getPlatform(context, Wechat.NAME).getName())){
			kind = "wx";
		}
		ApiResult result = HomeApi.getInstance().loginByThirdParty(userId, iconUrl, kind, userName);
		if (result.getCode() == 200) {
			status = result.getStatus();
			if (status == 0) {
				this.account = ((AccountBean) result.getData());
			} else {
				this.activity.codeUrl = (String) result.getData();
			}
			errorMessage.append(result.getMessage());
			
		}
		return status;
	}

	@Override
	protected void onSuccess() {
		ToastUtil.showToast(this.activity, 2131100260);

		User user = UserConverter.toUser(this.account);
		UserEventDispatcher.dispatchUserRemoved(user);

		this.activity.finish();

		UserEventDispatcher.dispatchUserUpdated(user);
	}

	@Override
	protected void onFailure(int status) {
		super.onFailure(status);
		if (TextUtils.isEmpty(this.activity.codeUrl)) {
			this.activity.needCode = false;
			this.activity.codeLayout.setVisibility(View.GONE);
		} else {
			this.activity.needCode = true;
			this.activity.codeLayout.setVisibility(View.VISIBLE);
			this.activity.loadImage(this.activity.codeImage,
					this.activity.codeUrl);
		}
	}
}
