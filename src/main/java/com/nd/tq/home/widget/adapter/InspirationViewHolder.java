/*
 * Caches a grid cell's cover and title views; InspirationAdapter fills them right after inflating
 * the cell.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InspirationViewHolder {
	final InspirationAdapter owner;

	ImageView coverView;

	TextView titleView;

	InspirationViewHolder(InspirationAdapter owner) {
		this.owner = owner;
		this.coverView = null;
		this.titleView = null;
	}
}
