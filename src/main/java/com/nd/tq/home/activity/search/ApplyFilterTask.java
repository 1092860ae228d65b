/*
 * Runnable that LoadFilterThread posts after a successful filter fetch. On the handler it closes
 * the progress dialog, gives the fetched price and style lists to the two adapters, then shows the
 * filter panel.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class ApplyFilterTask implements Runnable {
    final LoadFilterThread owner;

    ApplyFilterTask(LoadFilterThread loadFilterThread) {
        owner = loadFilterThread;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        owner.activity.priceAdapter.setItems(owner.activity.goodsList);
        owner.activity.categoryAdapter.setItems(owner.activity.relatedList);
        owner.activity.filterPanel.setVisibility(View.VISIBLE);
    }
}
