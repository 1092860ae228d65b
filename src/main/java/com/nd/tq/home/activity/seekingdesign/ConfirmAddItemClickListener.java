package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

/**
 * Share-grid item listener on the confirm screen. In edit mode a tap at the position equal to the
 * photo count, or at any position when the list is null, only shows a toast and adds nothing to
 * the adapter.
 */
class ConfirmAddItemClickListener implements AdapterView.OnItemClickListener
{
	
	final SeekingDesignConfirmActivity activity;
	
	ConfirmAddItemClickListener(SeekingDesignConfirmActivity outer)
	{
		activity = outer;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(activity.shareAdapter.isEditable())
		{
			if(activity.shareAdapter.getPhotos() == null || activity.shareAdapter.getPhotos().size() == arg2)
			{
				ToastUtil.show(activity, "添加fan");
			}
		}
	}

}
