/*
 * Share-grid listener on the detail screen. In edit mode, tapping the trailing slot (position 4
 * when there are four photos) or any slot when the list is null only shows a toast.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

class DetailAddItemClickListener implements AdapterView.OnItemClickListener
{
	
	final SeekingDesignDetailActivity activity;
	
	DetailAddItemClickListener(SeekingDesignDetailActivity outer)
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
