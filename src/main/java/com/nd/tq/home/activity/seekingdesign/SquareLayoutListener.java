/*
 * One-shot layout listener that makes an image view square by setting its width to its measured
 * height, then unregisters itself with the removal method the running API level provides. The
 * view's layout params must be LinearLayout params, or the cast fails.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Build;
import android.widget.ImageView;

class SquareLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final SchemeGridAdapter outer;
	private final ImageView imageView;

	SquareLayoutListener(SchemeGridAdapter adapter, ImageView view) {
		this.outer = adapter;
		this.imageView = view;
	}

	@Override
	public void onGlobalLayout() {
		imageView.getHeight();
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		params.width = imageView.getHeight();
		imageView.setLayoutParams(params);
		if (Build.VERSION.SDK_INT >= 16) {
			imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
