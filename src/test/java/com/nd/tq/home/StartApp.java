/*
 * Walks the app's start-up path from the launcher screen, printing the application class and then
 * each screen that comes up. StandIn.start() runs first so that any network calls the screens make
 * during start-up get answers. For each screen, the loop advances the main looper until the screen
 * starts another activity, then builds and shows that activity from the recorded Intent. If a
 * ViewPager guide appears and starts nothing, the loop clicks through it once. The run stops after
 * eight screen changes or when a screen starts nothing within the wait.
 */
package com.nd.tq.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import com.nd.tq.home.activity.search.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): HomeApplication from the manifest, then the launcher activity, with the
 * stand-in servers running; follows the screens the app opens by itself and prints each one.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        standin.StandIn.start();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        boolean tapped = false;
        Activity current = show(Robolectric.buildActivity(MainActivity.class));
        // The limit of 8 counts only screen changes after the launcher screen.
        for (int step = 0; step < 8 && current != null; step++) {
            Intent next = null;
            // Each round moves the looper clock 100 ms and also sleeps 50 ms of real time, so a
            // screen gets up to 10 s of looper time.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(current).getNextStartedActivity();
                if (next == null) {
                    // A start made from the application context is recorded on the application's
                    // shadow, not the activity's, so both shadows are checked.
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next == null) {
                    // The real sleep gives background threads time to run, because idleFor only
                    // moves the looper clock.
                    Thread.sleep(50);
                }
            }
            // The tapped flag lets the guide be handled only once; if the screen still starts
            // nothing after that, the check below ends the loop.
            if (next == null && current.findViewById(R.id.viewpager) instanceof ViewPager && !tapped) {
                // The first-run guide: the user swipes to its last page and taps it.
                ViewPager guide = (ViewPager) current.findViewById(R.id.viewpager);
                // The last page is count minus one; with 4 pages, this moves to item 3.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                for (int i = 0; i < guide.getChildCount() && !tapped; i++) {
                    tapped = guide.getChildAt(i).hasOnClickListeners() && guide.getChildAt(i).performClick();
                }
                System.out.println("guide: " + (tapped ? "tapped through" : "no page to tap"));
                // Decrementing here and letting the loop increment cancels out, so handling the
                // guide uses none of the 8 steps.
                step--;
                continue;
            }
            if (next == null) {
                break;
            }
            // The recorded Intent is passed on so that its extras reach the new activity.
            current = show(Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
        }
    }

    private static Activity show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.setup().get();
        System.out.println("screen: " + activity.getClass().getName());
        return activity;
    }
}
