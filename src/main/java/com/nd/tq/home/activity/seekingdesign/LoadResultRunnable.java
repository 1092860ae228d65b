/*
 * Applies one page of loaded items to the owning fragment of a LoadDataThread. A refresh replaces
 * the fragment's list, shows or hides the empty tip, reattaches the adapter and stamps the update
 * time, while a load-more appends to the existing list. Either way the refresh indicators stop,
 * and pull-to-load stays enabled only while fewer items are held than the result's total count.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.GridView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class LoadResultRunnable implements Runnable {
    private final boolean isRefresh;
    private final List newItems;
    private final ApiResult pageInfo;
    final LoadDataThread owner;

    LoadResultRunnable(LoadDataThread thread, boolean refresh, List list, ApiResult result) {
        owner = thread;
        isRefresh = refresh;
        newItems = list;
        pageInfo = result;
    }

    public void run() {
        if (isRefresh) {
            owner.fragment.items = newItems;
            if (owner.fragment.items != null && !owner.fragment.items.isEmpty()) {
                owner.fragment.rootView.findViewById(R.id.empty_tips_tv).setVisibility(View.GONE);
            } else {
                owner.fragment.rootView.findViewById(R.id.empty_tips_tv).setVisibility(View.VISIBLE);
            }

            ((GridView) owner.fragment.refreshView.getRefreshableView()).setAdapter(owner.fragment.adapter);
            owner.fragment.refreshView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        } else {
            if (newItems != null) {
                // Appending needs a non-null list in the fragment, normally left there by an
                // earlier refresh.
                owner.fragment.items.addAll(newItems);
            }
            owner.fragment.adapter.notifyDataSetChanged();
        }
        owner.fragment.refreshView.stopRefresh();
        owner.fragment.refreshView.stopLoadMore();
        // Example: 20 items held against a count of 45 keeps pull-to-load on; 45 of 45 turns it
        // off, as does a null list.
        if (owner.fragment.items != null && owner.fragment.items.size() < pageInfo.getCount()) {
            owner.fragment.refreshView.setPullLoadEnabled(true);
        } else {
            owner.fragment.refreshView.setPullLoadEnabled(false);
        }
    }
}
