/*
 * Stores one marker for the signed-in user, reads its guid from the marker list, and feeds the
 * capture screen a QR result carrying that guid. The detail screen this starts must show the
 * marker's title and the signed-in phone number as its author. Its 3D button must then start
 * C3DHomeShowActivity.
 */
package com.nd.tq.home.activity.marker;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A marker's detail: a scanned marker code shows the marker with its author, and its 3D button opens it in 3D. */
@RunWith(RobolectricTestRunner.class)
public class MarkerDetailActivityTest {

    @Test
    public void aScannedMarkerShowsItsDetailAndOpensIn3D() {
        UiWait.signIn("13800004202", "marker42");
        // The last argument is a calibration string passed as it stands; after this call,
        // MyMarkerActivity is expected to load exactly one marker.
        GoodsApi.getInstance().queryGoods(null, null, null, "Reading corner", null, null,
                "0,0,800,600,45.0,0.0,0.0,3.0,0.0,0.0,0.0,0.0,1.0,0.0");
        MyMarkerActivity mine = Robolectric.buildActivity(MyMarkerActivity.class).setup().get();
        await(() -> mine.markers != null && mine.markers.size() == 1);
        // The guid is read from the loaded list, so the QR text below refers to the marker just
        // stored.
        String guid = ((MarkerBean) mine.markers.get(0)).getGuid();

        // the phone is on silent: no beep (the host's media player can't open the raw file by descriptor)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Calling handleDecode directly skips the camera; only the result text matters here, and
        // the other Result fields and the second argument are null.
        capture.handleDecode(new Result("http://h.example/?a=shareMarker&guid=" + guid, null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = await(() -> shadowOf(capture).getNextStartedActivity());
        MarkerDetailActivity detail = Robolectric.buildActivity(MarkerDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.marker_title);
        // The title is filled after setup, so it is polled until it is non-empty before its value
        // is compared.
        await(() -> title.getText().length() > 0);
        assertEquals("Reading corner", title.getText().toString());
        assertEquals("13800004202", ((TextView) detail.findViewById(R.id.author)).getText().toString());
        // the scanned marker goes to the scan history on a thread of its own
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ShareMarkerThread));

        View to3D = detail.findViewById(R.id.visit3D);
        // The click waits until the button is shown up its whole hierarchy and has been measured
        // with a nonzero height.
        await(() -> to3D.isShown() && to3D.getHeight() > 0);
        to3D.performClick();
        assertEquals(C3DHomeShowActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
