/*
 * Downloads an image from the URL given at construction on a background thread and sets it on the
 * ImageView on the UI thread. downloadBitmap opens the connection and lets
 * LoginActivity.decodeBitmap read the stream, then closes the stream and disconnects even if
 * decoding throws. Any parameters passed to execute are ignored.
 */
package com.nd.tq.home.activity.account;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LoadAvatarTask extends AsyncTask {
	final LoginActivity activity;
	URL url;
	ImageView imageView;

	public LoadAvatarTask(LoginActivity activity, URL url, ImageView image) {
		this.activity = activity;
		this.url = url;
		this.imageView = image;
	}

	protected Bitmap downloadBitmap(String... argus) {
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) this.url.openConnection();
			in = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure to open the connection or the stream ends here with a null result, which is
		// passed as is to setImageBitmap.
		if (in == null) {
			System.out.println("kkkkkkkkkkkkkkk");
			return null;
		}
		System.out.println("bbbbbbbbbbbbbbbbb");

		try {
			return this.activity.decodeBitmap(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			conn.disconnect();
		}
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		this.imageView.setImageBitmap(bitmap);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		showBitmap((Bitmap)bitmap);
	}
}
