/*
 * Holds a grid cell's ImageView, stored as the cell's tag so the cell can be reused.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;

class AlbumViewHolder {
    public ImageView imageView;
}
