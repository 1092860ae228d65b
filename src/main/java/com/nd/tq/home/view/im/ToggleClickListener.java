/*
 * Header tap handler for a FilterDialog row: it toggles the row's choice container between VISIBLE
 * and GONE and sets the arrow to match, up when open and down when closed.
 */
package com.nd.tq.home.view.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.tq.home.R;

class ToggleClickListener implements View.OnClickListener {
	final FilterDialog dialog;

	private final FrameLayout container;
	private final ImageView arrowView;

	ToggleClickListener(FilterDialog filterdialog, FrameLayout framelayout, ImageView imageview) {
		dialog = filterdialog;
		container = framelayout;
		arrowView = imageview;
	}
	@Override
	public void onClick(View view) {
		// Any state other than VISIBLE, INVISIBLE included, counts as closed, so a tap opens it.
		if (container.getVisibility() == View.VISIBLE) {
			container.setVisibility(View.GONE);
			arrowView.setImageResource(R.drawable.icon_triangle_down);
		} else {
			container.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.icon_triangle_up);
		}
	}
}
