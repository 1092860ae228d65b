/*
 * Caches the four child views of a scheme list row. They are looked up once by id, so an adapter
 * can refill them without calling findViewById again.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class HouseTypeViewHolder {
    final SchemeAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    ImageView coverView;
    ImageView thumbView;

    public HouseTypeViewHolder(SchemeAdapter adapter, View convertView) {
        this.adapter = adapter;
        titleView = (TextView) convertView.findViewById(R.id.name_tv);
        subtitleView = (TextView) convertView.findViewById(R.id.bottom_tv);
        // The row must contain thumbnail_civ and hot_iv as well as name_tv and bottom_tv;
        // findViewById returns null for any id that is missing.
        coverView = (ImageView) convertView.findViewById(R.id.thumbnail_civ);
        thumbView = (ImageView) convertView.findViewById(R.id.hot_iv);
    }
}
