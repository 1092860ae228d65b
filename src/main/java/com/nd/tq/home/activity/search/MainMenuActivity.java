/*
 * Hosts the main menu: a bottom bar of four tabs whose activities are run by LocalActivityManager
 * and embedded as views in contentContainer. selectTab only redraws the bar and logs a statistic,
 * while showTab replaces the content, switches fullscreen on or off and records currentTab;
 * callers pair the two. onCreate wires the views, opens tab 0, refreshes caches, loads native
 * libraries, registers a menu receiver, starts the push service and two background threads, and
 * may show a first-run guide dialog or replay a saved push jump. Back is sent to the embedded tab
 * or answered with an exit dialog, depending on the current tab.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.StatsReporter;
import com.nd.android.u.friends.cache.FriendListManager;
import com.nd.jni.NDLogReporter;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationNewActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ui.activity.BaseReceiveActivityGroup;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.push.MsgBroadcastReceiver;
import com.nd.tq.home.push.PushService;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.ChoiceDialog;

import org.json.JSONObject;

public class MainMenuActivity extends BaseReceiveActivityGroup {
    /**
     * Assigned in onCreate after the default tab is shown and cleared in onDestroy; onCreate,
     * onPause and onResume pass it to helpers.
     */
    public static Context instance = null;
    private LinearLayout contentContainer;
    RelativeLayout menuLayout;
    private ImageView schemeIcon;
    private ImageView exploreIcon;
    private ImageView inspirationIcon;
    private ImageView myselfIcon;
    private LinearLayout bottomBarLayout;
    private User currentUser;
    View currentTabView;
    /**
     * Tab indexes: 0 inspiration, 1 explore, 2 scheme, 3 myself. The starting value of -1 matches
     * no tab, so the first selectTab always highlights.
     */
    private int currentTab = -1;
    /**
     * Holds 65 dp converted to pixels, worked out in initViews.
     */
    private int tabWidth = 0;
    private View.OnClickListener tabClickListener = new MainMenuClickListener(this);
    private View.OnClickListener iconClickListener = new IconClickListener(this);
    Handler handler = new TabHandler(this);

    /**
     * Base log info is set only when a user is known. The three native libraries are loaded in
     * this order, and loadLibrary throws UnsatisfiedLinkError if one is missing.
     */
    private void initNativeLibs() {
        if (currentUser != null) {
            NDLogReporter.setBaseInfo(currentUser.getUid() + "_" + currentUser.getUsername(),
                    HomeApplication.getInstance().baseLogInfo);
            Log.e("MainMenuActivity", "user =  " + currentUser.getUid() + "_" + currentUser.getUsername() + ", AppInfo =  "
                    + HomeApplication.getInstance().baseLogInfo);
        }
        System.loadLibrary("opencv_java");
        System.loadLibrary("C3DChange");
        System.loadLibrary("C3D");
    }

    ImageView moreButton;

    private void checkCrashReport() {
        new CrashReportThread(this).start();
    }

    /**
     * The statistic is logged on every call, even for the current tab. For a new index, that tab's
     * icon and label are highlighted first and then the old tab is reset to gray. For example,
     * currentTab 0 with index 3 highlights myself and grays inspiration. currentTab itself is left
     * unchanged, and a currentTab of -1 matches no reset case.
     */
    void selectTab(int index) {
        reportTabStat(index);
        if (index != currentTab) {
            switch (index) {
                case 0:
                    inspirationIcon.setImageResource(R.drawable.tab_inspiration_highlight);
                    ((TextView) findViewById(R.id.inspiration_icon_text)).setTextColor(getResources().getColor(R.color.green_tq));
                    break;
                case 1:
                    exploreIcon.setImageResource(R.drawable.tab_explore_highlight);
                    ((TextView) findViewById(R.id.explore_icon_text)).setTextColor(getResources().getColor(R.color.green_tq));
                    break;
                case 2:
                    schemeIcon.setImageResource(R.drawable.tab_scheme_highlight);
                    ((TextView) findViewById(R.id.scheme_icon_text)).setTextColor(getResources().getColor(R.color.green_tq));
                    break;
                case 3:
                    myselfIcon.setImageResource(R.drawable.tab_myself_highlight);
                    ((TextView) findViewById(R.id.self_icon_text)).setTextColor(getResources().getColor(R.color.green_tq));
                    break;
            }
            switch (currentTab) {
                case 0:
                    inspirationIcon.setImageResource(R.drawable.tab_inspiration);
                    ((TextView) findViewById(R.id.inspiration_icon_text)).setTextColor(getResources().getColor(R.color.gray13));
                    break;
                case 1:
                    exploreIcon.setImageResource(R.drawable.tab_explore);
                    ((TextView) findViewById(R.id.explore_icon_text)).setTextColor(getResources().getColor(R.color.gray13));
                    break;
                case 2:
                    schemeIcon.setImageResource(R.drawable.tab_scheme);
                    ((TextView) findViewById(R.id.scheme_icon_text)).setTextColor(getResources().getColor(R.color.gray13));
                    break;
                case 3:
                    myselfIcon.setImageResource(R.drawable.tab_myself);
                    ((TextView) findViewById(R.id.self_icon_text)).setTextColor(getResources().getColor(R.color.gray13));
                    break;
            }
        }
    }

    /**
     * Indexes outside 0 to 3 log nothing.
     */
    void reportTabStat(int index) {
        switch (index) {
            case 0:
                Analytics.logAction("12100003000", "");
                break;
            case 1:
                Analytics.logAction("12100002000", "");
                break;
            case 2:
                Analytics.logAction("12100001000", "");
                break;
            case 3:
                Analytics.logAction("12100004000", "");
                break;
        }
    }

    private void preloadData() {
        new PreloadThread(this).start();
    }

    private void startPeriodicTask() {
        new PeriodicTaskThread(this).start();
    }

    /**
     * All four tab items share tabClickListener, while the back, forward and more icons share
     * iconClickListener.
     */
    private void initViews() {
        ((LinearLayout) findViewById(R.id.menu_item_2)).setOnClickListener(this.tabClickListener);
        ((LinearLayout) findViewById(R.id.menu_item_3)).setOnClickListener(this.tabClickListener);
        ((LinearLayout) findViewById(R.id.menu_item_1)).setOnClickListener(this.tabClickListener);
        ((LinearLayout) findViewById(R.id.menu_item_4)).setOnClickListener(this.tabClickListener);
        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(this.iconClickListener);
        ((ImageView) findViewById(R.id.forward_button)).setOnClickListener(this.iconClickListener);
        bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
        schemeIcon = (ImageView) findViewById(R.id.scheme_icon);
        exploreIcon = (ImageView) findViewById(R.id.explore_icon);
        inspirationIcon = (ImageView) findViewById(R.id.inspiration_icon);
        myselfIcon = (ImageView) findViewById(R.id.self_icon);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        menuLayout = (RelativeLayout) findViewById(R.id.main_menu);
        moreButton = (ImageView) findViewById(R.id.inspiration_more_icon);
        moreButton.setOnClickListener(iconClickListener);
        menuLayout.setLongClickable(true);
        menuLayout.setOnTouchListener(new MainMenuTouchListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts 65 dp to pixels on the 160 dpi base: at 320 dpi this gives 65 × 2 = 130 px, and
        // at 240 dpi 97.5 is truncated to 97.
        tabWidth = (int) (65 * (dm.densityDpi / 160f));
    }

    private void initDefaultTab() {
        // selectTab runs while currentTab is still -1, so the highlight applies. showTab then sets
        // currentTab, and the assignment after it repeats that value.
        selectTab(0);
        showTab(0, false);
        currentTab = 0;
        currentTabView = findViewById(R.id.menu_item_4);
    }

    /**
     * Does the same as showTab(1, false), but also sets "index" 2 and skips the branch on the
     * index.
     */
    public void showExploreTab() {
        selectTab(1);
        currentTab = 1;
        contentContainer.removeAllViews();
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clears the fullscreen bit with AND NOT and leaves the other window flags as they were.
        params.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Intent i = new Intent(this, ExploreActivity.class);
        i.putExtra("republic", false);
        i.putExtra("index", 2);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Window window = getLocalActivityManager().startActivity("ExploreActivity", i);
        contentContainer.addView(window.getDecorView(), -1, -1);
    }

    /**
     * The content is removed before the new tab's window is added, so the container holds one
     * child, which dispatchKeyEvent relies on. Only the inspiration intent also has SINGLE_TOP:
     * with CLEAR_TOP, LocalActivityManager then hands an existing instance the new intent instead
     * of restarting it, while the other tabs are recreated.
     */
    protected void showTab(int index, boolean actionBarVisible) {
        String tag = null;
        Intent i;
        currentTab = index;
        contentContainer.removeAllViews();
        switch (index) {
            case 0:
                i = new Intent(this, InspirationNewActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                tag = "InspirationNewActivity";
                break;
            case 1:
                i = new Intent(this, ExploreActivity.class);
                // actionBarVisible reaches the explore activity only, as its "republic" extra.
                i.putExtra("republic", actionBarVisible);
                tag = "ExploreActivity";
                break;
            case 2:
                i = new Intent(this, SchemeActivity.class);
                tag = "SchemeActivity";
                break;
            case 3:
                i = new Intent(this, MyselfActivity1.class);
                tag = "MyselfActivity";
                break;
            default:
                i = null;
                break;
        }
        // Only the inspiration tab is fullscreen and laid out past the window limits; every other
        // tab turns both off again.
        if (index == 0) {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Window window = getLocalActivityManager().startActivity(tag, i);
        // Both -1 arguments are MATCH_PARENT, so the embedded window fills the container.
        contentContainer.addView(window.getDecorView(), -1, -1);
    }

    /**
     * The divider line and the bar are always shown or hidden together.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.line_main).setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line_main).setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back, tabs 2 and 0 let the embedded activity handle the key, while tabs 1 and 3 open
        // the exit dialog. Every other key event goes to the single child of the container.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab == 2 || currentTab == 0) {
                return contentContainer.getChildAt(0).dispatchKeyEvent(event);
            }
            new ExitDialog(this).show();
            return true;
        }
        return contentContainer.getChildAt(0).dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main_menu);
        initViews();
        // The views must exist before the default tab is shown, since initDefaultTab writes into
        // the container and the tab icons.
        initDefaultTab();
        instance = this;
        FriendListManager.getInstance().refreshAsync();
        GoodsCache.getInstance().refreshGoods();
        currentUser = GlobalVariable.getInstance().getCurrentUser();
        SettingActivity.syncAccounts(getApplicationContext());
        initNativeLibs();
        if (currentUser != null) {
            HomeApplication.getInstance().trackLaunch(currentUser.getUid());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("MENU_ACTION");
        registerReceiver(new MenuActionReceiver(this), filter);
        ((HomeApplication) getApplication()).setVisible(true);
        startService(new Intent(this, PushService.class));
        startPeriodicTask();
        preloadData();
        if (!PreferenceUtils.getBoolean(instance, "guidetomarkerdialog_first", false)) {
            ChoiceDialog cd = new ChoiceDialog(instance, new GuideDialogCallback(this));
            cd.setOnCancelListener(new GuideDialogCancelListener(this));
            cd.show();
        }
        // The saved jump is cleared before it is parsed, so a payload that throws is still dropped
        // and is not replayed on the next launch.
        String jumpJson = PreferenceUtils.getString(instance, "jumpJson");
        if (!TextUtils.isEmpty(jumpJson)) {
            try {
                PreferenceUtils.putString(instance, "jumpJson", "");
                PushMessageBean entity = new PushMessageBean();
                entity.analyzeGetPushMessage(new JSONObject(jumpJson));
                MsgBroadcastReceiver.jump(instance, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * A non-negative "index1" opens that tab. Then "republic" set to true opens the explore tab
     * with the flag, which wins when both are given: index1 2 with republic true ends on explore.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int index1 = intent.getIntExtra("index1", -1);
        intent.getIntExtra("index2", -1);
        if (index1 != -1) {
            selectTab(index1);
            showTab(index1, false);
        }
        boolean republic = intent.getBooleanExtra("republic", false);
        if (republic) {
            selectTab(1);
            showTab(1, republic);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsReporter.onPause(instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A crash report check runs on each resume while the "uncaughtex" preference is true.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "uncaughtex", false)) {
            checkCrashReport();
        }
        // A landscape request is switched back to portrait on resume; other orientations are left
        // alone.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        StatsReporter.onResume(instance);
    }
}
