/*
 * Looks up all six row views of a scheme_item layout once, in the constructor, from the inflated
 * view it is given; SchemeAdapter stores it as that view's tag and fills the fields straight
 * after.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;

class SchemeViewHolder {
	final SchemeAdapter owner;

	TextView nicknameView;

	TextView titleView;

	TextView dateView;

	ImageView coverView;

	RoundImageView avatarView;
	
	TextView actionView;

	public SchemeViewHolder(SchemeAdapter owner, View view) {
		this.owner = owner;
		nicknameView = (TextView) view.findViewById(R.id.nickname_view);
		titleView = (TextView) view.findViewById(R.id.title_view);
		dateView = (TextView) view.findViewById(R.id.date_view);
		coverView = (ImageView) view.findViewById(R.id.cover);
		avatarView = (RoundImageView) view.findViewById(R.id.avatar);
		actionView = (TextView) view.findViewById(R.id.action_view);
	}
}
