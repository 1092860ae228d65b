/*
 * Lets the user pick images from a grid of scanned device images or take a new photo with the
 * camera. onCreate reads the layout, 3D and count extras, restores any pending camera Uri, builds
 * the views and starts a background scan. A LoadImagesRunnable does the scan, and showImages puts
 * the images into a PhotoPickAdapter. A camera shot returns a one-element String[] of its file
 * path as the "Data" extra and finishes the activity.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PhotoPickActivity extends BaseActivity {
	/**
	 * Filled by the background scan. showImages builds an adapter only when this list is
	 * non-empty.
	 */
	List images = new LinkedList();
	PhotoPickAdapter adapter;
	
	private List selectedImages = new ArrayList();
	protected boolean isLandscape;
	private GridView gridView;
	/**
	 * The 5 is only an initial value. onCreate always overwrites it with the "Num" extra, which
	 * falls back to 0.
	 */
	int maxCount=5;
	private int screenHeight;
	TextView confirmView;
	TextView countView;
	/**
	 * 是否从3D界面打开进行添加图片
	 */
	protected boolean isFrom3D;
	/**
	 * Output file for the camera shot. It is saved in onSaveInstanceState and restored in
	 * onCreate, so it survives if the activity is recreated while the camera app is in front.
	 */
	private Uri cameraUri;

	final void showImages() {
		// If the scan found nothing, a toast is shown and the grid keeps whatever adapter it had,
		// if any.
		if (images != null && !images.isEmpty()) {
			// 显示图片到GridView
			if(isFrom3D)
				adapter = new PhotoPickAdapter(getApplicationContext(), images,
					2130903333, maxCount, isFrom3D);
			else
				adapter = new PhotoPickAdapter(getApplicationContext(), images,
						2130903333, maxCount);
			adapter.setListener(new PhotoPickCallbackAdapter(this));
			gridView.setAdapter(adapter);

		} else {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		}
	}

	private void scanImages() {
		// 若没有存储介质，则不进行显示。
		String state = Environment.getExternalStorageState();
		// Without mounted external storage there is nothing to scan: a toast is shown and no
		// dialog or thread is started.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// 提示正在加载数据
		showProgressDialog();

		// The scan runs off the UI thread, with the progress dialog shown first.
		new Thread(new LoadImagesRunnable(this)).start();
	}

	private void initViews() {
		gridView = (GridView)findViewById(R.id.stickyGridHeadersGridView);
		if (isLandscape) {
			// Landscape uses 5 columns. In portrait the column count comes from the layout.
			gridView.setNumColumns(5);
		}

		confirmView = (TextView)findViewById(R.id.b0065_bottombar_confirm);
		countView = (TextView)findViewById(R.id.b0065_bottombar_click_count);
		// 完成操作
		confirmView.setOnClickListener(new ConfirmPickClickListener(this));
		// The confirm button starts disabled.
		confirmView.setEnabled(false);

		// 取消操作
		findViewById(R.id.title_bar_common_back).setOnClickListener(
				new CancelPickClickListener(this));
	}

	
	
	/**
	 * Writes the shot to a new file in the "91homecache/Cache" cache directory, named
	 * "HouseTypeFragment_" plus the current millisecond time and ".jpg". Any exception is printed
	 * and the camera is not started.
	 */
	public void openCamera() {
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "91homecache/Cache");
            String tempFilePath = cacheDir.getPath() + "/" + "HouseTypeFragment_" + String.valueOf(new Date().getTime()) + ".jpg";
            cameraUri = Uri.fromFile(new File(tempFilePath));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			// Request code 1 is the code onActivityResult checks for.
			startActivityForResult(openCameraIntent,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Uri in the returned intent wins over cameraUri. A content Uri is resolved to its file path.
		if(requestCode==1&&resultCode==Activity.RESULT_OK){
			Uri imageUri=null;
			if(data!=null&&data.getData()!=null){
				imageUri = data.getData();
			}
			if(imageUri==null&&cameraUri!=null){
				imageUri=cameraUri;
			}
			// With no Uri from either source, nothing is returned and the activity stays open.
			if(imageUri==null){
				return;
			}
            String realPathFromURI = getRealPath(imageUri);
			// A String[] is Serializable, so the one-element array goes into the intent as a
			// single extra.
			String[] fileUrls=new String[1];
			fileUrls[0]=realPathFromURI;
			Intent intent = new Intent();
			intent.putExtra("Data", (Serializable) fileUrls);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}

	/**
	 * A content Uri is queried for its DATA column. If the cursor is null, has no row, or holds
	 * null, the method falls back to uri.getPath(), which for a file Uri such as cameraUri is its
	 * file path. The cursor is closed in finally whichever way the block exits.
	 */
	private String getRealPath(Uri uri) {
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored before anything else, so a camera result arriving after recreation still
			// has the output Uri.
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		}

		setContentView(R.layout.b0065);
		isLandscape = this.getIntent().getBooleanExtra("isLandscape", false);
		isFrom3D= this.getIntent().getBooleanExtra("isFrom3D", false);
		if (isLandscape) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
			// Landscape mode also goes full screen and locks the orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// "Num" is the picking limit passed to the adapter. It falls back to 0 when the caller
		// sends none.
		maxCount = this.getIntent().getIntExtra("Num", 0);
		initViews();
		scanImages();
	}

	/**
	 * 从3D界面打开时，返回键回到3D界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From 3D, back brings the 3D task to the front and closes this screen. In every other
		// case the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && isFrom3D) {
			C3DJumpUtils.moveC3DHomeTaskToFront();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
