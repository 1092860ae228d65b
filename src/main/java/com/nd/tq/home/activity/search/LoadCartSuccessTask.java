/*
 * Replaces the activity's shopCartList with the loaded data, toggles the empty view, recomputes
 * the total and expands every group of the list.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;

import java.util.List;

class LoadCartSuccessTask implements Runnable {
    private final ApiResponse result;
    final LoadCartThread task;
    
    LoadCartSuccessTask(LoadCartThread task, ApiResponse result) {
        super();
        this.task = task;
        this.result = result;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        // Selection is reset because the chosen goods belonged to the list being replaced.
        task.activity.chosenGoods.clear();
        task.activity.shopCartList = (List)result.getData();
        // A null or an empty result both show the empty-cart view; shopCartList can still be null
        // after this assignment.
        if(task.activity.shopCartList == null || task.activity.shopCartList.isEmpty())
            task.activity.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        else
            task.activity.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        task.activity.updateTotalPrice();
        task.activity.adapter.notifyDataSetChanged();
        // Expansion follows the change notification so it applies to the groups of the list just
        // loaded.
        for(int i = 0; i < task.activity.adapter.getGroupCount(); i++)
			task.activity.listView.expandGroup(i);
			
    }
}
