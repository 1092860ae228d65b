/*
 * Click handler for the topic page's title bar. The back button calls the activity's onKeyDown
 * with KEYCODE_BACK and a null KeyEvent, so that method must accept a null event; other view ids
 * do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.KeyEvent;
import android.view.View;

import com.nd.tq.home.R;

/**
 * 标题按钮监听事件
 * 
 */
class TopicBackClickListener implements View.OnClickListener {
	final SpecialTopicActivity activity;

	TopicBackClickListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button: {// 返回
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
				break;
			}
		}
	}
}
