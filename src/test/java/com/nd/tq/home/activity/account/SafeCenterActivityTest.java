package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.HomeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * A phone-registered user's security centre shows the password rows; an email is bound there
 * with the code the server sends to it; the bound phone is changed with the codes of the old and
 * the new number.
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
        assertFalse(bind.findViewById(R.id.emailTextView).isShown()); // no bound email to show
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

    @Test
    public void changesTheBoundPhoneWithTheCodesOfTheOldAndTheNewNumber() {
        signIn("13900000702", "secret702");
        SafeCenterActivity centre = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        // Once the centre has loaded the account, its phone row offers a change.
        await(() -> "修改".contentEquals(((TextView) centre.findViewById(R.id.tv_sms)).getText()));
        assertTrue(UiWait.shows(centre.findViewById(R.id.ll_security_sms), "手机"));
        // The password row's reset offers the bound phone in its own row; the unbound email reads so.
        centre.findViewById(R.id.ll_security_pwd).performClick();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertTrue(UiWait.shows(reset.findViewById(R.id.ll_reset_sms), "13900000702")
                && UiWait.shows(reset.findViewById(R.id.ll_reset_email), "未绑定"));
        centre.findViewById(R.id.ll_security_sms).performClick();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();

        // The bound number, shown, is confirmed with a new code sent to it.
        assertTrue(bind.findViewById(R.id.phoneTextView).isShown());
        assertFalse(bind.findViewById(R.id.passwordEitText).isShown()); // only the code confirms it
        bind.findViewById(R.id.sendVerifyCodeButton).performClick();
        ((EditText) bind.findViewById(R.id.phoneCodeEditText)).setText(await(() -> StandIn.codeSentTo("13900000702")));
        bind.findViewById(R.id.submitButton).performClick();

        // Then the new number is typed in its place and bound with its own code.
        await(() -> bind.findViewById(R.id.phoneEditText).isShown());
        assertFalse(bind.findViewById(R.id.phoneTextView).isShown());
        ((EditText) bind.findViewById(R.id.phoneEditText)).setText("13900000792");
        bind.findViewById(R.id.sendVerifyCodeButton).performClick();
        ((EditText) bind.findViewById(R.id.phoneCodeEditText)).setText(await(() -> StandIn.codeSentTo("13900000792")));
        bind.findViewById(R.id.submitButton).performClick();

        await(bind::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("绑定成功"));
        assertEquals(0, HomeApi.getInstance().loginByPassword("13900000792", "secret702", "").getStatus());
    }
}
