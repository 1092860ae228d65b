package com.nd.android.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.nd.android.u.chat.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Sending a picked picture from a chat: the confirm screen loads it and its send button hands the upload copy back. */
@RunWith(RobolectricTestRunner.class)
public class SendImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void confirmingSendsTheUploadCopyOfThePicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = folder.newFile("picked.png");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent start = new Intent().putExtra("uri", Uri.fromFile(picked)).putExtra("fid", 7L);
        SendImageActivity activity = Robolectric.buildActivity(SendImageActivity.class, start).setup().get();
        // the picture loads off the main thread, and then its copy for upload is written
        for (int i = 0; i < 100 && activity.sendTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.header_btn_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri sent = shadowOf(activity).getResultIntent().getData();
        assertTrue(new File(sent.getPath()).length() > 0);
        assertTrue(!sent.getPath().equals(picked.getPath())); // the copy made for upload
    }
}
