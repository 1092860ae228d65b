/*
 * Caches one account row's name text and delete button so getView avoids findViewById on recycled
 * rows.
 */
package com.nd.tq.home.im.ui.friend;

import android.widget.ImageButton;
import android.widget.TextView;

class ViewHolder {
	final UserListAdapter adapter;
	
	ViewHolder(UserListAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * 用户名
	 */
	TextView nameText;
	/**
	 * 删除按钮
	 */
	ImageButton deleteButton;
}
