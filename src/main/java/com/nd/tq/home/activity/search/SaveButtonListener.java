/*
 * Save-button handler. It shows the progress dialog, then asks Universal Image Loader for a fixed
 * remote image. SaveImageLoadingListener receives the result and either passes the bitmap to the
 * activity's saveBitmap or closes the dialog.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.tq.home.util.ImageDisplayOptions;

class SaveButtonListener implements View.OnClickListener {
	
	final MakerPaperActitivy activity;
	
	SaveButtonListener(MakerPaperActitivy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog();

		ImageLoader.getInstance().loadImage(
				"http://img.example/upload/softshare-mobile/8/76/876499ef21a1ceb0a674bbf9d888d9c6_770x600.jpg",
				ImageDisplayOptions.getOptions(), new SaveImageLoadingListener(this));
	}
	
}
