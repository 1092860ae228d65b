/*
 * Base activity for choosing an avatar from the camera (request 1) or the gallery (request 2).
 * Either path sends the image to the system crop activity (request 3) for a square cropSize by
 * cropSize result, and uploads once crop data comes back. The three result branches share
 * selectedBitmap and thumbnail, and the upload starts only when both are set. startUpload and
 * uploadAvatar each start a new ApiTask unless the previous task of the same kind is still
 * running. refreshUser saves the global current user through the user DAO, rereads it and then
 * calls initListener.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.BitmapScaler;
import com.nd.tq.home.im.store.DaoFactory;

import java.io.File;

/**
 * 拍摄并处理照片的显示
 */
public class PhotographyActivity extends HeaderActivity {

	/**
	 * These are static and mutable, so changing them affects every instance. maxWidth limits the
	 * decoded and scaled bitmap, and cropSize sets both crop output dimensions.
	 */
	public static  int maxWidth=480;
	public static  int cropSize=100;
	
	protected User currentUser;									// 获取当前的用户信息
	protected ApiTask uploadTask;
	private final int requestCamera = 1;// 启动拍照的编码
	private final int requestGallery = 2;// 启动选择照片的编码
	private final int requestCrop = 3;// 截图的编码
	private final String tempFileName = "camera-t.jpg";

	private File tempFile = null;
	private Bitmap thumbnail = null; // 截取后的Bitmap
	private Bitmap selectedBitmap = null; // 选择后的Bitmap

	 Bitmap smallBitmap=null;
	
	final void refreshUser() {
		DaoFactory.getInstance().getUserDao()
				.insert(GlobalVariable.getInstance().getCurrentUser());
		currentUser=GlobalVariable.getInstance().getCurrentUser();
		
		initListener();
		
	}
	
	private ApiTask avatarTask;
	
	private void uploadAvatar() {
		// Only a RUNNING task blocks a new one. A pending or finished task is replaced, because an
		// AsyncTask can execute only once.
		if (avatarTask == null
				|| avatarTask.getStatus() != AsyncTask.Status.RUNNING) {
			avatarTask = new AvatarUploadTask(this);
			avatarTask.setListener(avatarCallback);
			TaskParams params = new TaskParams();
			avatarTask.execute(params);
		}
	}
	
	private TaskListener avatarCallback = new AvatarUploadListener(this);
	private TaskListener uploadCallback = new ProfileUpdateListener(this);
	
	
	void showSaveProgress(String title) {
		progressDialog = ProgressDialog.show(this, title,
				"正在保存,请稍候..", true);
	}
	
	
	/**
	 * 保存更新信息
	 */
	final void startUpload() {
		if (uploadTask == null
				|| uploadTask.getStatus() != AsyncTask.Status.RUNNING) {
			uploadTask = new UserRefreshTask(this);
			uploadTask.setListener(uploadCallback);
			TaskParams params = new TaskParams();
			uploadTask.execute(params);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // 判断操作成功
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCamera) {
            	// The camera branch first decodes the fixed temp file on external storage with a
            	// limit of 1200. If that gives null, it resolves the intent's data URI through its
            	// _data column and decodes that path with 600. Any exception is printed and no
            	// crop is started.
            	try {
        		// 取出SD卡目录,为之后保存图片作准备
        		File sdcardTempFile = Environment.getExternalStorageDirectory();
        		tempFile = new File(sdcardTempFile, tempFileName);
        		selectedBitmap=BitmapScaler.decodeSampled(tempFile.getAbsolutePath(), 1200);
        		Uri uri;
        		if (selectedBitmap == null) {
					if (intent.getData() == null) {
						return;
					}
					uri = intent.getData();
					
        			ContentResolver cr = this.getContentResolver();
        			Cursor cursor = cr.query(uri, null, null, null, null);
        			cursor.moveToFirst();
        			
        			int columnIndex = cursor.getColumnIndex("_data");
        			// If the provider has no _data column, the cursor is closed and the result is
        			// ignored.
        			if (columnIndex < 0) {
        				cursor.close();
        				return;
        			}
        			
        			String picturePath = cursor.getString(columnIndex);
        			cursor.close();
        			selectedBitmap = BitmapScaler.decodeSampled(picturePath, 600);
        			if (selectedBitmap == null) {
        				return;
                    }
        		} else {
        			uri = Uri.fromFile(tempFile);
        		}
        		// The crop works from uri, not from this bitmap. The scaled bitmap only serves as
        		// the non-null check before uploading.
        		selectedBitmap = BitmapScaler.scaleToMaxSide(selectedBitmap, maxWidth);
        		
        		// 进行裁剪
        		Intent cutIntent = new Intent("com.android.camera.action.CROP");
        		cutIntent.setDataAndType(uri, "image/*");
        		cutIntent.putExtra("crop", "true");
        		cutIntent.putExtra("aspectX", 1);
        		cutIntent.putExtra("aspectY", 1);
        		cutIntent.putExtra("outputX", cropSize);
        		cutIntent.putExtra("outputY", cropSize);
        		
        		// With return-data true, the crop sends the bitmap back in the "data" extra, which
        		// the crop branch reads.
        		cutIntent.putExtra("return-data", true);// true:不返回uri，false：返回uri
        		startActivityForResult(cutIntent, requestCrop);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
                
                
            } else if (requestCode == requestGallery) {
            	
				// 获取路径
				Uri uri = intent.getData();
				if (uri == null) {
					return;
				}
				/* 读取本地图片文件 */
				String[] filePathColumn = { MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DATA,
						MediaStore.MediaColumns.SIZE };
				Cursor cursor = MediaStore.Images.Media.query(
						getContentResolver(), uri, filePathColumn);
				if (cursor != null && cursor.moveToNext()) {
					// 这里真实的选择的照片真实路径
					String filePath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					selectedBitmap = BitmapScaler.decodeThumbnail(filePath,
							maxWidth);
				} else {
					selectedBitmap = BitmapScaler.decodeThumbnail("",
							maxWidth);
				}
				// The cursor is closed in both outcomes, whether or not a row was found.
				if (cursor != null) {
					cursor.close();
				}

				// The crop is launched only if a bitmap could be decoded; otherwise the gallery
				// result is dropped.
				if (selectedBitmap != null) {

					// 进行裁剪
					Intent cutIntent = new Intent(
							"com.android.camera.action.CROP");
					cutIntent.setDataAndType(uri, "image/*");
					cutIntent.putExtra("crop", "true");
					cutIntent.putExtra("aspectX", 1);
					cutIntent.putExtra("aspectY", 1);
					cutIntent.putExtra("outputX",cropSize);
					cutIntent.putExtra("outputY", cropSize);
					cutIntent.putExtra("return-data", true);// 不返回uri
					startActivityForResult(cutIntent, requestCrop);
				}
            	

			} else if (requestCode == requestCrop) {
				
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Bitmap bitmap = bundle.getParcelable("data");
					if (bitmap != null) {
					thumbnail = Bitmap.createBitmap(bitmap);
					// A 40x40 copy of the cropped image is kept in smallBitmap alongside the
					// full-size thumbnail.
					smallBitmap= BitmapScaler.scaleExact(thumbnail,40,40);
					}
				}

				// thumbnail is a field, so a crop that returns no data still uploads if an earlier
				// crop in this activity set it.
				if (thumbnail != null && selectedBitmap != null) {
					uploadAvatar();
				}
				
			}
		}
	}

}
