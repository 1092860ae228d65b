package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11, settings: the cache row clears the cache; "log out now" takes the logout path. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A visitor is signed in (no password of its own: IsRegist 0). */
    @Before
    public void signIn() {
        User visitor = new User();
        visitor.setUid(7001);
        visitor.setIsRegist(0);
        GlobalVariable.getInstance().setAccountUser(visitor);
        GlobalVariable.getInstance().setCurrentUser(visitor);
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(2131167150).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheRowAsksAndClearsTheCache() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(2131167092).performClick();
        confirm();

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已清除"));
    }

    @Test
    public void logOutNowOpensTheLogoutPanelOfAnUnregisteredUser() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.switchAccountLayout).performClick();
        confirm();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoutLayout).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
