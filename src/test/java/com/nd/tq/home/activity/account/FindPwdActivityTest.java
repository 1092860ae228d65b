package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Forgot password: a code to the phone resets it, and the app logs in with the new one. */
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();

        // an unregistered phone is offered registration, with the three buttons DialogFactory wires
        ((EditText) activity.findViewById(R.id.phoneEditText)).setText("13900000599");
        activity.findViewById(R.id.sendVerifyCodeButton).performClick();
        Dialog offer = await(() -> ShadowDialog.getLatestDialog());
        assertEquals("[取消, 关闭, 注册]", UiWait.shownButtons(offer.getWindow().getDecorView()).toString());
        offer.findViewById(R.id.dialog_cancel_button).performClick();

        ((EditText) activity.findViewById(R.id.phoneEditText)).setText("13900000501");
        activity.findViewById(R.id.sendVerifyCodeButton).performClick();
        String code = await(() -> {
            String c = StandIn.codeSentTo("13900000501");
            return c != null && !c.equals(firstCode) ? c : null;
        });
        ((EditText) activity.findViewById(R.id.phoneCodeEditText)).setText(code);
        ((EditText) activity.findViewById(R.id.passwordEitText)).setText("newpass501");
        assertTrue(((EditText) activity.findViewById(R.id.passwordEitText)).getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.resetPwdButton).performClick();

        // The reset logs in again with the new password; the test ends once that login has opened
        // the main menu (a login left running would hold LoginModuler for the tests after this one).
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
