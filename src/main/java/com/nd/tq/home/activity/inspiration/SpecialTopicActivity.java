/*
 * Screen listing the inspirations of one topic passed as the "data" intent extra, in a
 * pull-to-refresh list with a quick-return header. Loading runs on TopicPageThread, and results
 * and errors come back as messages to messageHandler. A loading dialog is shown for refreshes, and
 * the list is disabled while it is up. Tapping opens an InspirationFragment in an overlay
 * container, and the back key first dismisses that overlay before finishing the activity.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.TopicBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.InspirationPullToRefreshListView;
import com.nd.tq.home.view.im.QuickReturnHeaderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class SpecialTopicActivity extends BaseActivity {
    int pageIndex = 0;
    TopicBean topic;
    List topics;
    InspirationAdapter adapter;
    InspirationPullToRefreshListView refreshView;
    ListView listView;
    Context context;
    /**
     * Tracks load progress across the worker thread and the handler; its values are set by those
     * classes.
     */
    int loadState;
    private LoadingDialog loadingDialog;
    FrameLayout.LayoutParams containerParams;
    private FrameLayout fragmentContainer;
    private InspirationFragment fragment;

    private ViewGroup contentView;
    private TextView titleView;
    private final int modeTopic = 1;
    private final int modeDetail = 2;
    /**
     * Created while the activity is constructed, so the back button and handleBack share one
     * listener instance.
     */
    private View.OnClickListener backClickListener = new TopicBackClickListener(this);

    private final int pageLimit = 10;
    /**
     * Formats the current time as month-day and 24-hour time, for example "03-07 14:05".
     */
    void updateLastUpdated(InspirationPullToRefreshListView view) {
        view.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
    }

    /**
     * With no network, no thread starts and message 2 with code 20000 is posted straight to
     * messageHandler. A true refresh also shows the loading dialog.
     */
    final void loadTopics(boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendResultMessage(2, 20000);
            return;
        }
        if (refresh) {
            showLoading();
        }
        // Each call starts a new thread, so loads that overlap are not prevented here.
        new TopicPageThread(this, refresh).start();
    }


    /**
     * hideLoading runs first, so any dialog still showing is dismissed and only one dialog is ever
     * held.
     */
    private void showLoading() {
        listView.setEnabled(false);
        hideLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Safe to call repeatedly; the dialog reference is cleared after dismissal.
     */
    final void hideLoading() {
        listView.setEnabled(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    View headerView;
    int listOffset;

    /**
     * msg becomes what, and code travels in the message bundle under "CODE", for example what 2
     * with CODE 20000 when there is no network.
     */
    void sendResultMessage(int msg, int code) {
        Message m = new Message();
        m.what = msg;
        Bundle b = new Bundle();
        b.putInt("CODE", code);
        m.setData(b);
        messageHandler.sendMessage(m);
    }
    /**
     * Built at construction, so it is bound to the thread that creates the activity, normally the
     * main thread.
     */
    Handler messageHandler = new TopicHandler(this);

    /**
     * General helper: posts what, obj and bundle to any handler given.
     */
    public void sendMessage(int msgwhat, Handler handler, Object obj, Bundle data) {
        Message msg = new Message();
        msg.what = msgwhat;
        msg.obj = obj;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Same frame-and-tag scheme as FragmentHelper.addFragment, but this one also makes the
     * container visible and keeps the fragment so onKeyDown can forward back presses to it.
     */
    protected void showFragment(Bundle data, View[] view) {
        fragmentContainer.removeAllViews();
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.im_ui_content);
        String tag = InspirationFragment.class.getSimpleName();
        frame.setTag(tag);
        fragmentContainer.addView(frame);
        fragment = new InspirationFragment();
        fragment.setOverlayContainer(fragmentContainer);
        fragment.setViews(view);
        fragment.setArguments(data);
        transaction.replace(R.id.im_ui_content, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = (TopicBean) getIntent().getSerializableExtra("data");
        // Without a topic, it only shows a toast and returns, before any layout, view or listener
        // is set up.
        if (topic == null) {
            ToastUtil.show(this, "data error");
            return;
        }
        context = this;
        setContentView(R.layout.activity_tag);
        fragmentContainer = (FrameLayout)findViewById(R.id.fragment_container);
        contentView = (ViewGroup) findViewById(R.id.tag_layout);
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(topic.getTitle());
        headerView = contentView.findViewById(R.id.headLayout);
        refreshView = (InspirationPullToRefreshListView) contentView.findViewById(R.id.ptrListView);
        // The adapter starts with a null list, so the list shows no rows until setInspirations is
        // called.
        adapter = new InspirationAdapter(context, null);
        // Read-only mode: no action layout, and digg counts are shown even when zero.
        adapter.setEditable(false);
        listView = refreshView.getRefreshableView();
        // The quick-return helper is given the list view before attach, so it can follow that
        // list's scrolling.
        QuickReturnHeaderHelper quickReturn = new QuickReturnHeaderHelper(this, contentView, refreshView, headerView);
        quickReturn.setListView(listView);
        quickReturn.getContainer();
        quickReturn.attach();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        updateLastUpdated(refreshView);
        // Loading more happens by pulling up, not automatically when the list is scrolled to the
        // end.
        refreshView.setPullLoadEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnInspirationRefreshListener(new TopicRefreshListener(this));
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new TopicLayoutListener(this));
        findViewById(R.id.back_button).setOnClickListener(backClickListener);
        // The delayed refresh is requested only after the adapter and every listener are attached.
        refreshView.refreshDelayed(true, 100);
    }
    /**
     * Null topics leave the background unchanged; an empty list shows the load-failure background,
     * and any items show the normal one.
     */
    public void updateBackground() {
        if (topics != null && refreshView != null) {
            if (topics.size() <= 0)
                refreshView.setBackgroundResource(R.drawable.bg_load_failure);
            else
                refreshView.setBackgroundResource(R.drawable.lv_background);
        }
    }

    public boolean handleBack() {
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The overlay counts as open only when it is visible and still holds a frame. Hiding
            // it leaves its children in place, so the next back press finishes the activity.
            if (fragmentContainer != null &&
                fragmentContainer.getVisibility() == View.VISIBLE &&
                fragmentContainer.getChildCount() > 0) {
                fragmentContainer.setVisibility(View.INVISIBLE);
                if (fragment != null)
                    fragment.onBackPressed();
                ret = true;
            } else {
                ret = handleBack();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
