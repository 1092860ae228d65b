/*
 * Builds a floor plan's detail page, picks the first entry of its share panel and reads the QR
 * card it shows. The card's bitmap is decoded with a QR reader, and the text is fed to the scanner
 * screen as a scan result. The scanner must then open the same detail page with the plan's guid.
 */
package com.nd.tq.home.share;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.SearchHouseResultDetailActivity;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Share: a floor plan's QR card, from its share panel, is a code the scanner opens as that floor plan. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void aFloorPlansQrCardOpensThePlanWhenScanned() throws Exception {
        StandIn.start();
        HomeShapeBean plan = new HomeShapeBean();
        plan.setGuid("h1");
        plan.setName("Garden Court 2A");
        // The plan travels as the homeShapeBean extra, and the scanner is later expected to yield
        // guid h1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseResultDetailActivity.class)
                .putExtra("homeShapeBean", plan);
        SearchHouseResultDetailActivity detail = Robolectric.buildActivity(SearchHouseResultDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.bottom_share).performClick();
        // The panel may not exist yet. The lambda returns null until an alert dialog with a list
        // is there, and await returns that list.
        ListView entries = await(() -> {
            AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
            return panel == null ? null : panel.getListView();
        });
        // The first panel entry must be the QR code string, so item 0 is the card.
        assertEquals(detail.getString(R.string.qr_code), entries.getAdapter().getItem(0));
        shadowOf(entries).performItemClick(0);
        ImageView card = ShadowDialog.getLatestDialog().findViewById(R.id.d_qr_image);
        // The card's drawable is expected to be a BitmapDrawable, which holds the bitmap that is
        // decoded.
        Bitmap qr = ((BitmapDrawable) card.getDrawable()).getBitmap();
        // Row-major ARGB pixels with stride equal to the width, one int per pixel, which is the
        // layout RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white, and QRCodeReader returns the
        // decoded text.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        // another phone scans the card (on silent: the host's media player can't play the beep)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // handleDecode gets the text as a QR_CODE result, as a camera scan would. No raw bytes,
        // points or bitmap are passed.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = await(() -> shadowOf(scanner).getNextStartedActivity());
        // The scanned text is the assertion message, so a failure shows what the card held.
        assertEquals(code, SearchHouseResultDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened page must carry the plan's guid from the start of the test.
        assertEquals("h1", opened.getStringExtra("guid"));
    }
}
