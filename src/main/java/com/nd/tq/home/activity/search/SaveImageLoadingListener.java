/*
 * Image-loading callback for the save flow. A loaded bitmap goes to the activity's saveBitmap. A
 * failure closes the progress dialog that SaveButtonListener opened and shows a save-failed toast.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.tq.home.im.codec.ImToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SaveImageLoadingListener implements ImageLoadingListener {
	
	/**
	 * The activity is reached through the owning button listener, whose activity field is used in
	 * both callbacks.
	 */
	final SaveButtonListener owner;
	
	SaveImageLoadingListener(SaveButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		owner.activity.saveBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.activity.dismissProgressDialog();
		ImToastUtil.showToastText(owner.activity.activity, "保存失败!");
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
	
}
