/*
 * Shows the search response on the UI thread, branching on status and searchMode. In fuzzy mode
 * (0), results fill fuzzy_ll and turn on a "more" link. An empty or failed result hides
 * fuzzy_pic_tv and shows fuzzy_down_tv, and in every case page 1 of house types loads next. In
 * other modes the progress dialog closes at once. There, results fill exact_ll and turn on a
 * "more" link, and a failed status shows a toast.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;

import java.util.ArrayList;

class SearchHouseTypeResultTask implements Runnable {
    final SearchHouseTypeFetchThread fetchThread;
    private final int searchMode;
    private final ApiResult result;
    private final String areaCode;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String keywords;
    private final int toilet;

    SearchHouseTypeResultTask(SearchHouseTypeFetchThread fetchThread, ApiResult result, int searchMode, String areaCode, float area, int room, int balcony, int bath, int toilet, String keywords) {
        this.fetchThread = fetchThread;
        this.result = result;
        this.searchMode = searchMode;
        this.areaCode = areaCode;
        this.area = area;
        this.room = room;
        this.balcony = balcony;
        this.bath = bath;
        this.toilet = toilet;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        if (result.getStatus() == 0) {
            // getData must return an ArrayList here, or the cast throws ClassCastException.
            ArrayList list = (ArrayList) result.getData();
            if (searchMode == 0) {
                // A null list and an empty list are handled the same way: fuzzy_pic_tv is hidden
                // and fuzzy_down_tv is shown.
                if (list == null || list.isEmpty()) {
                    fetchThread.activity.findViewById(R.id.fuzzy_pic_tv).setVisibility(View.GONE);
                    fetchThread.activity.findViewById(R.id.fuzzy_down_tv).setVisibility(View.VISIBLE);
                } else {
                    fetchThread.activity.findViewById(R.id.more_fuzzy_tv).setVisibility(View.VISIBLE);
                    // The listener keeps this list and the filters, so the more screen opens with
                    // these fuzzy results.
                    fetchThread.activity.findViewById(R.id.more_fuzzy_rl).setOnClickListener(new HouseTypeMoreClickListener(this, searchMode, areaCode, area, room, balcony, bath, keywords, list));
                    fetchThread.activity.fillHouseTypeViews((LinearLayout)  fetchThread.activity.findViewById(R.id.fuzzy_ll), list);
                }
                // Runs whether or not fuzzy results came back, so the house-type load always
                // follows the fuzzy search.
                fetchThread.activity.loadHouseTypes(1, areaCode, area, room, balcony, bath, toilet, keywords);
            } else {
                fetchThread.activity.dismissProgressDialog();
                // Empty or null exact results change neither exact_ll nor the more link, and show
                // no message.
                if (list != null && !list.isEmpty()) {
                    fetchThread.activity.fillHouseTypeViews((LinearLayout) fetchThread.activity.findViewById(R.id.exact_ll), list);
                    fetchThread.activity.findViewById(R.id.more_refresh_tv).setVisibility(View.VISIBLE);
                    fetchThread.activity.findViewById(R.id.more_refresh_rl).setOnClickListener(new HouseTypeMoreRefreshClickListener(this, searchMode, areaCode, area, room, balcony, bath, keywords, list));
                }
            }
        } else if (searchMode == 0) {
            fetchThread.activity.findViewById(R.id.fuzzy_pic_tv).setVisibility(View.GONE);
            fetchThread.activity.findViewById(R.id.fuzzy_down_tv).setVisibility(View.VISIBLE);
            fetchThread.activity.loadHouseTypes(1, areaCode, area, room, balcony, bath, toilet, keywords);
        } else {
            fetchThread.activity.dismissProgressDialog();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fetchThread.activity.activity, "获取模糊匹配失败", 0).show();
        }
    }
}
