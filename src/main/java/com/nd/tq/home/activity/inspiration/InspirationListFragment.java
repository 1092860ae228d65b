/*
 * Fragment showing a pull-to-refresh list of inspirations under a header that slides away as the
 * list scrolls, with a space/style filter dialog. onCreateView wires up the helper listeners,
 * reads filter ids from the intent, and starts both the filter load and the first refresh. Loads
 * run on background threads, which update fields such as pageIndex and post results to
 * loadHandler; the handler then updates the adapter on the main thread. headerOffset holds the
 * header position: moveHeader changes it during scrolling, and snapHeader animates it when
 * scrolling stops.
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
import android.widget.ListView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.FilterDialog2;
import com.nd.tq.home.view.im.InspirationPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class InspirationListFragment extends Fragment {


    /**
     * Created on the first showFilterDialog call and reused afterwards; it stays null until the
     * filter list has loaded.
     */
    FilterDialog2 filterDialog;
    private View rootView;
    InspirationPullToRefreshListView refreshListView;
    ListView listView;
    List dataList;
    InspirationAdapter3 adapter;
    Context context;
    /**
     * Total item count and last loaded page, both written by InspirationLoadThread; with pages of
     * 10, more data exists while totalCount exceeds pageIndex * 10.
     */
    int totalCount = 0;
    int pageIndex;

    View headerView;
    FrameLayout.LayoutParams headerLayoutParams;
    int headerHeight;
    /**
     * Header top margin, from -headerHeight (fully hidden) to 0 (fully shown).
     */
    int headerOffset;
    private Animation headerAnimation;
    /**
     * True when the last moveHeader step moved the header up; snapHeader uses it to pick the
     * direction.
     */
    private boolean isHeaderHidden;

    List styleFilterItems;
    List spaceFilterItems;
    /**
     * Filter ids sent with each load request; first taken from the intent, then replaced by
     * FilterSelectListener.
     */
    String styleId;
    String spaceId;

    private ScrollDirectionListener2 listScroller;

    private LoadingDialog loadingDialog;
    private final int MSG_LOAD_SUCCESS = 1;
    private final int MSG_LOAD_FAILED = 2;
    private final int MSG_FILTER_LOADED = 3;
    private final int PAGE_SIZE = 10;
    /**
     * Starts true, so snapHeader does nothing until HeaderScrollListener has called
     * setLoading(false).
     */
    private boolean isLoading = true;
    private ArrayList filterList;
    private View.OnClickListener filterClickListener = new ShowFilterClickListener(this);
    Handler loadHandler = new LoadResultHandler(this);

    private void animateHeader(float startY, float endY) {
        Log.e("tqdev", "animateHeader");
        cancelHeaderAnimation();
        float delta = endY - startY;
        headerAnimation = new HeaderAnimation(this, startY, delta);
        // Duration scales with the share of the header height to travel, 300 ms for a full height;
        // e.g. headerHeight 120 and delta -90 give -225, made positive to 225 ms.
        long durationMillis = (long) (delta / headerHeight * 300f);
        headerAnimation.setDuration(Math.abs(durationMillis));
        headerView.startAnimation(headerAnimation);
    }


    void sendCodeMessage(int msgId, int code) {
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
        if (filterDialog == null) {
            filterDialog = new FilterDialog2(getActivity(), filterList);

            if (filterList != null) {
                // Keeps a copy of the dialog's filter groups in the list that was read from the
                // intent.
                this.filterList.addAll(filterList);
            }


            filterDialog.setListener(new FilterSelectListener(this));
        }
    }

    void setLoading(boolean isLoading) {
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading;
        }
    }

    final void loadData(final boolean isRefresh) {
        // With no network, no thread starts and the handler gets code 20000, which it reports as a
        // network error.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendCodeMessage(MSG_LOAD_FAILED, 20000);
        } else {


            if (isRefresh) {
                showLoadingDialog();
            }
            // A refresh requests page 1; otherwise the thread requests pageIndex + 1.
            new InspirationLoadThread(this, isRefresh).start();

        }
    }



    private void setupBackButton() {
        View back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));
    }


    private void cancelHeaderAnimation() {
        if (headerAnimation != null) {
            headerView.clearAnimation();
            headerAnimation = null;
        }

    }

    // Moves the header by dy, keeping its offset between -headerHeight and 0
    void moveHeader(int dy) {
        cancelHeaderAnimation();

        // Clamps dy so the offset stays in range; e.g. headerHeight 100 and headerOffset -20: dy
        // 50 becomes 20 (offset 0), and dy -200 becomes -80 (offset -100).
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
        isHeaderHidden = dy < 0;
        headerOffset += dy;

        // Reapplies the layout params only when the margin changed, which avoids a relayout when a
        // clamped move leaves the header at a limit.
        if (headerLayoutParams.topMargin != headerOffset) {
            headerLayoutParams.topMargin = headerOffset;
            Log.e("tqdev", "topMargin=" + headerOffset);
            headerView.setLayoutParams(headerLayoutParams);
        }
    }

    final void snapHeader() {
        // Acts only when not loading and the header is not fully hidden (offset above
        // -headerHeight); at offset 0, showing animates a zero distance.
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


    private void showLoadingDialog() {
        // Disables the list while the dialog is up; any dialog already showing is dismissed first,
        // so only one is tracked.
        listView.setEnabled(false);
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        // Re-enables the list even when no dialog is showing, so every load result restores touch
        // input.
        listView.setEnabled(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void updateBackground() {
        // Leaves the background unchanged until both the view and dataList exist; after that, an
        // empty list gets the no-record background.
        if (dataList == null || refreshListView == null) {
            return;
        }
        if (dataList != null && dataList.size() > 0) {
            refreshListView.setBackgroundResource(R.drawable.bg_line);
        } else {
            refreshListView.setBackgroundResource(R.drawable.bg_norecord);
        }
    }


    //---------------------------------------------------------
    // Handler Message
    //---------------------------------------------------------

    public void sendMessage(int eventId, Handler handler, Object object, Bundle bundle) {
        // Packs eventId, payload and bundle into one message; InspirationLoadThread uses it to
        // deliver the ApiResult and the refresh flag.
        Message msg = new Message();
        msg.what = eventId;
        msg.obj = object;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    //---------------------------------------------------------
    // Back Press Event
    //---------------------------------------------------------


    public boolean handleBack() {
        getActivity().finish();
        return true;
    }


    //---------------------------------------------------------
    // Lifecycle Event
    //---------------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_inspiration, null);

        headerView = (View) rootView.findViewById(R.id.top_layout);

        refreshListView = (InspirationPullToRefreshListView) rootView.findViewById(R.id.dataListView);
        adapter = new InspirationAdapter3(context, null, R.layout.inspiration_list_item);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        updateLastRefreshTime(refreshListView);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnInspirationRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Scroll callbacks drive the header, and the layout listener measures the header once the
        // list is laid out.
        listScroller = new ScrollDirectionListener2(listView);
        listScroller.setCallback(new HeaderScrollListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        setupBackButton();
        rootView.findViewById(R.id.top_filter).setOnClickListener(filterClickListener);

        if (getActivity().getIntent() != null) {

            // A missing FilterList extra becomes an empty list, so showFilterDialog can append to
            // it.
            filterList = (ArrayList) getActivity().getIntent().getSerializableExtra("FilterList");
            if (filterList == null) {
                filterList = new ArrayList();
            }

            spaceId = getActivity().getIntent().getStringExtra("space");
            styleId = getActivity().getIntent().getStringExtra("style");
        }

        // The filter load runs in parallel with the first refresh, which starts after 100 ms.
        new ListFilterLoadThread(this).start();
        refreshListView.refreshDelayed(true, 100);
        // Return the finished view back to the framework
        return rootView;
    }
}
