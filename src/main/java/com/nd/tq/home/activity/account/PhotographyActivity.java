/*
 * Base activity that lets a subclass take or pick an avatar, crop it to a square and upload it.
 * takePhoto and pickPhoto start the system camera or gallery with REQUEST_CAMERA or
 * REQUEST_GALLERY. onActivityResult decodes and scales the chosen image into photoBitmap, then
 * starts a crop with REQUEST_CROP. The crop result becomes cropBitmap and a 40x40 thumbBitmap
 * before uploadAvatar runs AvatarFetchTask. refreshCurrentUser stores the current user through the
 * user DAO and calls initListener so subclasses can redraw.
 */
package com.nd.tq.home.activity.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.BitmapScaler;
import com.nd.tq.home.im.store.DaoFactory;
import com.nd.tq.home.im.ui.activity.HeaderActivity;

import java.io.File;

import org.apache.http.util.EncodingUtils;

public class PhotographyActivity extends HeaderActivity {
    // 请求码
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_CROP = 3;
    // 拍照输出的文件名
    private final String cameraFileName = "camera-t.jpg";
    /**
     * Rebuilt in onActivityResult from cameraFileName on external storage; it is the file that
     * takePhoto asks the camera to write.
     */
    private File cameraFile = null;

    /**
     * photoBitmap holds the decoded source image; an upload needs both it and cropBitmap.
     */
    private Bitmap cropBitmap = null;
    private Bitmap photoBitmap = null;
    /**
     * Package-visible 40x40 copy of the cropped image, for the helper tasks and listeners.
     */
    Bitmap thumbBitmap = null;

    /**
     * Size limit passed to scaleToMaxSide and decodeThumbnail for the source photo. It is public
     * and static, so changing it affects every instance.
     */
    public static int maxImageSize = 480;

    /**
     * Width and height, in pixels, requested from the crop activity.
     */
    public static int cropSize = 100;

    protected ImageView avatarImage;
    protected ApiTask loadTask;
    private ApiTask uploadTask;

    public User currentUser;

    /**
     * 选择照片后结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, including a user cancel, are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // 从相机返回的数据
            try {
                // The camera was told to write to this fixed file, so the file is decoded first,
                // with 1200 as the size argument.
                File sdcard = Environment.getExternalStorageDirectory();
                cameraFile = new File(sdcard, cameraFileName);
                String filename = cameraFile.getAbsolutePath();
                photoBitmap = BitmapScaler.decodeSampled(filename, 1200);

                Uri imageUri;
                // If the file could not be decoded, it falls back to the Uri the camera returned
                // and reads its file path from the DATA column. A missing Uri or a missing column
                // ends the flow without a crop.
                if (photoBitmap == null) {
                    if (data.getData() == null) {
                        return;
                    }
                    imageUri = data.getData();
                    Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (idx < 0) {
                            return;
                        }
                        photoBitmap = BitmapScaler.decodeSampled(cursor.getString(idx), 600);
                    } finally {
                        // The cursor is closed in finally, including on the early return for a
                        // missing column.
                        cursor.close();
                    }
                    if (photoBitmap == null) {
                        return;
                    }
                } else {
                    // When the file decoded, the crop works on the file Uri.
                    imageUri = Uri.fromFile(cameraFile);
                }
                photoBitmap = BitmapScaler.scaleToMaxSide(photoBitmap, maxImageSize);
                // 对图片进行裁剪
                Intent intent4 = new Intent("com.android.camera.action.CROP");
                intent4.setDataAndType(imageUri, "image/*");
                intent4.putExtra("crop", "true");
                intent4.putExtra("aspectX", 1);
                intent4.putExtra("aspectY", 1);
                intent4.putExtra("outputX", cropSize);
                intent4.putExtra("outputY", cropSize);
                intent4.putExtra("return-data", true);
                startActivityForResult(intent4, REQUEST_CROP);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_GALLERY) { // 从相册返回的数据
            // 得到图片的全路径
            Uri uri = data.getData();
            // A result without a Uri ends the flow.
            if (uri == null) {
                return;
            }
            String path;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
                path = uri.toString();
                path = path.replace("file://", "").replace("content:/", "");
            }
            path = EncodingUtils.getString(path.getBytes(), "utf-8");
            // The crop is started only if this decode gives a bitmap; a null result silently ends
            // the flow.
            photoBitmap = BitmapScaler.decodeThumbnail(path,maxImageSize);
            if (photoBitmap != null) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", cropSize);
                intent.putExtra("outputY", cropSize);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_CROP);
            }
        } else if (requestCode == REQUEST_CROP) {
            // 从剪切图片返回的数据
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Reads the bitmap that the crop activity returned through return-data.
                cropBitmap = extras.getParcelable("data");
                if (cropBitmap != null) {
                cropBitmap = Bitmap.createBitmap(cropBitmap);
                // A fixed 40x40 thumbnail, independent of cropSize.
                thumbBitmap = BitmapScaler.scaleExact(cropBitmap, 40, 40);
                }
            }

            // The upload is skipped unless both the source decode and the crop produced bitmaps.
            if (cropBitmap != null && photoBitmap != null ) {
                //更新头像
                uploadAvatar();
            }
        }
    }

    /**
     * 用户更新回调
     */
    private TaskListener loadCallback = new ProfileUpdateListener(this);

    /**
     * 头像上传回调
     */
    private TaskListener uploadCallback = new AvatarUploadListener(this);

    /**
     * Created while the activity is constructed, so anything posted to it runs on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * 刷新当前用户
     */
    void refreshCurrentUser() {
        // Writes the in-memory current user to the DAO first, then re-reads it and calls
        // initListener so subclass views redraw.
        DaoFactory.getInstance().getUserDao().update(GlobalVariable.getInstance().getCurrentUser());
        currentUser = GlobalVariable.getInstance().getCurrentUser();
        initListener();
    }

    /**
     * 刷新当前用户头像
     */
    void loadAvatar() {
        // Same guard as the upload: no second load while one is RUNNING, and a fresh task instance
        // otherwise.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new CurrentUserRefreshTask(this);
            loadTask.setListener(loadCallback);

            TaskParams params = new TaskParams();
            loadTask.execute(params);
        }
    }

    /**
     * 头像上传
     */
    private void uploadAvatar() {
        // A new AvatarFetchTask is created per upload unless one is still RUNNING, in which case
        // this crop result is not uploaded.
        if (uploadTask == null || uploadTask.getStatus() != AsyncTask.Status.RUNNING) {
            uploadTask = new AvatarFetchTask(this);
            uploadTask.setListener(uploadCallback);
            TaskParams params = new TaskParams();
            uploadTask.execute(params);
        }
    }

    /**
     * 进度条
     */
    void showProgress(String title) {
        progressDialog = ProgressDialog.show(this, title, "正在保存,请稍候..", true);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uses a local File, not the field; onActivityResult rebuilds the same path from
            // cameraFileName.
            File sdcard = Environment.getExternalStorageDirectory();
            File cameraFile = new File(sdcard, cameraFileName);
            Uri uri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("android.intent.extra.videoQuality", 100);
            // An exception while starting the camera is only printed, and the screen stays as it
            // is.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地获取头像
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The gallery result comes back as REQUEST_GALLERY, whose Uri is resolved to a file path
        // before cropping.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        startActivityForResult(intent, REQUEST_GALLERY);
    }
}
