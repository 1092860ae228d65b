/*
 * Tests the two registration screens against the servers that StandIn starts. The phone test
 * builds MainActivity first because the next screen is read from its shadow. It checks the terms
 * link, reads the code the server sent, and submits the form, which should lead to the profile
 * screen. It then asks for a second code for the same number and expects a refusal. The account
 * test fills in RegistActivity and waits until that screen finishes.
 */
package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.RegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Register by phone (terms, code, register, log in), then complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void phoneRegistrationLogsInAndAsksForTheProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        assertTrue(UiWait.shows(register.findViewById(R.id.register_protocol), "《明舍协议》"));
        // This click only records the Intent; ProtocolActivity is never built, so the register
        // screen stays in use.
        register.findViewById(R.id.register_protocol).performClick();
        assertEquals(ProtocolActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        ((EditText) register.findViewById(R.id.register_account_edit)).setText("13900000401");
        register.findViewById(R.id.getCodeBtn).performClick();
        // Sending the code is asynchronous, so this polls until the server has a code for the
        // number.
        String code = await(() -> StandIn.codeSentTo("13900000401"));
        ((EditText) register.findViewById(R.id.register_verify_code_edit)).setText(code);
        ((EditText) register.findViewById(R.id.register_pass_edit)).setText("secret401");
        ((CheckBox) register.findViewById(R.id.agreeBox)).setChecked(true);
        register.findViewById(R.id.register_submit_btn).performClick();

        // The profile screen is started from the main screen, not from the register screen, so it
        // is read from main's shadow.
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());

        // a code asked again for the number shows the server's refusal
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.register_account_edit)).setText("13900000401");
        again.findViewById(R.id.getCodeBtn).performClick();
        // showedToast matches any toast shown so far, not just the latest one, so a later toast
        // cannot hide the refusal.
        await(() -> ShadowToast.showedToast("该手机号已经被注册"));
    }

    @Test
    public void theAccountRegisterScreenRegistersFromItsButton() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_account)).setText("reg036");
        ((EditText) regist.findViewById(R.id.et_password)).setText("secret036");
        ((EditText) regist.findViewById(R.id.et_password2)).setText("secret036");
        regist.findViewById(R.id.btn_register).performClick();
        // While isFinishing returns false, await keeps waiting; a return of true ends the wait.
        await(regist::isFinishing); // registered and logged in
    }
}
