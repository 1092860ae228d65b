/*
 * Shows a screen whose save button, when the screen was opened with the isFrom3D extra set to
 * true, hands the shared texture bitmap held by SelectTexture3DActivity to a background
 * SaveBitmapTask and then asks MainTabActivity to refresh its text. saveToGallery inserts a saved
 * file into the media store, titled with the file's base name. It then broadcasts a media-scanner
 * request for that file and shows a success toast.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

/*
    为了保存制作屏幕快照
 */
public class MakerPaperActitivy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maker_paper);
        // Defaults to false, so a launch without the extra makes the save button do nothing.
        fromThreeD = getIntent().getBooleanExtra("isFrom3D",false);
        setupClickListener();
    }
    private void setupClickListener() {
        findViewById(R.id.btn_save).setOnClickListener(new SaveButtonListener(this));
    }
    void saveBitmap(Bitmap bm) {
        // The save runs on a started task, not on the UI thread, so this method returns before the
        // file is written.
        SaveBitmapTask task = new SaveBitmapTask(this, bm);
        task.start();
    }

    private boolean fromThreeD;

    final void saveToGallery(String fileName) {
        String name = FileUtils.getFileNameWithoutExt(fileName);
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), fileName, name, "示例应用截图");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(fileName));
        intent.setData(uri);
        activity.sendBroadcast(intent);

        ToastUtil.showToastText(activity, activity.getString(R.string.save_ok));
    }

    class SaveButtonListener implements View.OnClickListener {

        Activity activity;

        public SaveButtonListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_save:
                    // The bitmap is a static field owned by another screen, so it is checked for
                    // null and for having been recycled before use; if any check fails, the click
                    // is ignored.
                    if (fromThreeD && null != SelectTexture3DActivity.textureBitmap
                            && !SelectTexture3DActivity.textureBitmap.isRecycled()) {
                        saveBitmap(SelectTexture3DActivity.textureBitmap);
                        MainTabActivity.getInstance().refreshText();
                    }

                    break;
                default:
                    break;
            }

        }

    }
}
