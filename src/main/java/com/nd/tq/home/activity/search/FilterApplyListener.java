/*
 * Copies the filters confirmed in the filter dialog into the activity's query fields, then
 * schedules a list refresh so the new filters take effect. The name of each entry decides which
 * field it fills.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.view.im.ConfirmCallback;

import java.util.List;

class FilterApplyListener implements ConfirmCallback {

    final IntelligentActivity activity;
    FilterApplyListener(IntelligentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        List<FilterInfo> selectedItems = activity.filterDialog.getFilters();
        // With no filter list, nothing is copied and no refresh is scheduled.
        if (null == selectedItems) {
            return;
        }
        for (FilterInfo info : selectedItems) {
            if (info.name.equals("")) {
                activity.selectedStyle = info.currentItem;
            } else if (info.name.equals("")) {
                activity.unusedText = info.currentItem;
            } else if (info.name.equals("")) {
                activity.pendingTitle = info.currentItem;
                // The position is stored with the title, and LoadInspirationsThread uses
                // areaFilterIndex to pick an area range, where -1 means the range is derived from
                // the house area.
                activity.areaFilterIndex = info.position;
            } else if (info.name.equals("")) {
                // The current item maps to a state from 1 to 4, and a null item or one that
                // matches none of them leaves currentState as it was.
                if (info.currentItem != null && info.currentItem.equals("")) {
                    activity.currentState = 1;
                } else if (info.currentItem != null && info.currentItem.equals("")) {
                    activity.currentState = 2;
                } else if (info.currentItem != null && info.currentItem.equals("")) {
                    activity.currentState = 3;
                } else if (info.currentItem != null && info.currentItem.equals("")) {
                    activity.currentState = 4;
                }
            }
        }
        // The refresh runs after a delay of 200 ms.
        activity.refreshListView.refreshDelayed(true, 200);
    }
}
