package com.nd.tq.home.activity.account;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Log in with account and password; a wrong password shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The server's answer to a wrong password (a toast of another screen's work may come first). */
    private static final String WRONG = "帐号或密码错误";

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    private LoginActivity typeAndLogIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginReachesTheMainMenu() {
        register("13900000201", "secret201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        LoginActivity login = typeAndLogIn("13900000201", "secret201");
        // the password typed is masked
        assertTrue(((EditText) login.findViewById(R.id.edit_pass)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // 忘记密码 and 注册 show once: the blank links wired to the same screens stay hidden
        assertFalse(login.findViewById(R.id.register_submit_btn).isShown() || login.findViewById(R.id.text_register).isShown());

        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        register("13900000202", "secret202");

        LoginActivity login = typeAndLogIn("13900000202", "wrongone9");

        await(() -> WRONG.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void afterThreeWrongPasswordsTheCodeImageShowsAndItsCodeLogsIn() {
        register("13900000203", "secret203");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = typeAndLogIn("13900000203", "wrongone9");
        assertFalse(login.findViewById(R.id.edit_code).isShown());
        await(() -> WRONG.equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 1; i < 3; i++) {
            ShadowToast.reset();
            login.findViewById(R.id.btn_login).performClick();
            await(() -> WRONG.equals(ShadowToast.getTextOfLatestToast()));
        }

        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_code).getVisibility());
        assertTrue(login.findViewById(R.id.edit_code).isShown());
        await(((ImageView) login.findViewById(R.id.image_code))::getDrawable);
        ((EditText) login.findViewById(R.id.edit_pass)).setText("secret203");
        ((EditText) login.findViewById(R.id.edit_code)).setText(StandIn.captchaOf("13900000203"));
        login.findViewById(R.id.btn_login).performClick();

        // The login goes on in the start screen (LoginModuler) after this one finishes: the test ends
        // once it has opened the main menu (a login left running would hold LoginModuler for later tests).
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
