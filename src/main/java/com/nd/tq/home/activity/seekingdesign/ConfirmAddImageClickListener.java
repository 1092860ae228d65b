/*
 * Add-photo listener for the confirm screen. In edit mode a tap on the trailing slot adds a fixed
 * placeholder path under getSdCardPath and shows a toast. With 2 photos only position 2 adds, and
 * a null list makes any position add.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

/**
*
* ConfirmAddImageClickListener 选图片的
*
*/
class ConfirmAddImageClickListener implements AdapterView.OnItemClickListener
{
	
	final SeekingDesignConfirmActivity activity;
	
	ConfirmAddImageClickListener(SeekingDesignConfirmActivity outer)
	{
		activity = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(activity.imageAdapter.isEditable())
		{	
			// the position just past the last item is the "add" slot
			if(activity.imageAdapter.getPhotos() == null || activity.imageAdapter.getPhotos().size() == arg2)
			{
				activity.imageAdapter.addPhoto(activity.getSdCardPath() + "/91home/c3/icon/"+320+"x"+480+".png");
				ToastUtil.show(activity, "添加图片");
			}
		}
	}
}
