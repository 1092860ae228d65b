/*
 * One test of the exit flow on the main menu. It signs in, switches to the third menu item, and
 * sends a back key press, which must show a confirm dialog. Pressing the positive button is
 * expected to end the app; under NoExit this surfaces as a SecurityException, and the recorded
 * exit status must be 0. Afterwards the current user must be cleared. NoExit is reset both before
 * and after the test.
 */
package com.nd.tq.home.im.ui.friend;

import static com.nd.tq.home.activity.UiWait.awaitNoticeChecked;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.im.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.NoExit;

/** Back on the "my" tab asks to exit; confirmed, the app drops the session and exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Before
    public void guard() {
        NoExit.install();
        NoExit.newProcess();
    }

    @After
    public void newProcess() {
        NoExit.newProcess();
    }

    @Test
    public void confirmedExitDropsTheSessionAndEndsTheApp() {
        signIn("13900005601", "secret5601");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Selects the tab on which back asks to exit.
        menu.findViewById(R.id.menu_item_3).performClick();

        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs work posted by the click. If the exit happens there, the exception skips the
            // fail below.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            // The exit must report status 0.
            assertEquals(Integer.valueOf(0), NoExit.takeStatus());
        }

        // Dropping the session clears the global current user.
        assertNull(GlobalVariable.getInstance().getCurrentUser());
        awaitNoticeChecked();
    }
}
