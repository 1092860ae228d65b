package com.nd.tq.home.view.im;

import android.graphics.Bitmap;

import com.nd.tq.home.im.codec.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background thread that writes the bitmap to a fixed file. It then posts RefreshAfterSaveRunnable
 * to the dialog's handler so the UI work runs there.
 */
class SaveBitmapThread extends Thread {

	SaveBitmapThread(ScreenshotDialog screenshotDialog, Bitmap bitmap) {
		dialog = screenshotDialog;
		this.bitmap = bitmap;
	}

	final ScreenshotDialog dialog;
	private final Bitmap bitmap;

	@Override
	public void run() {
		super.run();
		boolean saved = false;
		if (bitmap != null) {
			File jpgFile = new File("/sdcard/91home/markerpaper.jpg");
			if (jpgFile.exists()) {
				jpgFile.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(jpgFile);
				try {
					saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}

		}
		// Posted even when the bitmap is null or writing failed, so the progress display is always
		// hidden; only a written file is saved and reported as saved.
		if (saved) {
			dialog.handler.post(new RefreshAfterSaveRunnable(this));
		} else {
			dialog.handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.hideProgress();
					ToastUtil.showToastText(dialog.context, "保存失败!");
				}
			});
		}
	}
}
