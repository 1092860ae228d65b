/*
 * Click handler for one MenuFilterAdapter row. A click on the selected row clears the selection; a
 * click on any other row selects it. The listener receives the row's title, or null on deselect,
 * only when both the listener and the items are set, and the list always redraws.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

import com.nd.tq.home.bean.MenuFilterItem;

class MenuFilterClickListener implements View.OnClickListener {
	final MenuFilterAdapter adapter;

	private final int position;

	MenuFilterClickListener(MenuFilterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}

		if (adapter.listener != null && adapter.items != null) {
			if (adapter.selectedPosition != -1) {
				adapter.listener.onFilterSelected(((MenuFilterItem) adapter.items.get(position)).getTitle());
			} else {
				adapter.listener.onFilterSelected(null);
			}
		}

		adapter.notifyDataSetChanged();
	}
}
