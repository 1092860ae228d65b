package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Upload a floor plan": picks an image from the gallery with request code 2, which
 * onActivityResult compresses and returns as result 10.
 */
class UploadClickListener implements View.OnClickListener {
	final SearchHouseTypeActivity activity;

	UploadClickListener(SearchHouseTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentSelectImage = new Intent(Intent.ACTION_PICK, null);
		intentSelectImage.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intentSelectImage, 2);
	}
}
