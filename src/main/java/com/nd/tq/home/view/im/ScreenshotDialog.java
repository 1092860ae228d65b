/*
 * Full-screen dialog that previews the first entry of images. On OK it shows a loading dialog and
 * loads the second entry, or a fixed fallback URL, through ImageLoader, with the result going to a
 * BitmapLoadListener. saveBitmap starts a SaveBitmapThread for a bitmap. saveImage adds a file to
 * the gallery, broadcasts a media scan, toasts success and dismisses. Cancel only dismisses.
 */
package com.nd.tq.home.view.im;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.file.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotDialog extends Dialog implements View.OnClickListener {

	private LoadingDialog progressDialog;
	/**
	 * Created on the thread that builds the dialog, so runnables posted to it run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
	/**
	 * The constructor replaces this empty list; index 0 is the preview and index 1 is the URL
	 * loaded on OK.
	 */
	private List images = new ArrayList();
	Context context;

	public ScreenshotDialog(Context context, List list) {
		super(context, R.style.full_screen_dialog_no_title);
		this.context = context;
		images = list;
	}

	/**
	 * Does the work on a new SaveBitmapThread holding this dialog and the bitmap, so the caller's
	 * thread is not blocked.
	 */
	void saveBitmap(Bitmap bitmap) {
		SaveBitmapThread thread = new SaveBitmapThread(this, bitmap);
		thread.start();
	}

	/**
	 * Inserts the file at path into MediaStore, titled with its name without extension, then
	 * broadcasts a scan so media apps see it. A FileNotFoundException is only printed, and the
	 * success toast and dismiss still follow.
	 */
	void saveImage(String path) {
		String name = FileUtils.getFileNameWithoutExt(path);
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, "样例应用截图");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);
		context.sendBroadcast(intent);
		ToastUtil.showToastText(context, context.getString(R.string.imgSavedSuccess));
		dismiss();
	}

	/**
	 * A list with fewer than two entries, or a null second entry, falls back to the fixed URL. The
	 * loading dialog is shown here, but this method never hides it.
	 */
	private void loadPreview() {
		showProgress();
		String url = "http://img.example/upload/preview_770x600.jpg";
		if (images.size() > 1 && images.get(1) != null)
			url = (String) images.get(1);
		ImageLoader.getInstance().loadImage(url, ImageDisplayOptions.getDisplayOptions(), new BitmapLoadListener(this));
	}
	
	/**
	 * Replaces any existing loading dialog so at most one is tracked; touching outside it does not
	 * close it.
	 */
	public void showProgress() {
		if (progressDialog != null)
			hideProgress();

		progressDialog = new LoadingDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
	}

	/**
	 * Cancels the loading dialog only if it is showing, and clears the reference either way, so a
	 * second call does nothing.
	 */
	public void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// onCreate registers this for both buttons; any other id is ignored.
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			break;
		case R.id.btnOK:
			loadPreview();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_screenshot);
		// Needs at least one entry to show the preview.
		if (images.size() > 0 && images.get(0) != null)
			ImageDisplay.displayImage2((ImageView) findViewById(R.id.imageView), (String) images.get(0));
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnOK).setOnClickListener(this);
	}
}
