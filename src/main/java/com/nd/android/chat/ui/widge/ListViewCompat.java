package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that sends every touch event to the SlideView of the row touched at ACTION_DOWN. The
 * adapter's getItem gives each row's SlideView.
 */
public class ListViewCompat extends ListView {

	private SlideView activeSlideItem;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// A down outside any row clears the previous slide item, so no row gets the gesture.
			activeSlideItem = null;
			if (position != INVALID_POSITION) {
				Object item = getItemAtPosition(position);
				activeSlideItem = item instanceof SlideView ? (SlideView) item : null;
			}
		}
		if (activeSlideItem != null) {
			activeSlideItem.handleTouchEvent(event);
		}
		// The list still gets every event, so scrolling works alongside the slide.
		return super.onTouchEvent(event);
	}
}
