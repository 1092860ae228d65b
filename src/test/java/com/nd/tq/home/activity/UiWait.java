package com.nd.tq.home.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.api2.HomeApi;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.NoExit;
import standin.StandIn;

/** Shared steps of the screen tests: waiting for background work, a user the back end knows. */
public final class UiWait {
    private UiWait() {
    }

    /** Runs the main looper (its clock too) until the result is there (not null, not false), for up to 10 s. */
    public static <T> T await(Supplier<T> result) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T t = result.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing came (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** A phone user with a password, registered through the app's own API. */
    public static void register(String phone, String password) {
        StandIn.start();
        HomeApi.getInstance().sendPhoneCode(phone);
        HomeApi.getInstance().registerByPhone(phone, password, StandIn.codeSentTo(phone));
    }

    /** A registered user logged in through the start and login screens, up to the main menu. */
    public static void signIn(String phone, String password) {
        register(phone, password);
        // The app starts here as a new process would, whatever an earlier exit or log out left.
        NoExit.newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(main).getNextStartedActivity());
    }

    /**
     * Waits until the main menu's notice check (its own thread, which posts the notice dialog) is
     * over, so that no dialog of this test pops up in the next one.
     */
    public static void awaitNoticeChecked() {
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().equals("com.nd.tq.home.activity.search.PeriodicTaskThread")));
    }

    /** True if a text view on the screen shows this text. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The words of the buttons shown under this view, in layout order. */
    public static java.util.List<String> shownButtons(android.view.View view) {
        java.util.List<String> words = new java.util.ArrayList<>();
        if (view instanceof android.widget.Button && view.isShown()) {
            words.add(((android.widget.Button) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                words.addAll(shownButtons(group.getChildAt(i)));
            }
        }
        return words;
    }
}
