/*
 * Runs the scheme list screen: two pull-to-refresh lists (schemeAdapter in mySchemeListView,
 * commentAdapter in commentListView), a tab indicator, a popup menu and a comment input. onCreate
 * sets the layout and context, wires the views in initViews, requests page 1, then registers
 * refreshHandler with HomeDataApi2 and SchemeManager. Each network action checks connectivity
 * first. When offline, it posts a result with code 20000 to refreshHandler under its own tag (the
 * page number, or 4, 5, 6 or 8). When online, it starts a helper thread or an async SchemeManager
 * call built with this activity or refreshHandler. The loading dialog and the refresh button's
 * frame animation are the progress state that these paths share.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.listener.OfflineLoadListener;
import com.nd.tq.home.listener.OfflineSceneLoader;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.adapter.FeellingAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchemeActivity extends BaseActivity {
    //Header
    private RelativeLayout menuContainer;

    //Scheme list view
    private ListView mySchemeListView;
    /**
     * Wraps mySchemeListView, which shows schemeAdapter; schemeListView below is the wrapper
     * around commentListView and commentAdapter.
     */
    PullToRefreshListView mySchemeRefreshView;
    ListView commentListView;
    PullToRefreshListView schemeListView;

    FeellingAdapter commentAdapter;
    FeellingAdapter schemeAdapter;
    /**
     * Filled from SchemeManager.getSchemes() in initViews and fetched again in onActivityResult.
     */
    List<SchemeBean> commentList;
    List<SchemeBean> schemeList;
    
    RelativeLayout popupLayout;
    LinearLayout topLayout;
    ImageView tabIndicator;
    LinearLayout menuLeftLayout;
    LinearLayout menuRightLayout;
    LinearLayout leftLayout;
    EditText commentInput;
    private Button portraitButton;
    private Button refreshButton;
    Context context;
    TextView titleText;
    TextView subtitleText;
    private LoadingDialog loadingDialog;
    LinearLayout bottomLayout;
    View footerView;

    int fromType = -1;

    /**
     * Paging state starts at page 1 of 1 with no items counted.
     */
    int pageIndex = 1;
    int pageCount = 1;
    int totalCount = 0;

    int favoriteCount = 0;
    /**
     * Set in initViews to half the header control's width minus 5 px.
     */
    int indicatorWidth = 0;

    SchemeBean selectedScheme;
    /**
     * Only activity results carrying this request code reload the comment list.
     */
    private final int REQUEST_CODE = 2;

    /**
     * These flags are static, so all instances of this activity share one value and any class in
     * the package can read it.
     */
    public static boolean isRefreshing = false;
    
    public static boolean isPaused = false;
    
    /**
     * Taken from refreshButton's background in initViews and null before that, which is why the
     * animation helpers check for null.
     */
    private AnimationDrawable loadingAnimation;//Loading animation
    
    public static boolean isBusy = false;
    
    boolean hasMoreScheme = false;
    boolean hasMoreComment = false;
    
    /**
     * Installed as OfflineSceneLoader's listener in requestLogin.
     */
    private OfflineLoadListener loginListener = new SchemeCallback(this);

    /**
     * Passed to both adapters through setHandler.
     */
    @SuppressLint("HandlerLeak") 
    Handler mainHandler = new SchemeMainHandler(this);

    /**
     * Receives the messages from sendResultMessage and the async SchemeManager calls, and runs the
     * runnable posted in onResume.
     */
    @SuppressLint("HandlerLeak") 
    Handler refreshHandler = new SchemeActivityHandler(this);  
    
    /**
     * A single listener instance serves every clickable view and menu item wired in initViews.
     */
    private View.OnClickListener clickListener = new SchemeActivityClickListener(this);  

    DialogClickCallback itemSelectListener = new SchemeDismissDialogListener(this);
    
    /**
     * Formats a timestamp in milliseconds; 0 gives an empty string.
     */
    @SuppressLint("SimpleDateFormat") 
    String formatTime(long time) {
        // Zero means no timestamp; any other value is shown as month-day hour:minute in the device
        // time zone.
        if (0l == time) {

            return "";
        }

        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
    
    /**
     * Code 1 clears the bottom margin. Any other code reserves menu_container_height at the
     * bottom. Either way, the code is broadcast as ACTION_CODE on the MENU_ACTION action.
     */
    void setMenuMode(int code) {
        if (code == 1) {
            FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) menuContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            menuContainer.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) menuContainer.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.menu_container_height));
            menuContainer.setLayoutParams(params);
        }

        Intent menuintent = new Intent();
        menuintent.setAction("MENU_ACTION");
        menuintent.putExtra("ACTION_CODE", code);
        sendBroadcast(menuintent);
    }
    
    /**
     * Slides the indicator horizontally over 150 ms. Fill-after keeps it drawn at toX once the
     * animation ends, though its layout position does not change.
     */
    final void slideView(int fromX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(150);
        tabIndicator.startAnimation(animation);
    }
    
    /**
     * The tag goes in what; the code and the error go in a Bundle under CODE and ERR_CODE. A new
     * Message is built for each call.
     */
    void sendResultMessage(int what, int code, int error) {
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        data.putInt("CODE", code);
        data.putInt("ERR_CODE", error);
        msg.setData(data);

        refreshHandler.sendMessage(msg);
    }
    
    void updateLastUpdatedLabel(PullToRefreshListView refreshListView) {
        String time = formatTime(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(time);
    }
    
    /**
     * When offline, the page number itself becomes the message tag. Only page 1 shows the blocking
     * dialog; later pages load without it.
     */
    void loadSchemes(int pageNum) { 
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendResultMessage(pageNum, 20000, 0);
        } else {  
            if (pageNum == 1) {
                showLoading();
            }

            Thread loadThread = new SchemeLoadThread(this, pageNum);

            loadThread.start();
        }
    }
    
    /**
     * Stopping a running animation first makes start() begin again from frame one with the new
     * one-shot setting. requestLogin passes false, so the animation loops until
     * stopLoadingAnimation.
     */
    public void setLoadingAnimation(boolean oneShot) {
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingAnimation.setOneShot(oneShot);
            loadingAnimation.start();
        }
    }
    
    /**
     * Request for adding comment.
     */
    void submitComment(String comment) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendResultMessage(5, 20000, 0);
        } else {
            String text = comment;

            // Newlines are removed so the comment goes up as one line: "a\nb" becomes "ab". A null
            // or empty comment is passed on unchanged.
            if (comment != null && !comment.equals("")) {
                if (comment.contains("\n")) {
                    text = comment.replaceAll("\n", "");
                }
            }
            showLoading();

            // selectedScheme must be non-null here. The result arrives on refreshHandler with tag
            // 5.
            SchemeManager.getInstance().addSchemeAsync(selectedScheme.getGuid(), text, 5, refreshHandler);
        }
    }
    
    /**
     * The caller's tag goes to SchemeMoreThread, but the offline case always reports under tag 6.
     */
    final void loadMoreComments(int tag) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendResultMessage(6, 20000, 0);
        } else {
            Thread loadThread = new SchemeMoreThread(this, tag);

            loadThread.start();
        }
    }
    
    /**
     * Login starts only when cached scenes exist, the loader is idle, and both network and Wi-Fi
     * are up. With cached scenes but a busy loader or no Wi-Fi, nothing changes, so the animation
     * keeps its current state.
     */
    final void loadData() {
        refreshButton.setVisibility(View.VISIBLE);

        if (OfflineSceneLoader.getInstance().hasCachedScenes()) {
            if (!OfflineSceneLoader.getInstance().isLoading()) {
                if (NetworkUtils.isNetworkAvailable(this) 
                        && NetworkUtils.isWifiConnected(this)) {
                    requestLogin();
                }
            }
        } else {
            // 如果离线场景缓存不存在则停止刷新动画
            stopLoadingAnimation();
        }
    }
    /**
     * The looping animation is started and the listener is set before startLoading, so callbacks
     * from this run reach loginListener.
     */
    final void requestLogin() {
        setLoadingAnimation(false);
        OfflineSceneLoader.getInstance().setListener(loginListener);
        OfflineSceneLoader.getInstance().startLoading();
    }
    
    /**
     * Dismissing any earlier dialog first keeps at most one dialog referenced. This relies on
     * context, which onCreate sets before the first call.
     */
    final void showLoading() {
        hideLoading();

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }
    
    /**
     * Clearing the reference makes repeated calls no-ops and forces showLoading to build a fresh
     * dialog.
     */
    final void hideLoading() {
        if (loadingDialog != null) { 
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    /**
     * Offline results use tag 8; otherwise SchemeMySchemeThread does the work, with no loading
     * dialog.
     */
    final void loadMyScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendResultMessage(8, 20000, 0);
        } else {
            Thread loadSchemeThread = new SchemeMySchemeThread(this);

            loadSchemeThread.start();
        }
    }
    
    /**
     * Offline results use tag 4; online, the async check reports to refreshHandler with tag 4 as
     * well.
     */
    final void collectScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendResultMessage(4, 20000, 0);
        } else {
            showLoading();
            SchemeManager.getInstance().checkSchemeAsync(selectedScheme, 4, refreshHandler);
        }
    }
    
    /**
     * Initialize views.
     */
    protected void initViews() { 
        portraitButton = (Button)findViewById(R.id.left_portrait);
        portraitButton.setOnClickListener(clickListener);

        refreshButton = (Button)findViewById(R.id.collect_btn);
        refreshButton.setOnClickListener(clickListener);

        // The button's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation =  (AnimationDrawable) refreshButton.getBackground();  

        popupLayout = (RelativeLayout)findViewById(R.id.scheme_menu);
        popupLayout.setOnClickListener(clickListener);

        menuLeftLayout = (LinearLayout)findViewById(R.id.scheme_rename_layout);
        menuRightLayout = (LinearLayout)findViewById(R.id.scheme_collected);
        topLayout = (LinearLayout)findViewById(R.id.bottom_bar);
        leftLayout = (LinearLayout)findViewById(R.id.post_menu);

        //Set click listeners
        titleText = (TextView)findViewById(R.id.title);
        findViewById(R.id.local_tab_layout).setOnClickListener(clickListener);

        subtitleText = (TextView)findViewById(R.id.subtitle);
        findViewById(R.id.mydata_tab_layout).setOnClickListener(clickListener);

        commentInput = (EditText)findViewById(R.id.post_input);

        schemeAdapter = new FeellingAdapter(this, getWindowManager().getDefaultDisplay().getWidth(), schemeList);
        schemeAdapter.setHandler(mainHandler);
        mySchemeRefreshView = (PullToRefreshListView)findViewById(R.id.created_scheme_list);
        mySchemeListView = (ListView) mySchemeRefreshView.getRefreshableView();
        mySchemeListView.setDivider(null);
        mySchemeListView.setAdapter(schemeAdapter);
        updateLastUpdatedLabel(mySchemeRefreshView);
        // Pull-up loading is on and automatic load-on-scroll is off, so further pages load only on
        // an explicit pull.
        mySchemeRefreshView.setPullLoadEnabled(true);
        mySchemeRefreshView.setScrollLoadEnabled(false);
        mySchemeRefreshView.setOnRefreshListener(new SchemePullRefreshListener(this));

        commentList = SchemeManager.getInstance().getSchemes();

        commentAdapter = new FeellingAdapter(this, getWindowManager().getDefaultDisplay().getWidth(), commentList);
        commentAdapter.setHandler(mainHandler);
        schemeListView = (PullToRefreshListView)findViewById(R.id.scheme_list);
        // The footer's load-more button uses the shared click listener. The footer is added before
        // setAdapter, which older Android versions require.
        View footer = LayoutInflater.from(this).inflate(R.layout.more_list_foot, null);
        Button moreBtn = (Button)footer.findViewById(R.id.load_more);
        moreBtn.setOnClickListener(clickListener);

        commentListView = (ListView) schemeListView.getRefreshableView();
        commentListView.setDivider(null);
        commentListView.addFooterView(footer);
        commentListView.setAdapter(commentAdapter);
        updateLastUpdatedLabel(schemeListView);
        schemeListView.setPullLoadEnabled(true);
        schemeListView.setScrollLoadEnabled(false);
        schemeListView.setOnRefreshListener(new SchemePageLoadListener(this));
        
        //Menu items
        findViewById(R.id.scheme_rename).setOnClickListener(clickListener);
        findViewById(R.id.scheme_copy).setOnClickListener(clickListener);
        findViewById(R.id.scheme_reset).setOnClickListener(clickListener);
        findViewById(R.id.close_btn).setOnClickListener(clickListener);
        findViewById(R.id.sub_ok).setOnClickListener(clickListener);
        findViewById(R.id.sub_delete).setOnClickListener(clickListener);
        findViewById(R.id.scheme_btn_house_choose).setOnClickListener(clickListener);
        findViewById(R.id.scheme_btn_create).setOnClickListener(clickListener);
        
        // Item taps and adapter callbacks for each list go to separate helper listeners.
        commentListView.setOnItemClickListener(new SchemeItemClickListener2(this));
        commentAdapter.setListener(new SchemeSelectListener(this));
        schemeAdapter.setListener(new SchemeToggleListener(this));
        mySchemeListView.setOnItemClickListener(new SchemeHistoryItemClickListener(this));

        tabIndicator = (ImageView)findViewById(R.id.tab_indicator);

        RelativeLayout headerControlLayout = (RelativeLayout)findViewById(R.id.scheme_control);

        // Sizing example: a 720 px wide screen at density 2 gives tabW 240, a 480 x 80 px control
        // and an indicator 480 / 2 - 5 = 235 px wide.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int layoutHeight = (int) (40 * metrics.density);

        int tabW = getWindowManager().getDefaultDisplay().getWidth() / 3;
        int layoutWidth = tabW * 2;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        indicatorWidth = layoutWidth / 2 - 5;
        headerControlLayout.setLayoutParams(params);
        headerControlLayout.setPadding(2, 2, 2, 2);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(indicatorWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        tabIndicator.setLayoutParams(indicatorParams);
    }
    
    public void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored, so any return under request code 2 swaps a fresh list into the
        // adapter.
        if (requestCode == REQUEST_CODE) {
            commentList = SchemeManager.getInstance().getSchemes();

            commentAdapter.setItems(commentList);
        }
    }
    
    /**
     * Activity enter point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // menuContainer and context are set before loadSchemes(1), because that call opens the
        // dialog through showLoading.
        setContentView(R.layout.scheme_view);//Load layout file.

        context = this;

        menuContainer = (RelativeLayout)findViewById(R.id.search_menu);

        //Init Views
        initViews();
        // Load the first page.
        loadSchemes(1);
        // Both singletons report to refreshHandler; this registration happens after the page-1
        // load has already started.
        HomeDataApi2.getInstance().setUiHandler(refreshHandler);
        SchemeManager.getInstance().setHandler(refreshHandler);
        
        // Taps on the list area are handled by SchemeHideViewClickListener.
        bottomLayout=(LinearLayout)findViewById(R.id.schemeListview);
        bottomLayout.setOnClickListener(new SchemeHideViewClickListener(this));
    }
    
    /**
     * Activity destroy event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the popup open, Back closes it and restores menu mode 2. Otherwise Back opens the
        // exit dialog and consumes the key, so it never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            if (popupLayout.getVisibility() == View.VISIBLE) {
                popupLayout.setVisibility(View.GONE);

                setMenuMode(2);

                return false;
            } else {
                ExitDialog dlg=new ExitDialog(this);
                dlg.show();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();   
        // Posting defers the refresh until onResume has returned and the handler's looper runs it.
        refreshHandler.post(new SchemeRefreshRunnable(this));
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        // initChatSdk runs on every stop, and the loading dialog is closed so it is not left
        // showing while hidden.
        HomeApplication.initChatSdk();
        hideLoading();
    }
}
