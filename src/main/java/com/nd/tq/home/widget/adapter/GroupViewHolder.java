/*
 * Holds the name text, container and check icon of one group row; owner is stored but never read
 * here.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {
	final GroupAdapter owner;
	TextView nameText;
	RelativeLayout container;
	ImageView checkIcon;
	
	GroupViewHolder(GroupAdapter owner) {
		this.owner = owner;
	}
}
