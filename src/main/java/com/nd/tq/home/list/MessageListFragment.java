/*
 * Shows the user's messages in a pull-to-refresh list. onCreateView wires up the list, adapter and
 * listeners and starts a pull-down refresh right away. Loading and deleting run on worker threads
 * that share the messages list, counts and adapter through package-private fields. A long press
 * opens an action menu, and showClearDialog asks before clearing all records.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.MessageBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListFragment extends BaseFragment {

    /**
     * Shared with the adapter, the listeners and the worker threads. Listeners read it by row
     * position, so it has to match what the adapter is showing.
     */
    List<MessageBean> messages;
    int totalCount;
    /**
     * Pages are counted from 1, with pageSize items per page.
     */
    int page = 1;
    private final int pageSize = 20;
    PullToRefreshListView listView;
    MessageAdapter adapter;

    /**
     * A zero timestamp gives an empty label. Any other value is formatted in the default locale
     * and time zone, so March 5 at 14:07 gives "03-05 14:07".
     */
    public static String formatDate(long t) {
        return 0 == t ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(t));
    }

    void deleteMessage(MessageBean messageBean) {
        // The progress dialog is shown before the thread starts, so it is up for the whole delete.
        activity.showProgressDialog();
        new DeleteMessageThread(this, messageBean).start();
    }

    void loadMessages(boolean refresh) {
        new LoadMessagesThread(this, refresh).start();
    }

    public void showClearDialog() {
        // The no-title feature and fullscreen flags are set before show. The custom layout is set
        // after it, because show installs the dialog's default content, which setContentView then
        // replaces.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        Window window = dialog.getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
        window.setContentView(R.layout.dialog_mec_exit);

        // Hiding the title and divider leaves only the question and the two buttons.
        dialog.findViewById(R.id.mec_dialog_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_line).setVisibility(View.GONE);

        TextView message = (TextView) dialog.findViewById(R.id.mec_dialog_tip);
        message.setText("是否清空所有记录？");
        message.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
        // Layout margins are in pixels, so the gap above and below the question varies with screen
        // density.
        lp.topMargin = 70;
        lp.bottomMargin = 70;
        message.setLayoutParams(lp);

        dialog.findViewById(R.id.mec_dialog_confirm).setOnClickListener(new ClearAllClickListener(this, dialog));

        dialog.findViewById(R.id.mec_dialog_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_message_list, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        listView.setPullRefreshEnabled(true);
        // Pull-up loading starts off; each load result decides whether to turn it on.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(new PullRefreshListener(this));

        adapter = new MessageAdapter(this);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDivider(null);
        listView.setLastUpdatedLabel(formatDate(System.currentTimeMillis()));
        // Starts a pull-down refresh as soon as the view is created, so the list fills without a
        // manual pull.
        listView.doPullRefreshing(true, 100L);
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new MessageLongClickListener(this));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new MessageItemClickListener(this));
        return view;
    }
}
