package com.nd.android.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.u.chat.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A scrawl sent from a chat: the drawing is saved as a picture and handed back to the chat as the result. */
@RunWith(RobolectricTestRunner.class)
public class ScrawlActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the picture shows whether the stroke was drawn
    public void drawingAndSendingReturnsThePictureFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone has an SD card
        Intent start = new Intent().putExtra("switchover", 0); // the chat menu's scrawl entry
        ScrawlActivity activity = Robolectric.buildActivity(ScrawlActivity.class, start).setup().get();

        // The scrawl's tools are there, the handwriting's are not.
        assertTrue(activity.findViewById(R.id.scrawl_bt_eraser).isShown());
        assertFalse(activity.findViewById(R.id.write_bt_back).isShown());
        View canvas = activity.findViewById(R.id.scrawl_handwriteview);
        canvas.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 220, 0));

        shadowOf(Looper.getMainLooper()).idle();
        View send = activity.findViewById(R.id.scrawl_bt_send);
        assertTrue(send.isEnabled()); // the drawing enabled send
        send.performClick();

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Intent.ACTION_SEND, result.getAction());
        File picture = new File(result.getData().getPath());
        assertTrue(picture.length() > 0);
        // The pen, the scrawl's first tool, drew its red line on the white picture.
        Bitmap sent = BitmapFactory.decodeFile(picture.getPath());
        boolean red = false;
        for (int x = 0; x < sent.getWidth() && !red; x++)
            for (int y = 0; y < sent.getHeight() && !red; y++)
                red = Color.red(sent.getPixel(x, y)) > 150 && Color.green(sent.getPixel(x, y)) < 100;
        assertTrue(red);
    }
}
