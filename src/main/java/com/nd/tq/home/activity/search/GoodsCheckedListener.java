/*
 * Per-item check listener that keeps at most one goods checkbox checked in ShowMatchActivity. It
 * records the selection in selectedGoods, selectedIndex and selectedCheckBox.
 */
package com.nd.tq.home.activity.search;

import android.widget.CompoundButton;

class GoodsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final ShowMatchActivity activity;
    private final ViewHolder viewHolder;

    GoodsCheckedListener(ShowMatchActivity activity, int position, ViewHolder viewHolder) {
        this.activity = activity;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the shared selection only when this item's box is the recorded one.
        // Unchecking any other box leaves the selection as it is.
        if (!isChecked) {
            if (activity.selectedCheckBox == viewHolder.checkBox) {
                activity.selectedGoods = null;
                activity.selectedIndex = -1;
                activity.selectedCheckBox = null;
            }
            return;
        }

        // The previous box is unchecked first because that fires its own listener, which
        // clears the selection. Assigning afterwards lets this position win.
        if (activity.selectedCheckBox != null && activity.selectedCheckBox.isChecked()) {
            activity.selectedCheckBox.setChecked(false);
        }

        // Example: with item 2 selected, checking item 5 first unchecks item 2, which resets the
        // selection to null and -1. The code then stores goods 5, index 5 and item 5's box.
        activity.selectedGoods = activity.goodsList.get(position);
        activity.selectedIndex = position;
        activity.selectedCheckBox = viewHolder.checkBox;
    }
}
