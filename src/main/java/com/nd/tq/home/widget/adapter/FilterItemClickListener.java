/*
 * Handles a tap on one cell of a filter grid whose last cell may be an expand/collapse toggle.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

import com.nd.tq.home.bean.MenuFilterItem;

class FilterItemClickListener implements View.OnClickListener {
	private final int position;
	final MenuFilterGridAdapter owner;

	FilterItemClickListener(MenuFilterGridAdapter adap, int pos) {
		owner = adap;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		// dataLength is how many data cells are shown, so the cell at that index is the toggle.
		// With maxVisible 6, 10 items collapsed give 5, so position 5 toggles; expanded gives 10.
		int dataLength = (owner.showAddItem ? owner.items.size() : (owner.items.size() < owner.maxVisible ? owner.items.size() : owner.maxVisible - 1));
		if (position == dataLength) {
			// 展开/收起按钮，仅在条目数达到上限时切换
			if (owner.items.size() >= owner.maxVisible) {
				owner.showAddItem = !owner.showAddItem;
				owner.setItems(owner.items);
			}
			return;
		}
		// 选中处理
		if (owner.selectedPosition == position) {
			owner.selectedPosition = -1;
		} else {
			owner.selectedPosition = position;
		}
		// 回调
		if (owner.listener != null) {
			// The listener gets the title plus the item key, or null when the selection was
			// cleared.
			if (owner.selectedPosition != -1) {
				owner.listener.onFilterSelected(owner.title, ((MenuFilterItem) owner.items.get(position)).getKey());
			} else {
				owner.listener.onFilterSelected(owner.title, null);
			}
		}
		owner.notifyDataSetChanged();
	}
}
