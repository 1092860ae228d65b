/*
 * Routes clicks on the registration screen by view id: register, leave by finishing the activity,
 * or sign in through one of three ShareSDK platforms.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.R;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

class RegistClickListener implements View.OnClickListener {
		final RegistActivity activity;
		RegistClickListener(RegistActivity activity){
			this.activity = activity;
		}
		@Override
		 public void onClick(View v) {
			 // Ids that match no branch are ignored, and each platform object is built with the
			 // activity as its context.
			 if (v.getId() == R.id.btn_register)
				 activity.register();
			 else if (v.getId() == R.id.btn_status) {	// 取消返回
				 activity.finish();
			} else if (v.getId() == R.id.btn_sinaweibo_login) {	// 选择第三方登陆
				 // 新浪微博登录
				 activity.loginWithPlatform(new SinaWeibo(activity));
			 } else if (v.getId() == R.id.btn_qq_login) {
				 // 腾讯微博登录
				 activity.loginWithPlatform(new TencentWeibo(activity));
			 } else if (v.getId() == R.id.imBtnDouban) {
				 // 豆瓣登录
				 activity.loginWithPlatform(new Douban(activity));
			 }
		 }
	}
