/*
 * Fragment for searching inspirations by space and style: a pull-to-refresh list under a sliding
 * header, plus space and style panels whose selected text becomes the filter. onCreateView wires
 * up the helper listeners and starts the recommend-list and filter loads on background threads. It
 * then posts a refresh runnable to run 300 ms later. Results come back through loadHandler on the
 * main thread. headerOffset tracks the header's top margin: moveHeader changes it while scrolling,
 * and snapHeader animates it when scrolling stops.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.FilterDialog;
import com.nd.tq.home.view.im.InspirationPullToRefreshListView;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class InspirationSearchFragment extends Fragment {
    MenuFilterAdapter spaceFilterView;
    List styleItems;
    List spaceItems;
    Animation panelAnimation;

    List filterItems;
    private boolean isLoading = true;
    private final int MSG_LOAD_SUCCESS = 1;
    private final int MSG_LOAD_FAILED = 2;
    private final int MSG_FILTER_LOADED = 3;
    private final int MSG_NETWORK_ERROR = 4;

    /**
     * Created by the first showFilterDialog call; SearchClickListener shows it only once it
     * exists.
     */
    FilterDialog filterDialog;
    private View.OnClickListener filterClickListener = new SearchClickListener(this);
    Handler loadHandler = new InspirationHandler2(this);
    View rootView;
    InspirationPullToRefreshListView refreshListView;
    ListView listView;
    List dataList;
    InspirationAdapter2 adapter;
    Context context;
    /**
     * Total result count and last loaded page, shared with the load threads.
     */
    int totalCount = 0;
    int pageIndex;
    private final int PAGE_SIZE = 10;

    View headerView;
    FrameLayout.LayoutParams headerLayoutParams;
    int headerHeight;
    /**
     * Header top margin: 0 is fully shown, -headerHeight fully hidden.
     */
    int headerOffset;
    private Animation headerAnimation;
    /**
     * Direction of the last header move, used by snapHeader to choose between hiding and showing.
     */
    private boolean isHeaderHidden;

    LinearLayout spaceFilterPanel;
    FrameLayout stylePanel;

    FrameLayout spacePanel;
    TextView spaceTextView;
    TextView styleTextView;

    MenuFilterAdapter styleFilterView;
    /**
     * Filter text that applyFilter reads from the space and style text views; both are empty after
     * the panel's reset action.
     */
    String spaceSelected;
    String styleSelected;
    /**
     * Province of the last known location, or null when no location was recorded.
     */
    private String province;


    private ScrollDirectionListener2 scrollWatcher;



    private LoadingDialog loadingDialog;

    private void animateHeader(float startY, float endY) {
        Log.e("tqdev", "animateHeader");
        cancelHeaderAnimation();
        float delta = endY - startY;
        headerAnimation = new HeaderOffsetAnimation(this, startY, delta);
        // Takes 300 ms per full header height of travel; e.g. headerHeight 100 moving from -40 to
        // 0 gives 40 / 100 * 300 = 120 ms.
        long durationMillis = (long) (delta / headerHeight * 300f);
        headerAnimation.setDuration(Math.abs(durationMillis));
        headerView.startAnimation(headerAnimation);
    }


    void sendCodeMessage(int msgId, int code) {
        // Failure messages carry only the result code, under the key CODE.
        Message msg = new Message();
        msg.what = msgId;
        Bundle b = new Bundle();
        b.putInt("CODE", code);
        msg.setData(b);
        loadHandler.sendMessage(msg);
    }

    void updateLastRefreshTime(InspirationPullToRefreshListView listView) {
        SimpleDateFormat simpleDateFotmat = new SimpleDateFormat("MM-dd HH:mm");
        String dateText = simpleDateFotmat.format(new Date(System.currentTimeMillis()));
        listView.setLastUpdatedLabel(dateText);
    }

    void showFilterDialog(List filterList) {
        // Later calls keep the existing dialog, its title and its callback, and only replace its
        // filters.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getActivity(), filterList);
            filterDialog.setTitle(getString(R.string.choose_filter));
            filterDialog.setConfirmCallback(new FilterSelectListener2(this));
        } else {
            filterDialog.setFilters(filterList);
        }
    }

    void setLoading(boolean isLoading) {
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading;
        }
    }

    // Moves the header by dy, keeping its offset between -headerHeight and 0
    void moveHeader(int dy) {
        cancelHeaderAnimation();

        // Clamping example: headerHeight 100 and headerOffset -30; dy 50 becomes 30 and dy -90
        // becomes -70, landing on 0 and -100.
        if (dy > 0) {
            if ((headerOffset + dy) > 0) {
                dy = -headerOffset;
            }
        } else if (dy < 0) {
            if ((headerOffset + dy) < -headerHeight) {
                dy = -(headerHeight + headerOffset);
            }
        } else {
            return;
        }
        // Zero movement returned above, so this flag reflects only real moves.
        isHeaderHidden = dy < 0;
        headerOffset += dy;

        // Skips the relayout when clamping left the margin unchanged.
        if (headerLayoutParams.topMargin != headerOffset) {
            headerLayoutParams.topMargin = headerOffset;
            Log.e("tqdev", "topMargin=" + headerOffset);
            headerView.setLayoutParams(headerLayoutParams);
        }
    }

    void loadData(final boolean isRefresh) {
        // Without network no thread starts; code 20000 goes to the handler instead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendCodeMessage(MSG_LOAD_FAILED, 20000);
        } else {


            // Only a refresh shows the blocking loading dialog.
            if (isRefresh) {
                showLoadingDialog();
            }
            new InspirationPageThread(this, isRefresh).start();
        }
    }

    private void cancelHeaderAnimation() {
        if (headerAnimation != null) {
            headerView.clearAnimation();
            headerAnimation = null;
        }

    }

    final void snapHeader() {
        // Acts only when not loading and the header is not fully hidden; isLoading starts true, so
        // nothing snaps until setLoading(false) is called.
        if (!isLoading && headerOffset <= 0 && headerOffset > -headerHeight) {
            if (isHeaderHidden)
                hideHeader();
            else
                showHeader();
        }
    }


    private void showHeader() {
        animateHeader(headerOffset, 0);
    }

    private void hideHeader() {
        animateHeader(headerOffset, -headerHeight);
    }

    final void loadDataWithoutDialog() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendCodeMessage(MSG_LOAD_FAILED, 20000);
        } else {

            // Shows the loading dialog and fetches the recommend list in the background.
            showLoadingDialog();
            new RecommendListThread(this).start();
        }
    }

    private void loadSpaceData() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendCodeMessage(MSG_LOAD_FAILED, 20000);
        } else {

            showLoadingDialog();
            // Runs alongside the recommend load; each showLoadingDialog call dismisses the
            // previous dialog, so only one stays tracked.
            new FilterLoadThread(this).start();
        }
    }


    protected void applyFilter() {
        // An empty text view yields an empty filter string; the refresh then starts after 100 ms.
        spaceSelected = spaceTextView.getText().toString();
        styleSelected = styleTextView.getText().toString();
        refreshListView.refreshDelayed(true, 100);
    }


    /**
     * Hides the parent's bottom bar when visibility is 1 and shows it otherwise. This only happens
     * when the parent is MainMenuActivity and InspirationFragment is absent or not visible.
     */
    public void setMenuVisible(int visibility) {
        String pageName = InspirationFragment.class.getSimpleName();

        // The fragment lookup runs twice; a missing fragment short-circuits before isVisible is
        // called.
        if ((this.getFragmentManager().findFragmentByTag(pageName) == null || !this.getFragmentManager().findFragmentByTag(pageName).isVisible())
        &&this.getActivity().getParent() instanceof MainMenuActivity)
        {
            if(visibility == 1)
            {
                ((MainMenuActivity) this.getActivity().getParent()).setBottomBarVisible(false);
            }
            else
            {
                ((MainMenuActivity) this.getActivity().getParent()).setBottomBarVisible(true);
            }
        }
    }

    private void showLoadingDialog() {
        // Disables list touches until dismissLoadingDialog runs.
        listView.setEnabled(false);
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        // Re-enables the list even when no dialog was shown.
        listView.setEnabled(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }



    //---------------------------------------------------------
    // Handler Message
    //---------------------------------------------------------

    public void sendMessage(int eventId, Handler handler, Object object, Bundle bundle) {
        Message msg = new Message();
        msg.what = eventId;
        msg.obj = object;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void updateBackground() {
        // Nothing changes before dataList exists; after that, an empty list shows the no-record
        // background.
        if (dataList == null || refreshListView == null) {
            return;
        }
        if (dataList != null && dataList.size() > 0) {
            refreshListView.setBackgroundResource(R.drawable.bg_line);
        } else {
            refreshListView.setBackgroundResource(R.drawable.bg_norecord);
        }
    }

    public boolean showInspirationDialog() {
        // Always consumes the event after showing the exit dialog.
        new ExitDialog(this.getActivity()).show();

        return true;
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_inspiration_search, null);

        headerView = (View) rootView.findViewById(R.id.top_layout);
        rootView.findViewById(R.id.top_filter).setOnClickListener(filterClickListener);

        refreshListView = (InspirationPullToRefreshListView) rootView.findViewById(R.id.dataListView);
        adapter = new InspirationAdapter2(context, null);
        adapter.setEditMode(false);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        updateLastRefreshTime(refreshListView);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnInspirationRefreshListener(new InspirationRefreshListener(this));
        listView.setOnItemClickListener(new InspirationItemClickListener3(this));
        scrollWatcher = new ScrollDirectionListener2(listView);
        scrollWatcher.setCallback(new InspirationPanelListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new InspirationLayoutListener(this));

        if(LocationHelper.getLastLocation()!=null)
        {
            province = LocationHelper.getLastLocation().getProvince();
        }
        // Both loads show the loading dialog; the second replaces the first, and the list stays
        // disabled until dismissLoadingDialog runs.
        loadDataWithoutDialog();
        loadSpaceData();

        // The refresh runnable is posted to loadHandler 300 ms later, after both loads have
        // started.
        loadHandler.postDelayed(new InspirationRefreshRunnable(this), 300);

        // Return the finished view back to the framework
        return rootView;
    }
}
