/*
 * Holds the views of a city row: the header text, the name text and the caret image.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
    TextView  initialView;
    TextView  nameView;
    ImageView badgeView;
}
