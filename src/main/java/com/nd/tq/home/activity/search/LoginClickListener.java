/*
 * Routes clicks on the login screen's buttons by view id. The options are registration, account
 * login, guest login, and login through one of three share platforms.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;
    
    LoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these six are ignored.
        if (v.getId() == R.id.regist) {
            Intent i = new Intent(activity, RegistActivity.class);
            // Extras the login screen was started with are forwarded, so the registration screen
            // receives the same extras.
            if (activity.extras != null) {
                i.putExtras(activity.extras);
            }
            activity.startActivity(i);
        } else if (v.getId() == R.id.login) {
            activity.login();
        } else if (v.getId() == R.id.guest) {
            activity.startGuestLogin();
        } else if (v.getId() == R.id.sina_weibo_login_btn) {
            // Each platform login gets a new platform object bound to the activity.
            activity.loginWithPlatform(new SinaWeibo(activity));
        } else if (v.getId() == R.id.tencent_weibo_login_btn) {
            activity.loginWithPlatform(new TencentWeibo(activity));
        } else if (v.getId() == R.id.douban_login_btn) {
            activity.loginWithPlatform(new Douban(activity));
        }
    }
}
