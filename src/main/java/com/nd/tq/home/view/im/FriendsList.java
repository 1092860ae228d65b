/*
 * List view whose rows each carry a SlideView: a press selects the SlideView of the ShopItem under
 * the finger, and that view then sees every event of the gesture before the list does its own
 * handling.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.tq.home.activity.search.ShopItem;

public class FriendsList extends ListView {
	private SlideView activeSlideItem;

	public FriendsList(Context context) {
		super(context);
	}

	public FriendsList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			int i = pointToPosition((int) event.getX(), (int) event.getY());
			System.out.println("---" + i);
			// A down outside any row clears the previously active slide item, so no row
			// receives the gesture.
			activeSlideItem = null;
			if (i != INVALID_POSITION) {
				// Every adapter item must be a ShopItem, or this cast throws.
				ShopItem data = (ShopItem) getItemAtPosition(i);
				activeSlideItem = data.slideView;
			}
			break;
		}

		if (activeSlideItem != null) {
			activeSlideItem.handleTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
