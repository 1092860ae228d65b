package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * After registering, the profile screen saves the nickname and an avatar picked from the
 * album (with its points) and goes on to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    @Test
    public void savesTheNicknameAndAnAvatarAndOpensTheMainMenu() throws Exception {
        signIn("13900000661", "secret661");
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();

        // the screen's own title bar leads; the shared header's more button, which does nothing here, is not shown
        assertFalse(activity.findViewById(R.id.rightButton).isShown());
        ((EditText) activity.findViewById(R.id.input_nickname)).setText("HomeMaker661");
        activity.findViewById(R.id.btn_complete).performClick();

        await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        AccountBean account = (AccountBean) HomeApi.getInstance().loginByPassword("13900000661", "secret661", "").getData();
        assertEquals("HomeMaker661", account.getNickname());

        // An avatar from the album (its choices come up from the camera icon): the picked file, then the
        // crop's square; the upload earns its points.
        assertFalse(activity.findViewById(R.id.btn_location_staff).isShown());
        activity.findViewById(R.id.camera).performClick();
        assertTrue(activity.findViewById(R.id.btn_location_staff).isShown());
        activity.findViewById(R.id.btn_location_staff).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "face661.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(photo, 0, 0, 100, 100)));
        await(() -> "获得10积分".equals(ShadowToast.getTextOfLatestToast()));
        // The profile reload the upload set off.
        await(() -> activity.loadTask.getStatus() == AsyncTask.Status.FINISHED);

        // Leaving the screen goes on to the main menu.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
