/*
 * Lists the user's tickets in a pull-to-refresh list that supports only pull-down refresh, with a
 * header row holding an empty view that starts hidden. Each onResume starts a refresh, so the list
 * reloads on first open and on every return. Loading and redeeming run on TicketLoadThread and
 * TicketExchangeThread, both given this activity. Redeeming shows a progress dialog first.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.CertificateBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTicketActivity extends BaseActivity {

    List tickets;
    TicketAdapter ticketAdapter;

    PullToRefreshListView listView;
    View emptyView;

    int page = 1;
    private final int pageSize = 20;

    int ticketCount;

    /**
     * Public and static, so it can be called without an instance. Zero gives an empty string, and
     * any other time is shown as month-day hour:minute with no year.
     */
    public static String formatTime(long mills) {
        if (0 == mills) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(mills);
        return sdf.format(date);
    }

    void redeemTicket(CertificateBean ticket) {
        showProgressDialog();
        TicketExchangeThread exThread = new TicketExchangeThread(this, ticket);
        exThread.start();
    }

    final void loadTickets(boolean up) {
        // The up flag is passed to the thread unchanged; this method does not touch page.
        TicketLoadThread loadThread = new TicketLoadThread(this, up);
        loadThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tickets);

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.showBackGoButtons(this, null, "我的券", "兑换",
                new TicketConvertClickListener(this));

        listView = (PullToRefreshListView) this.findViewById(R.id.list_tickets);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(new TicketPullListener(this));

        ticketAdapter = new TicketAdapter(this);


        listView.getRefreshableView().setOnItemClickListener(new TicketItemClickListener(this));

        View headerView = LayoutInflater.from(activity).inflate(
                R.layout.list_reply_header, null);
        // The empty view sits inside the list header rather than replacing the list, and it starts
        // hidden.
        emptyView = headerView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        // The header is added before setAdapter, which older Android versions require for
        // addHeaderView to work.
        listView.getRefreshableView().addHeaderView(headerView);

        listView.getRefreshableView().setAdapter(ticketAdapter);
        listView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate reloads the tickets each time the screen comes
        // back to the front.
        listView.doPullRefreshing(true,100);
    }
}
