package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.awaitNoticeChecked;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationNewActivity;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.view.im.ChoiceDialog;
import com.nd.tq.home.web.NoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.NoExit;

/**
 * Job 10: the main menu opens on the inspiration tab, its bar switches between the four tabs and the
 * more button opens the quick tools; job 12: the first-run choice and the operators' notice pop up over it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Before
    public void newProcess() {
        NoExit.install();
        NoExit.newProcess();
    }

    /** A signed-in user's main menu, once the start screen knows the location the explore tab reads. */
    private static MainMenuActivity openMainMenu(String phone, String password) {
        signIn(phone, password);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(LocationHelper::getLastLocation);
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void bottomBarSwitchesTheFourTabsAndMoreOpensTheQuickTools() {
        MainMenuActivity menu = openMainMenu("13900001001", "secret1001");
        assertEquals(InspirationNewActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());

        menu.findViewById(R.id.menu_item_1).performClick();
        assertEquals(ExploreActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());
        menu.findViewById(R.id.menu_item_2).performClick();
        assertEquals(SchemeActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());
        menu.findViewById(R.id.menu_item_3).performClick();
        assertEquals(MyselfActivity1.class, menu.getLocalActivityManager().getCurrentActivity().getClass());
        menu.findViewById(R.id.menu_item_4).performClick();
        assertEquals(InspirationNewActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());

        menu.findViewById(R.id.inspiration_more_icon).performClick();
        assertEquals(QuickToolsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        awaitNoticeChecked();
    }

    @Test
    public void firstRunChoiceAndOperationNoticePopUpOverTheMainMenu() {
        openMainMenu("13900001201", "secret1201");

        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ChoiceDialog && d.isShowing()));
        Dialog notice = await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(notice.isShowing());
    }
}
