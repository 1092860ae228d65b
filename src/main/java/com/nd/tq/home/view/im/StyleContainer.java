package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the style tiles shown over the inspiration list until a style is chosen.
 */
public class StyleContainer extends FrameLayout {

	public StyleContainer(Context context) {
		super(context);
	}

	public StyleContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
