package com.nd.tq.home.activity.account;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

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

	/**
	 * Opens url no matter what the arguments hold. A failed connection prints its stack trace and
	 * yields null.
	 */
	protected Bitmap downloadBitmap(String... argus) {
		InputStream in = null;
		try {
			in = ((HttpURLConnection) this.url.openConnection())
					.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (in == null) {
			System.out.println("kkkkkkkkkkkkkkk");
			return null;
		}
		System.out.println("bbbbbbbbbbbbbbbbb");

		return this.activity.decodeBitmap(in);
	}

	/**
	 * Runs on the UI thread after the download. A null bitmap clears the image view.
	 */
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
		// The raw AsyncTask passes Objects, so the casts bridge to the typed helpers.
		return downloadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		showBitmap((Bitmap)bitmap);
	}
}
