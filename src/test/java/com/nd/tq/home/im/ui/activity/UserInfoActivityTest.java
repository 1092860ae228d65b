package com.nd.tq.home.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.nd.tq.home.activity.UiWait.await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.tq.home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * My profile shows my account, its avatar choices come and go from the edit icon, and a new
 * nickname typed there is taken by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    /** The first view of a type a user sees in a view tree (with this text, if one is given). */
    private static <T extends View> T first(View v, Class<T> type, String text) {
        if (type.isInstance(v) && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void myProfileShowsMyAccountAndSavesANewNickname() throws Exception {
        StandIn.start();
        ImsConnectionTest.signInWithIm("13900000541", "secret541");

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13900000541", ((TextView) profile.findViewById(R.id.im_accountid_content)).getText().toString());
        // the rows a tap opens hold what they show: account, nickname, addresses
        assertEquals(profile.findViewById(R.id.im_accountid_layout), profile.findViewById(R.id.im_accountid_content).getParent());
        assertEquals(profile.findViewById(R.id.im_nickname_cell), profile.findViewById(R.id.nick_name).getParent());
        assertEquals(profile.findViewById(R.id.im_address_cell), profile.findViewById(R.id.address).getParent());
        // Its one title bar (TitleBar.showTitle) has no second bar beside it, nor its dead 更多 button.
        assertFalse(profile.findViewById(R.id.rightButton).isShown() || profile.findViewById(R.id.leftButton).isShown());

        // The avatar's edit icon brings up its choices (camera, album, cancel); cancel takes them away.
        assertFalse(profile.findViewById(R.id.im_address_content).isShown());
        profile.findViewById(R.id.my_icon_edit).performClick();
        assertTrue(profile.findViewById(R.id.im_address_content).isShown());
        profile.findViewById(R.id.im_nicknme_content_tip).performClick();
        assertFalse(profile.findViewById(R.id.im_address_content).isShown());

        profile.findViewById(R.id.im_nickname_cell).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(dialog, EditText.class, null).setText("oaklover");
        first(dialog, Button.class, profile.getString(R.string.save)).performClick();
        // The server takes it (and awards its points).
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("昵称修改成功获得"));
        assertEquals("oaklover", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
        // A second new nickname is taken too, with no points this time.
        profile.findViewById(R.id.im_nickname_cell).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(dialog, EditText.class, null).setText("maplelover");
        first(dialog, Button.class, profile.getString(R.string.save)).performClick();
        await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("maplelover", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
    }
}
