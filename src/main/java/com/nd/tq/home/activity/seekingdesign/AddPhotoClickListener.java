/*
 * Grid item listener on the detail screen that adds a fixed placeholder image path to the photo
 * adapter when the trailing add slot is tapped in edit mode.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

class AddPhotoClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	AddPhotoClickListener(SeekingDesignDetailActivity1 outer)
	{
		activity = outer;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(activity.imageAdapter.isEditable())
		{	
			// With 3 photos, positions 0 to 2 are photos and position 3 adds one; a null list
			// makes any tap add.
			if(activity.imageAdapter.getPhotos() == null || activity.imageAdapter.getPhotos().size() == arg2)
			{
				activity.imageAdapter.addPhoto(activity.getStoragePath() + "/91home/c3/icon/"+320+"x"+480+".png");
				ToastUtil.show(activity, "添加图片");
			}
		}
	}	

}
