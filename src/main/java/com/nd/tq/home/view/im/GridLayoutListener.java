/*
 * One-shot layout observer: once a filter grid has a real width, it adds a GridOverlayView sized
 * from the grid's width, height, column count and item count to the row's content container.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.nd.tq.home.widget.adapter.MenuFilterAdapter;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FilterDialog dialog;
	
	private final MultiGridView gridView;
	private final Context context;
	private final MenuFilterAdapter adapter;
	private final FrameLayout container;

	GridLayoutListener(FilterDialog filterDialog, MultiGridView multigridview, Context context, MenuFilterAdapter menufilteradapter, FrameLayout framelayout) {
		dialog = filterDialog;
		gridView = multigridview;
		this.context = context;	
		adapter = menufilteradapter;
		container = framelayout;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		// Passes with zero width are ignored, and the listener stays registered until a measured
		// pass arrives.
		if (gridView.getWidth() > 0) {
			GridOverlayView overview = new GridOverlayView(context, gridView.getWidth(), gridView.getHeight(), gridView.getNumColumns(), adapter.getCount());
			// Index 0 makes the overlay draw before the container's other children.
			container.addView(overview, 0);
			// removeOnGlobalLayoutListener exists from API 16; older versions need the deprecated
			// removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT >= 16) {
				gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}	
		}
	}
}
