/*
 * Per-page state kept in the page view's tag and reused when that view is recycled.
 */
package com.nd.android.u.chat.ui.adapter;

import android.widget.GridView;

class SmileyGridHolder
{
	GridView gridView;
	SmileyAdapter adapter;
	SmileyClickListener clickListener;

	final SmileyGridAdapter owner;

	SmileyGridHolder(SmileyGridAdapter owner)
	{
		this.owner = owner;
	}
}
