package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: after registering, the profile screen saves the nickname and goes on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    @Test
    public void savesTheNicknameAndOpensTheMainMenu() {
        signIn("13900000661", "secret661");
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.input_nickname)).setText("HomeMaker661");
        activity.findViewById(R.id.btn_complete).performClick();

        await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        AccountBean account = (AccountBean) HomeApi.getInstance().fetchByType("13900000661", "secret661", "").getData();
        assertEquals("HomeMaker661", account.getNickname());

        // Leaving the screen goes on to the main menu.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
