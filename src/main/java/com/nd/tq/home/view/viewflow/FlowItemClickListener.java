/*
 * Callback for a tap on a flow item, given its view and position.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

public interface FlowItemClickListener {
	void onItemClick(View view, int position);
}
