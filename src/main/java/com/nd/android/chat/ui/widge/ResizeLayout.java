package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that reports its new edges whenever they change, e.g. when the soft keyboard shrinks the
 * chat screen.
 */
public class ResizeLayout extends LinearLayout {

	private OnBoundsChangeListener resizeListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnBoundsChangeListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && resizeListener != null) {
			resizeListener.onBoundsChanged(l, t, r, b);
		}
	}
}
