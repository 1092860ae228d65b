/*
 * The tests feed CaptureActivity codes three ways: as a camera preview frame drawn here, as a PNG
 * picked from the album, and as an already decoded Result passed to handleDecode. They then check
 * which screen each code starts. The camera path depends on order: the preview must be laid out
 * before surfaceCreated opens the camera, and the frame must match that camera's preview size.
 * Scan history is checked through ScanHistoryActivity, which reads the scan stored by the first
 * path.
 */
package com.nd.tq.home.zxing;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.activity.marker.MarkerDetailActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.SchemeDetailActivity;
import com.nd.tq.home.activity.search.SearchHouseResultDetailActivity;
import com.nd.tq.home.activity.search.ShopCartActivity1;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ui.activity.UserInfoDetailActivity;
import com.nd.tq.home.web.RoomInfoWebActivity;
import com.nd.tq.home.zxing.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scanner: a goods code seen by the camera opens the goods detail and the scan history, opened from its label, lists
 * it; the album label picks an image and back closes it; each kind of code opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Runs before every test, so no test plays the scan beep.
     */
    @Before
    public void silent() {
        // the phone is on silent: no beep (the host's media player can't open the raw file by descriptor)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @Test
    public void aScannedGoodsCodeOpensTheGoodsAndIsListedInTheHistory() throws Exception {
        // Each signed-in test uses an account of its own; the test at 367 signs in with none.
        UiWait.signIn("13800004301", "scan43");
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity capture = scanner.get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        await(() -> preview.getHeight() > 0); // the camera's picture shows under the viewfinder
        // Called by hand once the preview has a height, which opens the camera held by the
        // CameraManager singleton; the camera field is then read by reflection.
        capture.surfaceCreated(preview.getHolder());

        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame goes through the scanner's real preview callback, so decoding happens as it
        // would for a camera picture; the await at 295 polls until the goods screen is started.
        shadowOf(camera).invokePreviewCallback(frame("http://h.example/?a=goodsview&guid=r101", size.width, size.height));

        Intent detail = await(() -> shadowOf(capture).getNextStartedActivity());
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r101", detail.getStringExtra("goodsId"));
        // The scanner is paused before the history screen is opened from it, as when another
        // screen covers it.
        scanner.pause();

        capture.findViewById(R.id.capture_right_layout_text).performClick();
        Intent toHistory = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class, toHistory).setup().get();
        // The history cursor can still be empty when the screen first shows; each empty poll
        // starts another HistoryLoadTask and returns null so await keeps polling until a row
        // arrives.
        Cursor row = await(() -> {
            Cursor c = history.historyAdapter.getCursor();
            if (c == null || c.getCount() == 0) {
                new HistoryLoadTask(history, history).execute();
                return null;
            }
            return c;
        });
        row.moveToFirst();
        assertEquals("r101", row.getString(row.getColumnIndexOrThrow("guid")));
        assertEquals("Linen three-seat sofa", row.getString(row.getColumnIndexOrThrow("goodsname")));
        // the title's button asks whether to clear the history; clearing empties the list
        View clear = history.findViewById(R.id.btn_right);
        // The clear button stays hidden until the title's button is pressed, and hides again once
        // clearing leaves the adapter with no rows.
        assertFalse(clear.isShown());
        assertTrue(UiWait.shows(history.findViewById(R.id.goToBtn), "清空"));
        history.findViewById(R.id.goToBtn).performClick();
        assertTrue(clear.isShown());
        clear.performClick();
        assertEquals(0, history.historyAdapter.getCount());
        assertFalse(clear.isShown());

        capture.findViewById(R.id.capture_left_layout_text).performClick();
        // The album label asks for an image with ACTION_PICK; the next test answers such a
        // request.
        assertEquals(Intent.ACTION_PICK, shadowOf(capture).getNextStartedActivity().getAction());
        View back = capture.findViewById(R.id.capture_back);
        // The back view is clicked only after it has been laid out.
        await(() -> back.getHeight() > 0);
        back.performClick();
        assertTrue(capture.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the picked picture holds its code
    public void theCodeInAPicturePickedFromTheAlbumOpensItsGoods() throws Exception {
        UiWait.signIn("13800004303", "scan43");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.capture_left_layout_text).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        // Answers the pick request as the album would, with RESULT_OK and the PNG's file Uri, so
        // the activity decodes the code in that image.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("http://h.example/?a=goodsview&guid=r101")));
        assertEquals("r101", await(() -> shadowOf(capture).getNextStartedActivity()).getStringExtra("goodsId"));
    }

    @Test
    public void eachKindOfCodeOpensItsScreen() {
        UiWait.signIn("13800004302", "scan43");
        String base = "http://h.example/?a=";
        // Each row pairs a scanned text with the activity class it must start; the contact row
        // carries the signed-in user's own id.
        Object[][] codes = {
                {base + "contactInfo&uid=" + GlobalVariable.getInstance().getCurrentUserId(), UserInfoDetailActivity.class},
                {base + "inspirationWebInfo&guid=i1", InspirationDetailActivity.class},
                {base + "shareinfo&guid=s43", SchemeDetailActivity.class},
                {base + "hxinfo&id=1&guid=h1", SearchHouseResultDetailActivity.class},
                {base + "roominfo&id=5&guid=room5&hxguid=h1&title=Bedroom", RoomInfoWebActivity.class},
                {base + "shareMarker&guid=m43", MarkerDetailActivity.class},
                {base + "addtocart&guid=r101", ShopCartActivity1.class},
        };
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        for (Object[] code : codes) {
            // The second argument is passed as null because the code never came from a camera
            // frame.
            capture.handleDecode(new Result((String) code[0], null, null, BarcodeFormat.QR_CODE), null);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own code started.
            Intent opened = await(() -> shadowOf(capture).getNextStartedActivity());
            // The code's text is the failure message, so a failing row names itself.
            assertEquals((String) code[0], ((Class<?>) code[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aGoodsCodeWithoutItsGuidOrAVolumeKeyLeavesTheScannerOpen() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A goods code with no guid starts no screen and only shows the asserted toast.
        capture.handleDecode(new Result("http://h.example/?a=goodsview", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("暂不支持此数据类型", ShadowToast.getTextOfLatestToast());
        capture.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(capture.isFinishing());
    }

    /** A PNG file holding the QR code of the text, as the album hands it back. */
    private static Uri picture(String text) throws Exception {
        // The matrix is drawn at the bitmap's own 300 by 300 size, so each pixel copies exactly
        // one matrix cell.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap png = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                png.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The fixed name is overwritten on every call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's pixels reach the decoder unchanged; the quality
            // argument is ignored for PNG.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A camera preview frame (NV21, white) with the QR code of the text in its middle, inside the scanner's framing square. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes;
        // for example 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        // 0x80 is neutral chroma, so the picture has no colour; the luma plane is then set to full
        // white.
        Arrays.fill(yuv, (byte) 0x80);
        Arrays.fill(yuv, 0, width * height, (byte) 0xff);
        // The square is half the shorter edge and centred; for 640x480 that gives side 240, left
        // 200, top 120.
        int side = Math.min(width, height) / 2;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Only luma bytes are darkened for the code's dark cells, so the frame stays
                    // greyscale.
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }
}
