/*
 * Callback that `TopicViewPager` invokes with every touch event before dispatching it.
 */
package com.nd.tq.home.view.viewflow;

import android.view.MotionEvent;

/**
 * 本地接口，用于处理触摸事件
 * @see TopicViewPager#setDispathTouchEventLinstener(TouchEventListener)
 *
 */
public interface TouchEventListener {
	public void onTouch(MotionEvent ev);
}
