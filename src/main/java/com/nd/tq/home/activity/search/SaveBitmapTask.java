/*
 * Background thread that writes the bitmap as a quality-90 JPEG to a fixed file, deleting any
 * existing file first. It then posts SaveBitmapDoneRunnable to the activity handler.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask extends Thread {
	
	final MakerPaperActitivy activity;
	private final Bitmap bitmap;
	
	SaveBitmapTask(MakerPaperActitivy activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		super.run();
		if (this.bitmap != null) {
			File file = new File("/sdcard/91home/markerpaper.jpg");
			if (file.exists())
				file.delete();

			try {
				// The inner finally closes the stream even when compress or flush throws.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					this.bitmap.compress(
							android.graphics.Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// This post happens even when the bitmap is null or the write failed, so the progress
		// dialog is closed in every case.
		activity.handler.post(new SaveBitmapDoneRunnable(this));
	}
	
}
