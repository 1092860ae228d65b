/*
 * Expands or collapses every group of the activity's list, depending on the button's own label.
 * When it reads "全部展开" the label becomes "全部收起" and all groups expand; otherwise the label flips
 * back and all groups collapse. The label text is the only state kept.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

class ExpandAllClickListener implements View.OnClickListener {
	final PlaceOrderActivity1 activity;

	ExpandAllClickListener(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		this.activity = aPlaceOrderActivity1;
	}

	@Override
	public void onClick(final View v) {
		if ("全部展开".equals(((TextView) v).getText().toString())) {
			((TextView) v).setText("全部收起");
			for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
				this.activity.listView.expandGroup(i);
			}
		} else {
			((TextView) v).setText("全部展开");
			for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
				this.activity.listView.collapseGroup(i);
			}
		}
	}
}
