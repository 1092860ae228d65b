/*
 * Takes a floor photo through the system camera app and sends a small crop of it for matching.
 * onCreate shows a white screen with a matching message and a loading dialog, then asks the camera
 * app to write floor.jpg into a 99Home folder with request code 1. onActivityResult decodes that
 * file, shows it as the background and hands a PNG crop to SocketClient with the result listener
 * and maxPhotos, keeping the screen open. Otherwise the screen closes, and a non-OK result from a
 * FROM3D launch first brings the 3D task to the front. onDestroy stops the connection threads and
 * frees the bitmap.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.camera.ConnectionManager;
import com.nd.tq.home.camera.ResultListener;
import com.nd.tq.home.camera.SocketClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class TakePhotosBySystemActivity extends BaseActivity {
	Context context;
	LoadingDialog loadingDialog;
	private TextView messageView;
	List items = null;

	/**
	 * Passed to SocketClient.startConnection after the photo is captured.
	 */
	private int maxPhotos = 5;
	@SuppressLint("NewApi")
	final void bringC3DTaskToFront()
	{
		// Needs both the shared 3D context and a nonzero recorded task id; otherwise no task is
		// moved.
		if(null != C3DHomeShowActivity.gAppContext && C3DHomeShowActivity.C3DHomeTaskId != 0)
		{
			ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			am.moveTaskToFront(C3DHomeShowActivity.C3DHomeTaskId, 0);
		}
	}
	
	private String photoDir = Environment.getExternalStorageDirectory()
			+ "/99Home/";
	private String photoFileName = "floor.jpg";
	
	private Bitmap floorBitmap = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Code 1 matches the capture request sent from onCreate.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			if((new File(photoDir + photoFileName)).exists())
			{
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 4 decodes a quarter of each side, e.g. 3264x2448 becomes 816x612, a
				// sixteenth of the pixels.
				opts.inSampleSize = 4;
				floorBitmap = BitmapFactory.decodeFile(photoDir + photoFileName, opts);
				Matrix matrix = new Matrix();
				matrix.setRotate(90.0f, (float)floorBitmap.getWidth() / 2,
						(float)floorBitmap.getHeight() / 2);
				messageView.setBackgroundDrawable(new BitmapDrawable(floorBitmap));
				// Crops the top-left corner to at most 300x300, or the whole image if it is
				// smaller, without scaling, then encodes it as PNG for the payload.
				Bitmap mBmp = Bitmap.createBitmap(floorBitmap, 0, 0, Math.min(300, floorBitmap.getWidth()),
						Math.min(300, floorBitmap.getHeight()),null,true);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				mBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);  
				byte[] tBuf = baos.toByteArray();
				// The static SocketClient gets its data and listener first and is then started
				// with maxPhotos.
				SocketClient.setPayload(tBuf);
				SocketClient.setListener(callback);
				SocketClient.startConnection(maxPhotos);	
				// Only the crop is recycled here; floorBitmap stays as the background until
				// onDestroy.
				mBmp.recycle();
				// Returning keeps the loading dialog up and the activity open while the connection
				// runs.
				return;
			}
		}else if(getIntent().getBooleanExtra("FROM3D", false))
		{
			bringC3DTaskToFront();
		}
		// Reached on a non-OK result, or when the file is missing after an OK result; the latter
		// closes without bringing the 3D task forward.
		loadingDialog.dismiss();
		finish();		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		messageView = new TextView(context);
		// The leading newlines push the centred message below the middle of the screen.
		messageView.setText("\n\n\n\n\n\n地板匹配中…");
		messageView.setTextSize(15);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.WHITE);
		messageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		messageView.setBackgroundColor(Color.WHITE);
		messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		messageView.setGravity(Gravity.CENTER);
		
		setContentView(messageView);// 注意使用的是setContentView(view)
		
		// Shown for the whole capture and match, and not dismissed by touches outside it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);	
		//按取消时不退出的设置
		loadingDialog.setOnKeyListener(new BackKeyListener(TakePhotosBySystemActivity.this));
		loadingDialog.show();
		
		// 自己定制的启动方式
		File SDCardRoot = new File(photoDir);
		if (!SDCardRoot.exists()) {
			SDCardRoot.mkdir();
		}
		File jpgFile = new File(SDCardRoot, photoFileName);
		// EXTRA_OUTPUT makes the camera app write the full image to floor.jpg rather than return a
		// thumbnail.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri u = Uri.fromFile(jpgFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConnectionManager.getInstance().stopThreads();
		if(null != floorBitmap)
		{
			floorBitmap.recycle();
			floorBitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back from a FROM3D launch closes this screen and returns to the 3D task; other
			// launches get default handling.
			if(getIntent().getBooleanExtra("FROM3D", false)){
				bringC3DTaskToFront();
				finish();
				return false;
			}
		default:
			return super.onKeyDown(keyCode, event);

		}
	}

	Handler photoHandler = new SystemPhotoHandler(this);
	
	private ResultListener callback = new SystemPhotoResultListener(this);
}
