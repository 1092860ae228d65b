/*
 * Holds the four looked-up views of one comment row; owner is stored but never read here.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	final CommentAdapter owner;
	ImageView avatar;
	TextView nicknameText;
	TextView timeText;
	TextView contentText;

	CommentViewHolder(CommentAdapter owner) {
		this.owner = owner;
	}
	
}
