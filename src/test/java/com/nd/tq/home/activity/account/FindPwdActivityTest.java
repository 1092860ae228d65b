package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.register;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Job 5: forgot password: a code to the phone resets it, and the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void codeResetsThePassword() {
        register("13900000501", "oldpass501");
        String firstCode = StandIn.codeSentTo("13900000501");
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.phoneEditText)).setText("13900000501");
        activity.findViewById(R.id.sendVerifyCodeButton).performClick();
        String code = await(() -> {
            String c = StandIn.codeSentTo("13900000501");
            return c != null && !c.equals(firstCode) ? c : null;
        });
        ((EditText) activity.findViewById(R.id.phoneCodeEditText)).setText(code);
        ((EditText) activity.findViewById(R.id.passwordEitText)).setText("newpass501");
        activity.findViewById(R.id.resetPwdButton).performClick();

        await(activity::isFinishing);
        ApiResult login = HomeApi.getInstance().fetchByType("13900000501", "newpass501", "");
        assertEquals(0, login.getStatus());
    }
}
