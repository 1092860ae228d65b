/*
 * Caches the image view of one smiley cell for SmileyAdapter.
 */
package com.nd.android.u.chat.ui.adapter;

import android.widget.ImageView;

class SmileyHolder
{
	ImageView image;

	final SmileyAdapter owner;

	SmileyHolder(SmileyAdapter owner)
	{
		this.owner = owner;
	}
}
