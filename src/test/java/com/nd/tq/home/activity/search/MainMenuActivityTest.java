package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.awaitNoticeChecked;
import static com.nd.tq.home.activity.UiWait.shows;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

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
 * The main menu opens on the inspiration tab, its bar switches between the four tabs, the explore
 * tab's bar between its three pages, and the more button opens the quick tools; the first-run
 * choice and the operators' notice pop up over it, and once the notice is read the next start stays on it.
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
        // the more button shows its icon
        android.widget.ImageView more = menu.findViewById(R.id.inspiration_more_icon);
        assertTrue(more.getDrawable() != null && more.isShown());
        // each tab of the bar shows its name
        assertTrue(shows(menu.findViewById(R.id.menu_item_4), "灵感") && shows(menu.findViewById(R.id.menu_item_1), "探索")
                && shows(menu.findViewById(R.id.menu_item_2), "方案") && shows(menu.findViewById(R.id.menu_item_3), "我的"));

        menu.findViewById(R.id.menu_item_1).performClick();
        ExploreActivity explore = (ExploreActivity) menu.getLocalActivityManager().getCurrentActivity();
        for (int page : new int[] { 1, 2, 0 }) {
            explore.findViewById(new int[] { R.id.explore_tab1, R.id.explore_tab2, R.id.explore_tab3 }[page]).performClick();
            assertEquals(page, explore.viewPager.getCurrentItem());
        }
        menu.findViewById(R.id.menu_item_2).performClick();
        assertEquals(SchemeActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());
        menu.findViewById(R.id.menu_item_3).performClick();
        assertEquals(MyselfActivity1.class, menu.getLocalActivityManager().getCurrentActivity().getClass());
        // its entries are named: settings, the orders
        Activity myself = menu.getLocalActivityManager().getCurrentActivity();
        assertTrue(shows(myself.findViewById(R.id.set_view), "设置") && shows(myself.findViewById(R.id.rl_orderList), "我的订单"));
        // the usable points (MyselfSignatureThread) stand in the points row
        assertEquals(myself.findViewById(R.id.rl_score), myself.findViewById(R.id.sign_text).getParent());
        // the order counts (OrderStatusRunnable) stand in their rows
        assertEquals(myself.findViewById(R.id.order1_layout), myself.findViewById(R.id.order1_unread).getParent());
        assertEquals(myself.findViewById(R.id.order4_layout), myself.findViewById(R.id.order4_unread).getParent());
        menu.findViewById(R.id.menu_item_4).performClick();
        assertEquals(InspirationNewActivity.class, menu.getLocalActivityManager().getCurrentActivity().getClass());

        menu.findViewById(R.id.inspiration_more_icon).performClick();
        Intent tools = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuickToolsActivity.class.getName(), tools.getComponent().getClassName());
        // its tools are named by what each opens
        QuickToolsActivity quick = Robolectric.buildActivity(QuickToolsActivity.class, tools).setup().get();
        assertTrue(shows(quick.findViewById(R.id.iv_scan_two_dimensions_code), "扫一扫") && shows(quick.findViewById(R.id.iv_take_pictures), "拍照"));
        awaitNoticeChecked();
    }

    /** The app started from its launcher with the stored account, up to the main menu. */
    private static MainMenuActivity startTheApp() {
        NoExit.newProcess();
        return Robolectric.buildActivity(MainMenuActivity.class, MainActivityTest.startAndLeaveTheGuide()).setup().get();
    }

    @Test
    public void firstRunChoiceAndOperationNoticePopUpOverTheMainMenu() {
        signIn("13900001201", "secret1201");
        startTheApp();

        Dialog choice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChoiceDialog && d.isShowing()).findFirst().get();
        // its confirm button opens the quick tools to create a marker
        assertTrue(shows(choice.findViewById(R.id.vZzChoiceOkBtn), "创建新标记"));
        Dialog notice = await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(notice.isShowing());

        // The user reads it (its report runs on a thread of its own), then starts the app again.
        assertTrue(shows(notice.findViewById(R.id.v_confirm), "确定"));
        notice.findViewById(R.id.v_confirm).performClick();
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().equals("com.nd.tq.home.web.ViewReportThread")));
        assertNull(NoExit.takeStatus());
        MainMenuActivity menu = startTheApp();
        awaitNoticeChecked();
        assertNull(NoExit.takeStatus());
        assertFalse(menu.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof NoticeDialog && d != notice));
    }
}
