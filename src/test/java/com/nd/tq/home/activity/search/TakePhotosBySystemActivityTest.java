/*
 * Runs the photo floor match flow end to end. The photo activity starts a camera intent; the test
 * writes a solid brown JPEG to 99Home/floor.jpg under external storage and returns RESULT_OK with
 * no data. The match screen then starts, and it is built from that recorded intent. The first test
 * carries the chosen floor through ShowMatchActivity and UseFloorToMyHouseActivity into a scheme's
 * detail, checking that the floor's guid is unchanged. The second only checks that a smaller photo
 * still reaches the match screen.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.Goods;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Photo floor match: a floor photo's matching floors are listed; the chosen one goes to my schemes, where a scheme takes it. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotosBySystemActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aFloorPhotoListsItsMatchesAndTheChosenFloorGoesToMyScheme() throws Exception {
        UiWait.signIn("13800004001", "floor40");
        // Gives the signed-in account a scheme, because the scheme list awaited below must hold at
        // least one entry.
        SchemeManager.getInstance().createShare("s40", null, null, null, null, null, -1, -1, null, null, null, null, null, null);

        TakePhotosBySystemActivity photo = Robolectric.buildActivity(TakePhotosBySystemActivity.class).setup().get();
        takeABrownFloor(photo);

        // Matching runs after the camera result, so the test polls until a started intent is
        // recorded; await hands that intent back.
        Intent matches = await(() -> shadowOf(photo).getNextStartedActivity());
        assertEquals(ShowMatchActivity.class.getName(), matches.getComponent().getClassName());
        List<Goods> floors = (List<Goods>) matches.getSerializableExtra("FLOORData");

        ShowMatchActivity show = Robolectric.buildActivity(ShowMatchActivity.class, matches).setup().get();
        // The first match's item view is created before confirming, and the floor carried onward
        // is compared with floors.get(0) below.
        show.createItemView(0);
        show.findViewById(R.id.confirm).performClick();
        Intent use = shadowOf(show).getNextStartedActivity();
        assertEquals(UseFloorToMyHouseActivity.class.getName(), use.getComponent().getClassName());

        UseFloorToMyHouseActivity mine = Robolectric.buildActivity(UseFloorToMyHouseActivity.class, use).setup().get();
        await(() -> mine.adapter != null && mine.adapter.getCount() > 0);
        // a scheme's row tells when it was made, on the 24-hour clock
        com.nd.tq.home.bean.SchemeBean scheme = (com.nd.tq.home.bean.SchemeBean) ((List<?>) org.robolectric.util.ReflectionHelpers.getField(mine.adapter, "items")).get(0);
        // Addtime is taken as seconds, so it is scaled by 1000L; a long factor keeps a value such
        // as 1,700,000,000 s from overflowing int when it becomes 1.7e12 ms.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(scheme.getAddtime() * 1000L)),
                ((android.widget.TextView) mine.adapter.getView(0, null, null).findViewById(R.id.date_view)).getText().toString());
        SchemeListFragment list = (SchemeListFragment) mine.pages.get(0);
        // Position 0 is the scheme just created, and clicking it must start SchemeDetailActivity
        // with the chosen floor as "Data".
        list.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(SchemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(floors.get(0).getGuid(), ((Goods) detail.getSerializableExtra("Data")).getGuid());
    }

    @Test
    public void aLowResolutionCameraPhotoIsMatchedToo() throws Exception {
        TakePhotosBySystemActivity photo = Robolectric.buildActivity(TakePhotosBySystemActivity.class).setup().get();
        takeABrownFloor(photo, 800, 600); // 200 x 150 once sampled down by four
        Intent matches = await(() -> shadowOf(photo).getNextStartedActivity());
        assertEquals(ShowMatchActivity.class.getName(), matches.getComponent().getClassName());
    }

    /** The camera app the screen starts takes a photo of a brown floor and hands it back. */
    public static void takeABrownFloor(TakePhotosBySystemActivity photo) throws Exception {
        // Defaults to a 1280 by 1280 photo.
        takeABrownFloor(photo, 1280, 1280);
    }

    private static void takeABrownFloor(TakePhotosBySystemActivity photo, int width, int height) throws Exception {
        // The camera start is recorded in both the for-result queue and the plain started queue.
        // The next line drains the plain one, so the caller's getNextStartedActivity sees the
        // match screen rather than the camera.
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        shadowOf(photo).getNextStartedActivity();
        BufferedImage floor = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = floor.createGraphics();
        g.setColor(new Color(0x8b5a2b));
        g.fillRect(0, 0, width, height);
        g.dispose();
        // The graphics are disposed before writing; the file must exist before the result is
        // delivered, since the result is the only signal the activity gets.
        ImageIO.write(floor, "jpg", new File(Environment.getExternalStorageDirectory(), "99Home/floor.jpg"));
        // Null data mirrors a camera app that returns no Uri, so the activity has to find the
        // photo at its own path.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
