/*
 * Main-thread handler for the inspiration detail load. what 1 stores the loaded InspirationBean in
 * fragment.design and sets up the view according to runType. what 0 (load failed) and what 2 (no
 * data) close the fragment and show a toast. Every handled case hides the loading indicator.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.bean.InspirationBean;

/**
 * 灵感数据handler
 * 
 */
class InspirationDataHandler extends Handler {
	final InspirationFragment fragment;

	InspirationDataHandler(InspirationFragment fragment) {
		this.fragment = fragment;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 数据加载完毕
			case 1: {
				Object[] objects = (Object[])msg.obj;
				// Only the first array element is read, and it must be an InspirationBean.
				fragment.design = (InspirationBean) objects[0];

				// 初始化场景
				if (fragment.runType == 0) {
					// runType 0 runs the first-show setup and runType 1 only binds the design
					// info; any other value skips both but still hides loading.
					fragment.onFirstShow();
				} else if (fragment.runType == 1) {
					fragment.bindDesignInfo();
				}

				// 数据加载完成后，关闭对话框
				fragment.hideLoading();
				break;
			}
			// 数据加载失败
			case 0: {
				fragment.hideLoading();
				fragment.dismissFragment();

				ToastUtil.showText(fragment.context, "无法获取数据");
				break;
			}
			// 没有数据
			case 2: {
				fragment.hideLoading();
				fragment.dismissFragment();
				ToastUtil.showText(fragment.context, "没有数据");
				break;
			}
		}
	}
}
