/*
 * Sends LoginActivity clicks by view id. Close shows the dropdown, and submit or login starts a
 * login. The forgot and register-submit buttons open FindPwdActivity, and the register views open
 * RegisterActivity. The three share buttons authorize Sina Weibo, QQ or Wechat through ShareSDK.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.HomeApi;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			activity.showDropdown();
			break;
		case R.id.btn_submit:
		case R.id.btn_login:
			activity.attemptLogin();
			break;
		case R.id.register_submit_btn:
		case R.id.btn_forgot:
			activity.launchActivity(FindPwdActivity.class);
			break;
		case R.id.text_register:
		case R.id.btn_register:
			activity.launchActivity(RegisterActivity.class);
			break;
		case R.id.image_code:
			// Reloads the verification image from codeUrl after HomeApi adds its refresh parameter
			// to it.
			activity.loadImage(activity.codeImage,
					HomeApi.getInstance().appendRefreshParam(activity.codeUrl));
			break;
		case R.id.bind_sina:
			activity.authorize(new SinaWeibo(activity));
            break;
        case R.id.share_QQ :
        	activity.authorize(new QQ(activity));
        	break;
        case R.id.share_wchart :
        	activity.authorize(new Wechat(activity));
        	break;
		}
	}
}
