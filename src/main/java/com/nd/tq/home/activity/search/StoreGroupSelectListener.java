/*
 * Opens the store goods screen for a chosen group. With a subgroup, it passes both ids as "group0"
 * and "group1" and titles the screen with the subgroup's name; otherwise it passes only "group0"
 * and the group's name.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;

import com.nd.tq.home.bean.GroupBean;
import com.nd.tq.home.view.im.GroupSelectListener;

class StoreGroupSelectListener implements GroupSelectListener {

    StoreGroupSelectListener(StoreHomeActivity activity)
    {
        this.activity = activity;
    }

    public void onSelected(GroupBean group, GroupBean subgroup)
    {
        if(subgroup != null)
        {
            Intent intent = (new Intent(activity.activity, StoreGoodsActivity.class)).putExtra("group0", group.getId()).putExtra("group1", subgroup.getId()).putExtra("title", subgroup.getName());
            activity.startActivity(intent);
        } else
        {
            Intent intent = (new Intent(activity.activity, StoreGoodsActivity.class)).putExtra("group0", group.getId()).putExtra("title", group.getName());
            activity.startActivity(intent);
        }
    }

    final StoreHomeActivity activity;
}
