package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nd.tq.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Job 7: a phone-registered user's security centre shows the password rows; an email is bound there
 * with the code the server sends to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void bindsAnEmailWithItsCode() {
        signIn("13900000701", "secret701");
        SafeCenterActivity centre = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_security_pwd).getVisibility());
        centre.findViewById(R.id.ll_security_email).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), next.getComponent().getClassName());

        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.emailEditText)).setText("user701@mail.example");
        bind.findViewById(R.id.sendVerifyCodeButton).performClick();
        String code = await(() -> StandIn.codeSentTo("user701@mail.example"));
        ((EditText) bind.findViewById(R.id.phoneCodeEditText)).setText(code);
        // Asked only of a user without a password of its own (IsRegist != 1).
        assertEquals(View.GONE, bind.findViewById(R.id.passwordEitText).getVisibility());
        bind.findViewById(R.id.submitButton).performClick();

        await(bind::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("绑定成功"));
    }
}
