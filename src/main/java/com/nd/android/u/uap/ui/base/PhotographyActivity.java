/*
 * Lets the user pick a new avatar from the camera or the photo gallery, has the system crop it to
 * a square, uploads a small copy as Base64-encoded PNG and then reloads the current user's
 * profile. Control passes from createInsertPhotoDialog to one of the two pickers, then through
 * onActivityResult three times: capture or pick, then crop, then updateImage, whose task listener
 * starts refreshUserInformation. The bitmaps are held in fields between these callbacks, and the
 * upload starts only once both the crop result and the large copy are set.
 */
package com.nd.android.u.uap.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.u.Configuration;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.BitmapToolkit;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.yqcz.UApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

public class PhotographyActivity extends HeaderActivity {
	private static final String TAG = "PhotographyActivity";
	public static final int COUNT = 5;
	protected ImageView faceImg;
	/**
	 * Request codes tell onActivityResult which activity returned; either picker result goes on to
	 * launch the crop request.
	 */
	private final int CAMERA_PICKED_WITH_DATA = 1;
	private final int PHOTO_PICKED_WITH_DATA = 2;
	private final int CROP_PHOTO_WITH_DATA = 3;
	/**
	 * Temporary camera output on external storage; onActivityResult reads the same name back.
	 */
	private final String  TEMP_FILE_NAME = "camera-t.jpg";
	/**
	 * Bound for the large copy made before cropping; SIZE_FOR_MY_AVATAR is the crop's output width
	 * and height, 100 by 100.
	 */
	public  static int SIZE_FOR_MY_AVATAR_BIG=480;
	public  static int SIZE_FOR_MY_AVATAR=100;
	private File mTempCameraFile =null;
	//裁剪后传回的bitmap
	private Bitmap                   mMyAvatar   = null;
	//大尺寸头像
	private Bitmap	                 mMyAvatarBig = null;
	// 头像
	private Bitmap	 mMysmallAvatar = null;

	protected GenericTask refleshUserTask;
	protected User user;

	public void createInsertPhotoDialog() {
		// The camera writes its output file to external storage, so both choices are blocked
		// without it.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.display(this, "没有检测到SD卡，不能上传图片");
			return;
		}
		CharSequence[] items = {"相机拍摄", "手机相册"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传头像");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Indexes follow the items array: 0 for the camera, 1 for the gallery.
				switch (item) {
					case 0:
						openImageCaptureMenu();
						break;
					case 1:
						openPhotoLibraryMenu();
						break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	private TaskListener refreshUserTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(m_dialog!=null){
				m_dialog.dismiss();
			}
			if (result == TaskResult.OK) {
				onSearchSuccess();
			} else {
				ToastUtils.display(PhotographyActivity.this, "更新个人资料失败");
			}
		}
	};
	private void refreshUserInformation() {
		// A finished task cannot be run again, so a new instance is made; a call while one is
		// running is ignored.
		if (refleshUserTask == null || refleshUserTask.getStatus() != AsyncTask.Status.RUNNING) {
			refleshUserTask = new refreshUserTask();
			refleshUserTask.setListener(refreshUserTaskListener);
			TaskParams params = new TaskParams();
			refleshUserTask.execute(params);
		}

	}
	private class refreshUserTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// Fetches the profile by the configured uid and stores it as the global current user,
			// reporting OK without checking the result.
			User updateuser = ComFactory.getInstance().getUserCom().getUserInfo(GlobalVariable.getInstance().getSysconfiguration().getUapUid());
			GlobalVariable.getInstance().setCurrentUser(updateuser);
			return TaskResult.OK;
		}
	}
	private void onSearchSuccess() {
		// Runs after the task, on the UI thread: saves the fetched user to the local database,
		// then redraws the views through initComponentValue.
		DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(GlobalVariable.getInstance().getCurrentUser());
		user = GlobalVariable.getInstance().getCurrentUser();
		initComponentValue();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// Cancelled results are ignored and the earlier bitmaps are kept.
		if(resultCode==Activity.RESULT_OK)
		{
			if(requestCode==CAMERA_PICKED_WITH_DATA)
			{
				//拍摄照片
				try {
				File SD =Environment.getExternalStorageDirectory();
				String path = "camera-t.jpg";
				mTempCameraFile = new File(SD,path);	
					// First tries the file the camera wrote, with a bound of 1200; if it cannot be
					// decoded, it falls back to the intent's data URI and looks up the file path
					// in the MediaStore DATA column, with a bound of 600.
					mMyAvatarBig=BitmapToolkit.loadLocalBitmapRoughScaled(
							mTempCameraFile.getAbsolutePath(), 1200);
					
					Uri uri =null;
					if(mMyAvatarBig==null){
						//分解失败直接从数据库取图片的路径
						if (imageReturnedIntent.getData() == null) {
							return;
						}
					    uri = imageReturnedIntent.getData();
				 		 Cursor cursor = getContentResolver().query(uri,null, null, null, null);  
				         cursor.moveToFirst();  
				        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA); 
				        if(column_index<0){cursor.close();return;}
				       
				        String picPath = cursor.getString(column_index);
				        cursor.close();
				        mMyAvatarBig=BitmapToolkit.loadLocalBitmapRoughScaled(
								picPath, 600);
				        if(mMyAvatarBig==null){
				        	return;
				        }
					}else{
						   // When the temporary file decoded, it is also the source for the crop.
						   uri = Uri.fromFile(mTempCameraFile);
					}
				
				// The large copy is kept until the crop result arrives, because the upload waits
				// for it.
				mMyAvatarBig = BitmapToolkit.compress(mMyAvatarBig, SIZE_FOR_MY_AVATAR_BIG);

				// The system crop, square (1:1), returns a 100 by 100 bitmap inline in the "data"
				// extra because return-data is true.
				Intent intent = new Intent("com.android.camera.action.CROP");
	            intent.setDataAndType(uri, "image/*");
	            intent.putExtra("crop", "true");
	            intent.putExtra("aspectX", 1);
	            intent.putExtra("aspectY", 1);
	            intent.putExtra("outputX", SIZE_FOR_MY_AVATAR);
	            intent.putExtra("outputY", SIZE_FOR_MY_AVATAR);
	            intent.putExtra("return-data", true);
				startActivityForResult(intent, CROP_PHOTO_WITH_DATA); 
				}catch (Exception e) {
					// Any exception is printed and no crop is started.
					e.printStackTrace();
				}
			}else if(requestCode==PHOTO_PICKED_WITH_DATA)
			{
				//图库
				String path = "";
				Uri mUri = imageReturnedIntent.getData();
				Uri srcUri = mUri;	
				if (mUri != null) 
				{	
					String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
					Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), mUri, proj);
					if (cursor != null && cursor.moveToNext()) 
					{
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						path = cursor.getString(columnIndex);
					}					
					if (cursor != null) {
						cursor.close();
					}
					mMyAvatarBig=BitmapToolkit.loadLocalBitmapExactScaled(path, SIZE_FOR_MY_AVATAR_BIG);
					if (mMyAvatarBig != null) {
						Intent intent = new Intent("com.android.camera.action.CROP");
			            // The crop reads the original gallery URI, not the resolved file path.
			            intent.setDataAndType(srcUri, "image/*");
			            intent.putExtra("crop", "true");
			            intent.putExtra("aspectX", 1);
			            intent.putExtra("aspectY", 1);
			            intent.putExtra("outputX", SIZE_FOR_MY_AVATAR);
			            intent.putExtra("outputY", SIZE_FOR_MY_AVATAR);
			            intent.putExtra("return-data", true);
						startActivityForResult(intent, CROP_PHOTO_WITH_DATA); 
					}
				}			
			}
			else if(requestCode==CROP_PHOTO_WITH_DATA)
			{


				// The "data" extra holds the cropped 100 by 100 bitmap; a 40 by 40 copy of it is
				// what gets uploaded and cached.
				Bundle b = imageReturnedIntent.getExtras();
				if(b != null) {
					Bitmap roughMyAvatarNoCircle = (Bitmap) b.getParcelable("data");
					if (roughMyAvatarNoCircle != null) {
					mMyAvatar = Bitmap.createBitmap(roughMyAvatarNoCircle);	
					mMysmallAvatar=BitmapToolkit.zoomBitmap(mMyAvatar, 40, 40);
					}
				}
				// The large copy comes from the earlier pick step; without a crop bitmap nothing
				// is uploaded.
				if(mMyAvatar!=null&&mMyAvatarBig!=null)
				updateImage();
				
			}
		
		}
	
}

	public void openImageCaptureMenu()  
	{  
		// 第一步  创建照片来源Intent  开启摄像头ACTION
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  

			//临时存储文件  
			File SD =Environment.getExternalStorageDirectory();
			// The same name is opened again in onActivityResult to read the photo.
			File mFile = new File(SD,TEMP_FILE_NAME);	
			
			Uri u = Uri.fromFile(mFile);  
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);  
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100); 
			//开启一个带有返回值的Activity，请求码为CAMERA_PICKED_WITH_DATA
			startActivityForResult(intent, CAMERA_PICKED_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}  
	public void openPhotoLibraryMenu()  
	{   
		// The picked item comes back as a data URI under PHOTO_PICKED_WITH_DATA.
		Intent intent = new Intent(Intent.ACTION_PICK);  
		intent.setDataAndType(  
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
				"vnd.android.cursor.dir/image");  
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);  
	}  

	private GenericTask updateImageTask;
	/**
	 * Shows a progress dialog before the upload and dismisses it afterwards; on OK it puts the 40
	 * by 40 bitmap into the profile image cache for the user's uid, notifies the platform and
	 * refreshes the profile.
	 */
	private TaskListener mUpdateImageTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return "deleteGroup";
		}

		@Override
		public void onPreExecute(GenericTask task) {
			begin("更改头像中");

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(m_dialog!=null){
				m_dialog.dismiss();
			}
			if (result == TaskResult.OK) {
 				if (GlobalVariable.getInstance().getCurrentUser() != null) {
					Log.v(TAG,"清缓存");
					String headUrl = Configuration.OUTOAPSERVICEURL+"/avatar/"+ user.getUid()+"?size=middle";
					UApplication.getmProfileHeadImageCacheManager().changeUserImage(user.getUid(), mMysmallAvatar);
				}
				CallPlatformIImpl.getInstance().imageChange2C(0,0);
				ToastUtils.display(PhotographyActivity.this, "头像上传成功!");
				// 刷新用户资料
				refreshUserInformation();
			}
			else {
				ToastUtils.display(PhotographyActivity.this, "头像上传失败!");
			}
		}


	};
	private void updateImage() {
		// Same single-run guard as the profile refresh: a second upload is not started while one
		// is running.
		if (updateImageTask == null || updateImageTask.getStatus() != AsyncTask.Status.RUNNING) {
			updateImageTask = new UpdateImageTask();
			updateImageTask.setListener(mUpdateImageTaskListener);
			TaskParams params = new TaskParams();
			updateImageTask.execute(params);

		}
	}

	/**
	 * 任务:上传头像
	 *
	 */
	class UpdateImageTask extends GenericTask {
		private String TAG = "UpdateUserTask";

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 90 has no effect on the output.
			mMysmallAvatar.compress(Bitmap.CompressFormat.PNG, 90, baos);
			byte[] bytes = baos.toByteArray();
			BASE64Encoder encoder64 = new BASE64Encoder(bytes);
			String encoded = new String(encoder64.encode());     
			try {
				encoded = new String(encoded.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				// Only a failure of this call turns into FAILED; the encoding steps above only
				// print their exceptions.
				ComFactory.getInstance().getImageCom().JputImage(GlobalVariable.getInstance().getUid(), "",encoded);
			} catch (Exception e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}

			return TaskResult.OK;
		}

	}
	private void begin(String info) {
		// The dialog is kept in m_dialog so that both task listeners can dismiss it.
		m_dialog = ProgressDialog.show(PhotographyActivity.this, info, "正在保存,请稍候..", true);
	}

}
