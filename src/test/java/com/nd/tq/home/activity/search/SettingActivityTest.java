/*
 * Checks the settings screen and the screens its rows open. Rows are clicked, and the test asserts
 * on dialogs, toasts, started intents and values saved on the server. A @Before step makes an
 * unregistered visitor both the account user and the current user in GlobalVariable; tests that
 * need a real account then sign in through UiWait. The confirm helper taps the latest alert
 * dialog's confirm button and drains the main looper, so the dialog's action has run before the
 * next check. Third-party logins follow Platform.setOutcome, which the tests that set it reset to
 * CANCELLED in a finally block.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.awaitNoticeChecked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.ThirdPlatform;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.util.PreferenceUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import standin.NoExit;
import standin.StandIn;

/**
 * Settings: the cache row clears the cache; "log out now" takes the logout path; the invite
 * row opens the share panel; the security centre row opens it and the message prompts keep what is
 * ticked; the change-password screen sets a new password; create account gives a third-party user a
 * name and password; the feedback row opens the feedback chat, which has no voice or app buttons; the
 * Sina Weibo row binds the signed-in account, shown after the main menu's sync, and unbinds it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A visitor is signed in (no password of its own: IsRegist 0). */
    @Before
    public void signIn() {
        // The uid is arbitrary but nonzero, and no phone or password is set.
        User visitor = new User();
        visitor.setUid(7001);
        visitor.setIsRegist(0);
        // Both user slots get the same object, so screens that read either one see the visitor.
        GlobalVariable.getInstance().setAccountUser(visitor);
        GlobalVariable.getInstance().setCurrentUser(visitor);
    }

    /**
     * The helper taps the latest alert dialog's confirm button and runs what that tap posts before
     * the caller checks anything.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirm button is looked up by a raw resource id inside the dialog's decor view.
        dialog.getWindow().getDecorView().findViewById(2131167150).performClick();
        // Idling the main looper runs the work the click posted, such as the cache clear or the
        // logout step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheRowAsksAndClearsTheCache() {
        // The title bar must be the first child of its parent, at index 0.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View titleBar = activity.findViewById(R.id.titleBar); // heads the screen
        assertEquals(0, ((android.view.ViewGroup) titleBar.getParent()).indexOfChild(titleBar));

        // The cache row, found by a raw id, must show 清除缓存 before it is tapped.
        assertTrue(UiWait.shows(activity.findViewById(2131167092), "清除缓存"));
        activity.findViewById(2131167092).performClick();
        // a plain question: the input dialogs' fields stay hidden
        assertFalse(ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialog_edit_password).isShown());
        // and only the buttons DialogFactory wires: 取消 and 确认
        assertEquals("[取消, 确认]", UiWait.shownButtons(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).toString());
        confirm();

        // Only the prefix 已清除 is checked; the assert message shows the whole toast on failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已清除"));
    }

    @Test
    public void logOutNowOpensTheLogoutPanelOfAnUnregisteredUser() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before the switch, the log-out-now view is not shown.
        assertFalse(activity.findViewById(2131167117).isShown()); // its "log out now"

        // For the unregistered visitor, this row asks first, and confirming shows the logout
        // panel.
        activity.findViewById(R.id.switchAccountLayout).performClick();
        confirm();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoutLayout).getVisibility());
        assertTrue(activity.findViewById(2131167117).isShown());
        // No toast may follow the confirm; getTextOfLatestToast gives null when no toast was
        // shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteRowOpensTheSharePanel() {
        StandIn.start();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The invite row, found by a raw id, opens a share panel as a dialog.
        activity.findViewById(2131167095).performClick();

        // await returns the dialog once one exists, since the panel may appear after a delay.
        AlertDialog panel = await(() -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertTrue(panel.isShowing() && panel.getListView().getCount() > 0);
        // The panel's second entry must be 新浪微博.
        assertEquals("新浪微博", panel.getListView().getAdapter().getItem(1));
        // The share panel is a dialog, so the row must not start any activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void securityCentreRowOpensItAndMessagePromptsAreSaved() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The security centre row starts SafeCenterActivity; only the started intent's class is
        // checked.
        activity.findViewById(R.id.setting_secure_layout).performClick();
        assertEquals(SafeCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.alertLayout).performClick();
        // The message-prompt screen is built from the intent the alert row started.
        MsgPrmtActivity prompts = Robolectric.buildActivity(MsgPrmtActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        CheckBox push = prompts.findViewById(R.id.ckb_msg_email);
        CheckBox chat = prompts.findViewById(R.id.ckb_msg_communication);
        // Each click flips a box. The saved preferences must match the boxes' final states,
        // whatever their defaults were.
        push.performClick();
        chat.performClick();
        assertEquals(push.isChecked(), PreferenceUtils.getBoolean(prompts, "msg_prmt_push"));
        assertEquals(chat.isChecked(), PreferenceUtils.getBoolean(prompts, "msg_prmt_communication"));
    }

    @Test
    public void changePasswordScreenShowsThePasswordsAndSetsTheNewOne() {
        // Signing in with a known password lets the old-password field be filled correctly below.
        UiWait.signIn("13900001102", "secret1102");
        SettingChangePwdActivity change = Robolectric.buildActivity(SettingChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.old_pwd_edit)).setText("secret1102");
        ((EditText) change.findViewById(R.id.new_pwd_edit)).setText("newpass1102");
        ((EditText) change.findViewById(R.id.confirm_pwd_edit)).setText("newpass1102");

        // masked until the show-password box is ticked
        assertTrue(((EditText) change.findViewById(R.id.new_pwd_edit)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // Ticking the box swaps the field's masking for HideReturnsTransformationMethod, which
        // shows the typed characters.
        change.findViewById(R.id.show_pwd_checkbox).performClick();
        assertTrue(((EditText) change.findViewById(R.id.new_pwd_edit)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        // The form submits the old password, the new one and its confirmation.
        change.findViewById(R.id.goToBtn).performClick();

        await(change::isFinishing);
        // After the form finishes, a fresh password login with the new password must return status
        // 0.
        assertEquals(0, HomeApi.getInstance().loginByPassword("13900001102", "newpass1102", "").getStatus());
    }

    @Test
    public void createAccountGivesAThirdPartyUserANameAndPasswordThatLogIn() {
        StandIn.start();
        NoExit.newProcess();
        // The next third-party login completes with this weibo id, display name and avatar, so the
        // login screen's Sina button signs in as a third-party user.
        Platform.setOutcome(Platform.COMPLETE, "weibo-1103", "Weibo 1103", "http://cdn.example/face/1103.png");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The login screen is built apart from the main activity; the new start is awaited on
            // the main activity built just before it.
            Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.bind_sina).performClick();
            await(() -> shadowOf(main).getNextStartedActivity());
        } finally {
            // The outcome is reset even on failure, so no later test inherits a completing login.
            Platform.setOutcome(Platform.CANCELLED, null, null, null);
        }
        SettingCreateAccountActivity create = Robolectric.buildActivity(SettingCreateAccountActivity.class).setup().get();
        // Typed key by key: the field drops a run of characters that comes in at once.
        EditText account = create.findViewById(R.id.account_edit);
        // Appending one character at a time makes eight separate edits for home1103.
        for (char c : "home1103".toCharArray()) {
            account.append(String.valueOf(c));
        }
        ((EditText) create.findViewById(R.id.pwd_edit)).setText("newpass1103");
        ((EditText) create.findViewById(R.id.pwd_confirm_edit)).setText("newpass1103");
        // Submitting sends the new name and password; the checks below wait for the screen to
        // finish.
        create.findViewById(R.id.goToBtn).performClick();

        await(create::isFinishing);
        // The new name and password must log in with status 0.
        assertEquals(0, HomeApi.getInstance().loginByPassword("home1103", "newpass1103", "").getStatus());
    }

    @Test
    public void feedbackRowOpensTheFeedbackChatWithoutVoiceAndAppButtons() {
        UiWait.signIn("13900001104", "secret1104");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The feedback row starts the chat activity, which is built from that intent.
        activity.findViewById(R.id.adviceLayout).performClick();
        ChatActivity feedback = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // The chat screen must show 意见反馈 somewhere in its window.
        assertTrue(UiWait.shows(feedback.getWindow().getDecorView(), "意见反馈"));
        // Neither the voice button nor the app button may be visible in the feedback chat.
        assertFalse(feedback.findViewById(R.id.chat_img_audio).isShown());
        assertFalse(feedback.findViewById(R.id.chat_img_type_selected).isShown());
    }

    @Test
    public void sinaRowBindsTheAccountAndUnbindsItAlone() {
        UiWait.signIn("13900001105", "secret1105");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            Platform.setOutcome(Platform.COMPLETE, "weibo-1105", "Weibo 1105", "http://cdn.example/face/1105.png");
            // With the outcome set above, tapping the Sina row binds that weibo account, and the
            // wait below ends on the 绑定成功 toast.
            settings.findViewById(R.id.platfromSinaLayout).performClick();
            await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toasts makes sure the next wait cannot match the toast left from the
            // first binding.
            ShadowToast.reset();
            Platform.setOutcome(Platform.COMPLETE, "douban-1105", "Douban 1105", "http://cdn.example/face/1105.png");
            // Douban is bound too, so the unbinding below can be shown to remove Sina alone.
            settings.findViewById(R.id.doubanLayout).performClick();
            await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Platform.setOutcome(Platform.CANCELLED, null, null, null);
        }
        // The main menu syncs the bound accounts; a new settings screen shows them.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // The sync counts as done once no live thread is a ThirdPlatformLoadThread; all running
        // threads are scanned each time the condition is checked.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ThirdPlatformLoadThread));
        awaitNoticeChecked();
        // A new settings screen reads the synced bindings, so both account names must show.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("weibo-1105", again.sinaAccountText.getText().toString());
        assertTrue(UiWait.shows(again.findViewById(R.id.platfromSinaLayout), "新浪微博"));
        assertEquals("douban-1105", again.doubanAccountText.getText().toString());

        // Tapping a bound row asks first; confirming unbinds Sina.
        again.findViewById(R.id.platfromSinaLayout).performClick();
        confirm();
        // The row's text must change to 未绑定 once the unbinding ends.
        await(() -> "未绑定".contentEquals(again.sinaAccountText.getText()));
        // The server must keep exactly one binding, the douban one.
        List<?> bound = (List<?>) UserApi.getInstance().getThirdPlatforms().getData();
        assertEquals(1, bound.size());
        assertEquals("douban", ((ThirdPlatform) bound.get(0)).getSite());
    }
}
