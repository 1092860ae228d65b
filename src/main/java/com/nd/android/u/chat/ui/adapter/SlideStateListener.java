/*
 * When a row reports state 2, any other row the adapter holds as openSlideView is closed first,
 * and the reporting row becomes the adapter's openSlideView.
 */
package com.nd.android.u.chat.ui.adapter;

import android.view.View;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;

class SlideStateListener implements ViewActionListener
{
	final DeletableMessageAdapter owner;
	
	SlideStateListener(DeletableMessageAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemAction(View view, int state)
	{
		if (state == 2)
		{
			if (owner.openSlideView != null && owner.openSlideView != view)
			{
				owner.openSlideView.close();
			}
			owner.openSlideView = (SlideView) view;
		}
	}
}
