/*
 * Holds the four TextViews of one order row so OrderListAdapter finds them only when the row is
 * inflated.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

class OrderViewHolder {
    TextView detailView;
    TextView orderIdView;
    TextView hiddenView;
    TextView timeView;
    final FinishPayActivity activity;

    OrderViewHolder(FinishPayActivity activity) {
        super();
        this.activity = activity;
    }
}
