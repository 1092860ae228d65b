/*
 * Shared click handler for FilterDialog's reset and OK buttons, told apart by view id.
 */
package com.nd.tq.home.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;

class FilterResetListener implements View.OnClickListener {
	final FilterDialog dialog;

	FilterResetListener(FilterDialog filterdialog) {
		dialog = filterdialog;
	}
	@Override
	public void onClick(View view) {
		// Reset walks the rows by index and assumes child i belongs to filters.get(i). For each
		// row it clears the label, collapses the grid, shows the down arrow, empties currentItem
		// and clears the adapter's selection.
		if (view.getId() == R.id.resetButton) {
			for (int i = 0; i < dialog.filterContainer.getChildCount(); i++) {
				View fv = (View) dialog.filterContainer.getChildAt(i);
				((TextView) fv.findViewById(R.id.filter_item_current_item)).setText("");

				fv.findViewById(R.id.menu_content_container).setVisibility(View.GONE);
				((ImageView) fv.findViewById(R.id.filter_item_left_img)).setImageResource(R.drawable.icon_triangle_down);
				((FilterInfo) dialog.filters.get(i)).currentItem = "";
				((MenuFilterAdapter) fv.getTag()).clearSelection();
			}
		}
		// Both buttons then cancel the dialog and notify confirmCallback if it is set, so OK
		// simply closes with the current selections.
		dialog.cancel();
		if (dialog.confirmCallback != null)
			dialog.confirmCallback.onConfirm();
	}
}
