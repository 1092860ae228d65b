/*
 * Runs an in-app camera preview on a SurfaceView and takes pictures with the device camera.
 * onCreate sends the buttons to one click listener and registers a surface callback built with
 * this activity, while each shot reports to a new PictureTakenCallback built the same way; camera
 * is touched only when it is non-null. When launched with FROM3D, the NUM extra sets photoCount,
 * and both the use button and the back key reopen the 3D home screen with a floor-match request.
 * saveFloorImage writes JPEG bytes to floor.jpg under a 99Home folder on external storage, and
 * onDestroy stops the connection threads.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.ResultData;
import com.nd.tq.home.camera.ConnectionManager;
import com.nd.tq.home.camera.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TakePhotosActivity extends BaseActivity {
	Camera camera;
	ImageView previewImage;
	ResultData resultData;
	Camera.Parameters cameraParams = null;
	Bundle photoBundle = null;
	byte[] photoData = null;

	RelativeLayout previewContainer;

	private RelativeLayout controlLayout;
	private SurfaceView surfaceView;

	// 判断摄像头点击的时候是否点击拍照
	boolean photoTaken = false;
	List photoList = null;

	/**
	 * Defaults to 9; onCreate replaces it with the NUM extra only for a FROM3D launch, where a
	 * missing NUM gives 0.
	 */
	int photoCount = 9;

	private LoadingDialog loadingDialog;

	/**
	 * Maps the display rotation to degrees: ROTATION_0 gives 90, ROTATION_90 gives 0, ROTATION_180
	 * gives 270, ROTATION_270 gives 180, and any other value gives 0.
	 */
	public static int getDisplayRotation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 90;
		case Surface.ROTATION_90:
			return 0;
		case Surface.ROTATION_180:
			return 270;
		case Surface.ROTATION_270:
			return 180;
		}
		return 0;
	}

	public static void saveFloorImage(byte[] data) throws IOException {
		String fileName = "floor.jpg";

		// mkdir creates only the last folder, so the external storage root must already exist; an
		// existing floor.jpg is overwritten.
		File SDCardRoot = new File(Environment.getExternalStorageDirectory()
				+ "/99Home/");
		if (!SDCardRoot.exists()) {
			SDCardRoot.mkdir();
		}
		File jpgFile = new File(SDCardRoot, fileName);
		FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
		// The stream is closed in finally even when the write throws, and the exception still
		// reaches the caller.
		try {
			outputStream.write(data); // 写入sd卡中
		} finally {
			outputStream.close(); // 关闭输出流
		}
	}

	final void showLoading() {
		if (loadingDialog != null)
			dismissLoading();

		// A fresh dialog is built on every call, after any previous one has been cancelled and
		// dropped.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.cancel();

			// Clearing the field lets showLoading and later calls see that no dialog exists.
			loadingDialog = null;
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_photos_cancel:
				finish();
				break;
			case R.id.use_pictures:
				// Only a FROM3D launch acts: it reopens C3DHomeShowActivity with the shared GUID
				// and entry parameters set to floorMatch on a house model, then closes this
				// screen; otherwise the click does nothing.
				if (getIntent().getBooleanExtra("FROM3D", false)) {
					Intent intent = new Intent(TakePhotosActivity.this,
							C3DHomeShowActivity.class);
					intent.putExtra("GUID",
							C3DHomeShowActivity.gAppContext.guid);
					C3DHomeShowActivity.gAppContext.mEnterparam
							.setAction("floorMatch");
					C3DHomeShowActivity.gAppContext.mEnterparam
							.setModelType("house");
					intent.putExtra("enterdata",
							C3DHomeShowActivity.gAppContext.mEnterparam);
					startActivity(intent);
					finish();
					break;
				}
				break;
			case R.id.take_photos:
				if (null != camera) {
					// Hides the previous photo before the new shot, whose result goes to a new
					// PictureTakenCallback.
					previewImage.setVisibility(View.GONE);
					camera.takePicture(null, null,
							new PictureTakenCallback(TakePhotosActivity.this));
				}
				break;
			}
		}
	};

	/**
	 * Same capture as the take_photos click, but the previous photo view is left visible.
	 */
	public void btnOnclick(View v) {
		if (null != camera) {
			switch (v.getId()) {
			case R.id.take_photos:
				camera.takePicture(null, null, new PictureTakenCallback(
						TakePhotosActivity.this));
				break;
			default:
			}
		}
	}

	public void imageClick(View v) {
		// Only shows a toast, and only when no photo bundle is held.
		if (v.getId() == R.id.use_pictures) {
			if (photoBundle == null) {
				Toast.makeText(getApplicationContext(), "使用照片", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_photos);

		TextView cancel = (TextView) findViewById(R.id.take_photos_cancel);
		cancel.setOnClickListener(clickListener);

		TextView ok = (TextView) findViewById(R.id.take_photos_ok);
		ok.setOnClickListener(clickListener);

		ImageView testView = (ImageView) findViewById(R.id.take_photos);
		testView.setOnClickListener(clickListener);

		TextView useTV = (TextView) findViewById(R.id.use_pictures);
		useTV.setOnClickListener(clickListener);

		previewImage =(ImageView)findViewById(R.id.iv_photo_taken);
		if (getIntent().getBooleanExtra("FROM3D", false)) {
			photoCount = getIntent().getIntExtra("NUM", 0);
		}

		previewContainer = (RelativeLayout) findViewById(R.id.rl_photo_taken);

		controlLayout = (RelativeLayout) findViewById(R.id.control_layout);
		surfaceView = (SurfaceView) findViewById(R.id.camera);
		// The holder uses push buffers and a fixed 176x144 size and keeps the screen on; the
		// callback built with this activity receives the surface events.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setFixedSize(176, 144);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(
				new PreviewSurfaceCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared ConnectionManager threads when this screen is destroyed.
		ConnectionManager.getInstance().stopThreads();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:

			// Only the first event of a held camera key takes a picture, since repeats have a
			// count above 0; the key is still passed on to default handling.
			if (null != camera && event.getRepeatCount() == 0) {
				camera.takePicture(null, null, new PictureTakenCallback(
						TakePhotosActivity.this));
			}

			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			// Back from a FROM3D launch reopens the 3D screen as the use button does and returns
			// false; other launches fall through to default handling.
			if (getIntent().getBooleanExtra("FROM3D", false)) {
				Intent intent = new Intent(TakePhotosActivity.this,
						C3DHomeShowActivity.class);
				intent.putExtra("GUID", C3DHomeShowActivity.gAppContext.guid);
				C3DHomeShowActivity.gAppContext.mEnterparam
						.setAction("floorMatch");
				C3DHomeShowActivity.gAppContext.mEnterparam
						.setModelType("house");
				intent.putExtra("enterdata",
						C3DHomeShowActivity.gAppContext.mEnterparam);
				startActivity(intent);
				finish();
				return false;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Both are built with this activity when the object is constructed.
	 */
	Handler photoHandler = new TakePhotosHandler(this);

	ResultListener cameraCallback = new TakePhotosResultListener(this);

}
