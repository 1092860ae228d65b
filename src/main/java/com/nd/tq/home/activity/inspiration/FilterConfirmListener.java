/*
 * On confirm, reads the filter dialog's current selections and opens InspirationListActivity,
 * passing them as the "space" and "style" extras.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;

import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.view.im.ConfirmListener;

import java.util.List;

class FilterConfirmListener implements ConfirmListener {

    FilterConfirmListener(final InspirationNewActivity InspirationNewActivity) {
        host = InspirationNewActivity;
    }

    public void onConfirm() {
        // 跳转到新列表
        String space = null;
        String style = null;
        for (FilterInfo info : (List<FilterInfo>) host.filterDialog.getFilters()) {
            // Filters are matched by the same names InspirationHandler gives them. A name with no
            // match leaves its extra null, and when a name appears twice the last one wins.
            if (info.name != null && info.name.equals("空间")) {
                space = info.currentItem;
            }
            if (info.name != null && info.name.equals("风格")) {
                style = info.currentItem;
            }
        }
        host.startActivity(new Intent(host, InspirationListActivity.class).putExtra("space", space).putExtra(
                "style", style));
    }

    final InspirationNewActivity host;
}
