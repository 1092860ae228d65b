package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Job 7: from the security centre, an email is bound with the code the server sends to it. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void bindsAnEmailWithItsCode() {
        signIn("13900000701", "secret701");
        SafeCenterActivity centre = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        centre.findViewById(R.id.ll_security_email).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), next.getComponent().getClassName());

        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.emailEditText)).setText("user701@mail.example");
        bind.findViewById(R.id.sendVerifyCodeButton).performClick();
        String code = await(() -> StandIn.codeSentTo("user701@mail.example"));
        ((EditText) bind.findViewById(R.id.phoneCodeEditText)).setText(code);
        // Asked when the signed-in user counts as one without a password of its own (IsRegist != 1).
        ((EditText) bind.findViewById(R.id.passwordEitText)).setText("secret701");
        User before = GlobalVariable.getInstance().getCurrentUser();
        bind.findViewById(R.id.submitButton).performClick();

        await(bind::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("绑定成功"));
        // The bind then refreshes the user on a thread of its own (LoginManager.fetchUserInfo, which
        // replaces the current user and saves it): the test ends after that, not during the next one.
        await(() -> GlobalVariable.getInstance().getCurrentUser() != before);
        synchronized (LoginManager.class) {
        }
    }
}
