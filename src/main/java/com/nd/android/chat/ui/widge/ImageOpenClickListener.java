/*
 * A tap starts ReadImageActivity, passing the picture's download URL as the "url" extra. It uses
 * the context given when the row was bound.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.android.chat.ui.ReadImageActivity;

/**
 * Opens a chat picture full size.
 */
class ImageOpenClickListener implements View.OnClickListener {
	private final Context context;
	private final String url;

	ImageOpenClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, ReadImageActivity.class).putExtra("url", url));
	}
}
