/*
 * Add-photo listener for the detail screen. In edit mode a tap at the position equal to the photo
 * count, or anywhere when the list is null, adds a placeholder path built from getSdCardPath and
 * shows a toast.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

class DetailAddImageClickListener implements AdapterView.OnItemClickListener
{
	
	final SeekingDesignDetailActivity activity;
	
	DetailAddImageClickListener(SeekingDesignDetailActivity outer)
	{
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(activity.imageAdapter.isEditable())
		{	
			if(activity.imageAdapter.getPhotos() == null || activity.imageAdapter.getPhotos().size() == arg2)
			{
				activity.imageAdapter.addPhoto(activity.getSdCardPath() + "/91home/c3/icon/"+320+"x"+480+".png");
				ToastUtil.show(activity, "添加图片");
			}
		}
	}
}
