/*
 * Lists the user's schemes in a pull-to-refresh list backed by the list SchemeManager holds.
 * Filter buttons for draft, published and all, the footer actions and a pop-up more panel all go
 * to one SchemeClickListener. Loading, saving and publishing each check the network first. On
 * failure, sendMessage posts code 20000 to schemeHandler under the request's what value; otherwise
 * a SchemeLoadThread or a SchemeManager async call runs and reports to schemeHandler, with what 5
 * for save and 4 for publish. Coming back from the request-code-2 screen reloads the adapter from
 * SchemeManager.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.adapter.FeellingAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySchemeActivity extends BaseActivity {

    ListView listView;
    SchemeBean scheme;
    List schemes;
    FeellingAdapter schemeAdapter;
    PullToRefreshListView refreshList;
    EditText searchInput;
    LinearLayout footerLayout;
    LinearLayout layoutAll;
    LinearLayout layoutDraft;
    LinearLayout layoutPublish;
    RelativeLayout popupLayout;

    View headerView;
    int pageIndex;
    int currentPage = 0;
    private final int pageSize = 5;
    int selectedPosition = -1;
    private final int requestCode = 2;

    private View.OnClickListener clickListener = new SchemeClickListener(this);
    DialogClickCallback schemeListener = new SchemeListener(this);

    private Handler schemeHandler = new SchemeHandler(this);

    Handler adapterHandler = new AdapterHandler(this);
    @SuppressLint("SimpleDateFormat")
    String formatTime(long mills) {
        // A zero time gives an empty label rather than a formatted date.
        if (0 == mills) {
            return "";
        }
        // A new formatter is made on each call, and the pattern has no year; for example, 5 March
        // at 14:07 shows as 03-05 14:07.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(mills);

        return sdf.format(date);
    }

    void requestSchemes(int reqWay) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The request's own what value is kept, so the handler can tell which request failed;
            // code 20000 and result 0 go in the bundle.
            sendMessage(reqWay, 20000, 0);
            return;
        }
        // Only request way 1 shows a progress dialog; any other way loads without one.
        if(reqWay==1){
            showProgressDialog();
        }
        SchemeLoadThread loadThread = new SchemeLoadThread(this, reqWay);
        loadThread.start();
    }

    /**
     * The codes travel in a bundle under CODE and ERR_CODE, not in the message's arg1 and arg2.
     */
    void sendMessage(int what, int code, int result) {
        Message message = new Message();
        message.what = what;
        Bundle b = new Bundle();
        b.putInt("CODE", code);
        b.putInt("ERR_CODE", result);
        message.setData(b);
        schemeHandler.sendMessage(message);
    }

    void updateRefreshTime(PullToRefreshListView pullList) {
        String lastLabel = formatTime(System.currentTimeMillis());
        pullList.setLastUpdatedLabel(lastLabel);
    }

    /**
     * scheme must be set before this call, because its guid names the record being saved. The
     * result arrives on schemeHandler with what 5.
     */
    final void saveScheme(String htmlStr) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendMessage(5, 20000, 0);
            return;
        }
        // Newlines are stripped from the HTML before it is sent; a null or empty string skips this
        // and is passed on unchanged.
        if (null != htmlStr && !htmlStr.equals("") && htmlStr.contains("\n")) {
            htmlStr = htmlStr.replaceAll("\n", "");
        }
        showProgressDialog();
        // 后台保存
        SchemeManager.getInstance().addSchemeAsync(scheme.getGuid(), htmlStr, 5, schemeHandler);
    }

    final void publishScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            sendMessage(4, 20000, 0);
            return;
        }
        showProgressDialog();
        // The whole scheme object is passed, not only its guid, so scheme must be set before this
        // call.
        SchemeManager.getInstance().checkSchemeAsync(scheme, 4, schemeHandler);
    }

    protected void initViews() {
        // 更多布局
        popupLayout = (RelativeLayout) this.findViewById(R.id.popup_more);
        popupLayout.setOnClickListener(clickListener);

        layoutDraft = (LinearLayout) this.findViewById(R.id.layout_type_draft);
        layoutPublish = (LinearLayout) this.findViewById(R.id.layout_type_published);
        layoutAll = (LinearLayout) this.findViewById(R.id.layout_type_all);
        footerLayout = (LinearLayout) this.findViewById(R.id.layout_footer);

        searchInput = (EditText) this.findViewById(R.id.edt_search);

        // The adapter shares the list SchemeManager holds; onActivityResult fetches it again when
        // the request-code-2 screen returns.
        schemes = SchemeManager.getInstance().getSchemes();
        schemeAdapter = new FeellingAdapter(this, this.
                getWindowManager().getDefaultDisplay().getWidth(), schemes);
        schemeAdapter.setHandler(adapterHandler);

        refreshList = (PullToRefreshListView) this.findViewById(R.id.list_schemes);
        listView = refreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setAdapter(schemeAdapter);

        // The pull label starts at the time the views were built.
        updateRefreshTime(refreshList);
        refreshList.setPullLoadEnabled(true);
        // More items load only on a pull-up, not automatically when scrolling reaches the end.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setOnRefreshListener(new SchemePullListener(this));

        // header view
        ((TextView) this.findViewById(R.id.btn_type_draft)).setOnClickListener(clickListener);
        ((TextView) this.findViewById(R.id.btn_type_published)).setOnClickListener(clickListener);
        ((TextView) this.findViewById(R.id.btn_type_all)).setOnClickListener(clickListener);
        ((TextView) this.findViewById(R.id.btn_new_scheme)).setOnClickListener(clickListener);

        // footer view
        ((Button) this.findViewById(R.id.btn_scheme_star)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_share)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_comment)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_edit)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_publish)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_del)).setOnClickListener(clickListener);
        ((Button) this.findViewById(R.id.btn_scheme_more)).setOnClickListener(clickListener);

        listView.setOnItemClickListener(new SchemeItemClickListener(this));
        schemeAdapter.setListener(new SchemeMenuCallback(this));
    }
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        switch (request) {
            // Only request code 2 reloads, and the result code and data are ignored, so a
            // cancelled return still reloads the list.
            case requestCode:
                schemes = SchemeManager.getInstance().getSchemes();
                schemeAdapter.setItems(schemes);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scheme);

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.showBackAndTitle(this, null, "我的方案");

        initViews();
        // initViews must run first because it assigns refreshList; the refresh then starts on open
        // without user action.
        refreshList.doPullRefreshing(true,100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HomeApplication.initChatSdk();
        // Leaving the screen dismisses any progress dialog still showing from a load, save or
        // publish.
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the pop-up is showing, back only hides it and skips super, so the activity is not
        // closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
