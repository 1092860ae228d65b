/*
 * Posted when a list reply has code 200 but a status other than 0 or 50001. It ends the dialog and
 * refresh animations. If total is still 0, meaning the filtered first query has not succeeded, it
 * sets total to 2, hides textView1 and textView2, shows textView3 and reloads with refresh true
 * using the city-only query. Otherwise it shows a load failure toast.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.R;

class SearchHouseResultActivity1LoadErrorTask implements Runnable {

    final SearchHouseResultActivity1LoadThread loadThread;

    SearchHouseResultActivity1LoadErrorTask(
            SearchHouseResultActivity1LoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.activity.dismissProgressDialog();
        loadThread.activity.refreshListView.onPullDownRefreshComplete();
        loadThread.activity.refreshListView.onPullUpRefreshComplete();
        if (loadThread.activity.total == 0) {
            loadThread.activity.total = 2;
            loadThread.activity.findViewById(R.id.textView1).setVisibility(
                    View.GONE);
            loadThread.activity.findViewById(R.id.textView2).setVisibility(
                    View.GONE);
            loadThread.activity.findViewById(R.id.textView3).setVisibility(
                    View.VISIBLE);
            loadThread.activity.loadData(true);
        } else {
            Toast.makeText(loadThread.activity.activity, "获取户型列表失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
