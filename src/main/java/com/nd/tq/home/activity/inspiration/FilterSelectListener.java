/*
 * Confirm callback of the list fragment's filter dialog: copies the chosen space and style items
 * into the fragment, then reloads the list.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.view.im.ConfirmListener;

import java.util.List;

class FilterSelectListener implements ConfirmListener {
    final InspirationListFragment fragment;

    FilterSelectListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onConfirm() {

        for (FilterInfo info : (List<FilterInfo>) fragment.filterDialog.getFilters())
        {
            // Matches the names LoadResultHandler gives its two filter groups; a filter with any
            // other name changes nothing.
            if(info.name != null && info.name.equals("空间"))
            {
                fragment.spaceId = info.currentItem;
            }
            if(info.name != null && info.name.equals("风格"))
            {
                fragment.styleId = info.currentItem;
            }

        }
        fragment.refreshListView.refreshDelayed(true, 100);
    }
}
