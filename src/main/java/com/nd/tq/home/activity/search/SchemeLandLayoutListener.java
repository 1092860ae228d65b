/*
 * Runs once after the first layout pass. It copies the gallery's measured width and height into
 * the activity's firstVisible and lastVisible fields and unregisters itself. It then sets the
 * scheme panel width to 55% of the gallery width, the same card width the gallery adapter uses.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

//布局完成后，记录Gallery控件的宽高，并设置方案布局的宽度
class SchemeLandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SchemeLandActivity activity;

	SchemeLandLayoutListener(SchemeLandActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		activity.firstVisible = activity.gallery.getWidth();
		activity.lastVisible = activity.gallery.getHeight();
		// removeOnGlobalLayoutListener exists from API 16 on, and older devices need
		// removeGlobalOnLayoutListener. Removing the listener keeps later layout passes from
		// running this again.
		if (Build.VERSION.SDK_INT >= 16) {
			activity.gallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			activity.gallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) activity.findViewById(R.id.ll_scheme)).getLayoutParams();
		params.width = (int) (activity.firstVisible * 0.55);
		activity.findViewById(R.id.ll_scheme).setLayoutParams(params);
	}
}
