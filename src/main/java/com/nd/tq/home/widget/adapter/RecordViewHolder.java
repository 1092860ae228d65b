/*
 * Holds the views of one record row, including its unread icon and detail button; owner is stored
 * but never read here.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder{
	final RecordAdapter owner;
	TextView etimeText;
	ImageView image;
	TextView discribText;
	TextView priceText;
	TextView endTimeText;
	TextView responsesText;
	ImageView unreadIcon;
	TextView detailButton;

	RecordViewHolder(RecordAdapter owner) {
		this.owner = owner;
	}
}
