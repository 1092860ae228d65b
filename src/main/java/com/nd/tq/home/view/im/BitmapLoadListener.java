/*
 * Routes image-loader outcomes for a ScreenshotDialog. A finished load passes the bitmap to the
 * dialog's saveBitmap. A failed load hides the dialog's progress display and shows a save-failure
 * toast. Cancel and start events are ignored.
 */
package com.nd.tq.home.view.im;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.tq.home.im.codec.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BitmapLoadListener implements ImageLoadingListener {

	BitmapLoadListener(ScreenshotDialog screenshotDialog) {
		this.dialog = screenshotDialog;
	}

	final ScreenshotDialog dialog;

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		dialog.saveBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Hidden before the toast so the progress display does not stay up after a failed load.
		dialog.hideProgress();
		ToastUtil.showToastText(dialog.context, "保存失败!");
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

}
