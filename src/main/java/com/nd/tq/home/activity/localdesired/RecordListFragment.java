/*
 * Fragment showing a pull-to-refresh, paged list of Record items for one tab. loadRecords starts a
 * ListLoadThread, and appendRecords merges a page into the shared records list. A receiver
 * registered for the refresh broadcast is given the RecordUpdateHandler, and onRecordUpdated bumps
 * the counters of a record by id. refreshTask is run once in onCreateView, and its callbacks are
 * removed from uiHandler in onDestroy.
 */
package com.nd.tq.home.activity.localdesired;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lib.common.util.text.StringUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.Record;
import com.nd.tq.home.widget.adapter.RecordAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends BaseFragment
{
	private View rootView;
    PullToRefreshListView listView;
    View emptyView;
    /**
     * Set through setTabIndex; passed to the adapter as its type in onCreateView and checked by
     * RecordUpdateHandler, so it must be set before the view is created.
     */
    int tabIndex;
    RecordAdapter adapter;
    ArrayList records = new ArrayList();
    /**
     * Page number where page 1 replaces the list in appendRecords and later pages append to it.
     */
    int pageIndex;
    
    /**
     * 更新列表中相关记录
     */
    private Handler handler = new RecordUpdateHandler(this);
    
    Handler refreshHandler = new ListResultHandler(this);
    
    Handler uiHandler = new Handler();
    
    Runnable refreshTask = new CountdownTicker(this);
    
    /**
     * 接收记录刷新广播
     */
    private BroadcastReceiverHelper receiver;
    
    /**
     * Merges one page into records, clearing the list first when on page 1 so that a refresh
     * replaces it. A null or empty page steps pageIndex back by one so that the next load-more
     * asks for the same page again; for example, pageIndex 3 with an empty page becomes 2.
     */
    void appendRecords(List page){
      if (page != null){
        if (this.pageIndex == 1)
          this.records.clear();
        this.records.addAll(page);
        this.adapter.notifyDataSetChanged();
      }
      
      if ((page == null) || (page.size() == 0))
        this.pageIndex -= 1;
    }
    
    public RecordListFragment setTabIndex(int tabIndex)
    {
      this.tabIndex = tabIndex;
      return this;
    }
    
    public void onRecordUpdated(String recordId)
    {
      // Null or empty ids are ignored.
      if ((recordId == null) || (StringUtils.isEmpty(recordId)))
        return;
      for (int i = 0; i < this.records.size(); i++)
      {
        Record record = (Record)this.records.get(i);
        // Ids are compared as decimal strings; every record with a matching id gets one more
        // response and one more unread, and the adapter is notified for each match.
        if (recordId.equals(new StringBuilder(String.valueOf(record.getId())).toString()))
        {
          int responses = record.getResponses();
          int unread = record.getUnRead();
          record.setResponses(1 + responses);
          record.setUnRead(unread + 1);
          this.adapter.notifyDataSetChanged();
        }
      }
    }
    
    protected void loadRecords(boolean loadMore)
    {
      new ListLoadThread(this, loadMore).start();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      this.rootView = inflater.inflate(2130903473, null);
      this.listView = ((PullToRefreshListView)this.rootView.findViewById(2131167194));
      this.emptyView = rootView.findViewById(R.id.empty_view);
      this.listView.setPullRefreshEnabled(true);
      this.listView.setPullLoadEnabled(true);
      this.listView.setScrollLoadEnabled(false);
      this.listView.setOnRefreshListener(new PullRefreshListener(this));
      this.adapter = new RecordAdapter(this.activity);
      // The adapter's type comes from tabIndex, so setTabIndex has to run before this point.
      this.adapter.setType(this.tabIndex);
      this.adapter.setRecords(this.records);
      ((ListView)this.listView.getRefreshableView()).setAdapter(this.adapter);
      ((ListView)this.listView.getRefreshableView()).setOnItemClickListener(new RecordItemClickListener(this));
      ((ListView)this.listView.getRefreshableView()).setDivider(new ColorDrawable(0));
      ((ListView)this.listView.getRefreshableView()).setDividerHeight(ShopResponseFragment.dpToPx(this.activity, 12.0F));
      this.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
      
      this.listView.startRefreshing(true, 100L);
      receiver = new BroadcastReceiverHelper(this.activity, this.handler);
      receiver.register("com.dragon.didi.refresh");
      // refreshTask is run once directly here; onDestroy removes any later postings of it from
      // uiHandler.
      refreshTask.run();
      return this.rootView;
    }

	@Override
    public void onDestroy()
    {
		receiver.unregister();
		uiHandler.removeCallbacks(refreshTask);
		super.onDestroy();
    }
}
