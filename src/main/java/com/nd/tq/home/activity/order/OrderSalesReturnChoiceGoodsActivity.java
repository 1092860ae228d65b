/*
 * Lists order items to pick for a return in a pull-to-refresh list. onCreate sets up the list, its
 * adapter and GoodsPullRefreshListener, and each onResume starts a pull-down refresh. loadItems
 * starts GoodsLoadThread with the refresh flag and the last location from LocationHelper. The
 * package-private page, items, total and adapter fields are there for those helper classes.
 */
package com.nd.tq.home.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.bean.RefundableBean;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

public class OrderSalesReturnChoiceGoodsActivity extends BaseActivity
{
    private final int pageSize = 20;
    int page = 1;
    PullToRefreshListView listView;
    List<RefundableBean> items;
    int total;
    GoodsAdapter adapter;
    final void loadItems(boolean refresh)
    {
        // The location is read on the calling thread before the worker starts, so the thread gets
        // a fixed value.
        BDLocation currentLocation = LocationHelper.getLastLocation();
        new GoodsLoadThread(this, refresh, currentLocation).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderreturn_choicegoods);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "请选择退款宝贝");
        listView = (PullToRefreshListView)findViewById(R.id.listview);
        listView.setPullRefreshEnabled(true);
        // Only pull-down refresh is enabled here; pull-up and scroll loading start off.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(new GoodsPullRefreshListener(this));
        adapter = new GoodsAdapter(this);
        ((ListView)listView.getRefreshableView()).setAdapter(adapter);
        ((ListView)listView.getRefreshableView()).setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        ((ListView)listView.getRefreshableView()).setDividerHeight(20);
        // The label gets the creation time; later refreshes must update it themselves.
        listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        // Runs on every resume, not only after onCreate, so the list reloads each time the screen
        // returns to view.
        listView.doPullRefreshing(true, 100);
    }

}
