/*
 * Holds one photo cell's image view and its close-button view.
 */
package com.nd.tq.home.widget.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
	final PhotoGridAdapter adapter;
	
	ImageView nameView;
	ImageView titleView;
	
	PhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
