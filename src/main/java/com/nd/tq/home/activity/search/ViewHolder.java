/*
 * Holds the title, photo, checkbox and badge views of one goods item in the matching grid, each
 * looked up once by id. MatchMessageHandler reads the holder back from a cell's tag, and
 * GoodsCheckedListener compares its checkbox with the current selection.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * 视图管理类
 */
class ViewHolder {
    final ShowMatchActivity activity;
    ImageView photoView;
    TextView titleView;
    CheckBox checkBox;
    ImageView badgeView;

    ViewHolder(ShowMatchActivity activity, View view) {
        this.activity = activity;
        titleView = (TextView) view.findViewById(R.id.title);
        photoView = (ImageView) view.findViewById(R.id.photoView);
        checkBox = (CheckBox) view.findViewById(R.id.itemCheckbox);
        badgeView = (ImageView) view.findViewById(R.id.badge);
    }
}
