/*
 * Handles item clicks in DesignerInfoActivity's grid and opens the detail page by the tapped
 * inspiration's guid. Taps are ignored when activity.items is null or too short for the position.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.InspirationBean;

class InspirationItemClickListener implements AdapterView.OnItemClickListener {
    final DesignerInfoActivity activity;

    InspirationItemClickListener(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
        if (activity.items != null && activity.items.size() > pos) {
            InspirationBean bean = (InspirationBean) activity.items.get(pos);
            String id = bean.getGuid();
            activity.openDetail(id);
        }
    }
}
