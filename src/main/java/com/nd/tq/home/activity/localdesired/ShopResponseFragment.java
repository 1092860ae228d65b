/*
 * Fragment listing shop responses to one Record, taken from the host activity's record intent
 * extra, in a paged pull-to-refresh list. Pull gestures call loadData, which runs a
 * LoadResponsesThread; its result runnable calls appendItems or showState on the UI thread.
 * showState toggles the loading, empty, fail and error views. onResponseReplied restarts a refresh
 * when the given id matches this record, and pageIndex is shared between the thread and
 * appendItems to track paging.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.common.util.text.StringUtils;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.Record;
import com.nd.tq.home.widget.adapter.ShopAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopResponseFragment extends BaseFragment
{
	
	Record record;
	/**
	 * Tab position set by bind; sent as the tab parameter of each load request.
	 */
	int tabIndex;
	/**
	 * Backing list shown by the adapter; replaced on page 1 and extended on later pages.
	 */
	List items = new ArrayList();
	PullToRefreshListView listView;
	ShopAdapter adapter;
	
	private View rootView;
    private View loadingView;
    private View emptyView;
    private View failView;
    private View errorView;
    private TextView titleView;
    private ResponseActivity responseActivity;
    /**
     * Sent with each request as the page size; pageIndex starts at 0 and is set to 1 by the first
     * load that is not loadMore.
     */
    protected int pageSize = 10;
    int pageIndex = 0;
    
    private View.OnClickListener clickListener = new ResponseListClickListener(this);
    
    /**
     * 点击店员item，进入聊天界面
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);
    
    
  
    /**
     * Converts dp to pixels, rounding to nearest: at density 2.0, 12 dp gives (int)(0.5 + 24.0) =
     * 24, and at 1.5 it gives 18.
     */
    public static int dpToPx(Context context, float dp)
    {
      return (int)(0.5F + context.getResources().getDisplayMetrics().density * dp);
    }
    /**
     * Shows state 0 when the new page has items or earlier items exist; otherwise it shows state
     * 10, the empty view, and leaves pageIndex alone. With content, page 1 clears the list before
     * adding, and a null or empty page lowers pageIndex by one so the next pull-up repeats that
     * page.
     */
    void appendItems(List page)
    {
      if (((page != null) && (page.size() != 0)) || (this.items.size() != 0))
      {
        showState(0);
        if (page != null)
        {
          if (this.pageIndex == 1)
            this.items.clear();
          this.items.addAll(page);
          this.adapter.notifyDataSetChanged();
        }
        if ((page == null) || (page.size() == 0))
          this.pageIndex -= 1;
      }
      else
      {
        showState(10);
      }
    }
    
    /**
     * Sets the tab used for loads and the owning ResponseActivity, and returns this so creation
     * and binding can be chained.
     */
    public ShopResponseFragment bind(int tabIndex, ResponseActivity responseActivity)
    {
      this.tabIndex = tabIndex;
      this.responseActivity = responseActivity;
      return this;
    }
    
    /**
     * Maps a state number to which overlay view is visible, setting it VISIBLE (0) and the rest
     * GONE (8). States 0, 4, 5 and 11 show loadingView, and 11 also starts a refresh. State 2
     * shows errorView, 3 shows failView, and 10 falls through to show emptyView. Any other value
     * changes nothing.
     */
    public void showState(int state)
    {
      switch (state)
      {
      default:
        return;
      case 0:
      case 11:
      case 4:
      case 5:
        if (state == 11)
          this.listView.startRefreshing(true, 100L);
        this.loadingView.setVisibility(0);
        this.emptyView.setVisibility(8);
        this.failView.setVisibility(8);
        this.errorView.setVisibility(8);
        return;
      case 2:
        this.errorView.setVisibility(0);
        this.loadingView.setVisibility(8);
        this.emptyView.setVisibility(8);
        this.failView.setVisibility(8);
        return;
      case 3:
        this.emptyView.setVisibility(8);
        this.loadingView.setVisibility(8);
        this.failView.setVisibility(0);
        this.errorView.setVisibility(8);
        return;
      // Case 10 leaves the switch and reaches the empty-view code below.
      case 10:
      }
      this.emptyView.setVisibility(0);
      this.loadingView.setVisibility(8);
      this.failView.setVisibility(8);
      this.errorView.setVisibility(8);
    }
    
    public void onResponseReplied(String recordId)
    {
      // Only a non-empty id equal to this record's id as a decimal string restarts the refresh.
      if ((recordId != null) && (!StringUtils.isEmpty(recordId)) && (recordId.equals(String.valueOf(this.record.getId()))))
        this.listView.startRefreshing(true, 100L);
    }
    
    protected void loadData(boolean loadMore)
    {
      // Without a record there is nothing to load, so both refresh indicators are closed at once.
      if (this.record == null)
      {
        this.listView.completePullDownRefresh();
        this.listView.completePullUpRefresh();
        return;
      }
      new LoadResponsesThread(this, loadMore).start();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      // record stays null when the extra is missing or is not a Record; loadData and the showState
      // call below both handle that case.
      Serializable extra = this.activity.getIntent().getSerializableExtra("record");
      if ((extra != null) && ((extra instanceof Record)))
        this.record = ((Record)extra);
      this.rootView = inflater.inflate(2130903451, null);
      this.listView = ((PullToRefreshListView)this.rootView.findViewById(2131167194));
      this.listView.setPullRefreshEnabled(true);
      this.listView.setPullLoadEnabled(true);
      this.listView.setScrollLoadEnabled(false);
      this.listView.setOnRefreshListener(new ResponseListRefreshListener(this));
      this.adapter = new ShopAdapter(this.activity);
      this.adapter.setShops(this.items);
      ((ListView)this.listView.getRefreshableView()).setAdapter(this.adapter);
      ((ListView)this.listView.getRefreshableView()).setDivider(new ColorDrawable(0));
      ((ListView)this.listView.getRefreshableView()).setDividerHeight(dpToPx(this.activity, 12.0F));
      ((ListView)this.listView.getRefreshableView()).setOnItemClickListener(this.itemClickListener);
      this.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
      // Only status 0, 4 or 5 starts the initial refresh; these are the same statuses for which
      // showState shows loadingView.
      if ((this.record != null) && ((this.record.getStatus() == 0) || (this.record.getStatus() == 5) || (this.record.getStatus() == 4)))
        this.listView.startRefreshing(true, 100L);
      this.loadingView = this.rootView.findViewById(2131165249);
      this.emptyView = this.rootView.findViewById(2131167195);
      this.failView = this.rootView.findViewById(2131167198);
      this.errorView = this.rootView.findViewById(2131167196);
      this.titleView = ((TextView)this.rootView.findViewById(2131167199));
      ((Button)this.rootView.findViewById(2131167197)).setOnClickListener(this.clickListener);
      ((Button)this.rootView.findViewById(2131166842)).setOnClickListener(this.clickListener);
      // Record status is used directly as a view state, or the empty state with no record; see showState.
      showState(this.record == null ? 10 : this.record.getStatus());
      return this.rootView;
    }
}
