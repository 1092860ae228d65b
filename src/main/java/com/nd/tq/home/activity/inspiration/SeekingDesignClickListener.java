/*
 * Click handler for the seeking-design entry. It logs an analytics action, then starts
 * SeekingDesignActivity, or shows an event-ended toast when HomeApplication.seekingDesignActive is
 * false.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.analytics.Analytics;

/**
 * 求设计入口点击监听
 * 
 */
class SeekingDesignClickListener implements View.OnClickListener {
	final InspirationFragment fragment;

	SeekingDesignClickListener(InspirationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The action is logged before the active check, so clicks are counted even after the event
		// has ended.
		Analytics.logAction("12400006000","");
		if (!HomeApplication.seekingDesignActive) {
			ToastUtil.showText(fragment.context, "本期求设计活动已结束");
			return;
		}
		Intent intent = new Intent(fragment.context, SeekingDesignActivity.class);
		fragment.startActivity(intent);
	}
}
