/*
 * Adapter observer for a view flow: when data changes it looks up the child now shown in the
 * adapter so the selection stays on it, then relays out; on invalidation it first clears recycled
 * views and afterwards refills the side buffer.
 */
package com.nd.tq.home.view.viewflow;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver {
    final ViewFlow flow;

    FlowDataObserver(final ViewFlow viewFlow) {
        flow = viewFlow;
    }

    @Override
	public void onChanged() {
		// try to keep the current screen selected
		final View v = flow.getChildAt(flow.selectedIndex);
		if (v != null) {
			for (int i = 0; i < flow.adapter.getCount(); i++) {
				final Object o = flow.adapter.getItem(i);
				if (v.equals(o)) {
					flow.selectedPosition = i;
					break;
				}
			}
		}

		flow.refreshLayout();
	}

	@Override
	public void onInvalidated() {
		flow.recycleBin.clear();
		onChanged();
		flow.fillSideBuffer(flow.sideBuffer);
	}
}
