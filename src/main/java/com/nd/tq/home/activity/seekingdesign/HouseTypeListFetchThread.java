/*
 * Fetches one page of house-type search results in the background for the more-results screen. It
 * calls the shape API with the search filters, then posts one of three tasks to the activity's
 * handler. Code 200 with status 0 posts an update task, any other code posts a fail task, and code
 * 200 with a nonzero status or a thrown exception posts a network-error task. Creating the list
 * and moving the page counter happen here, off the UI thread, and the list contents change later
 * on the UI thread.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

import java.util.ArrayList;
import java.util.List;

class HouseTypeListFetchThread extends Thread {
    final SearchHouseTypeMoreActivity activity;
    private final boolean refresh;
    private final int searchMode;
    private final String keywords;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String areaCode;

    HouseTypeListFetchThread(SearchHouseTypeMoreActivity activity, int searchMode, String areaCode, float area, int room, int balcony, int bath, boolean refresh, String keywords) {
        this.activity = activity;
        this.searchMode = searchMode;
        this.areaCode = areaCode;
        this.area = area;
        this.room = room;
        this.balcony = balcony;
        this.bath = bath;
        this.refresh = refresh;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        try {
            // A refresh asks for page 1. A load-more asks for the page after the current one, e.g.
            // current page 3 requests page 4.
            ApiResult result = ShapeApi.getInstance().searchHouses(searchMode, areaCode, area, room, balcony, bath, refresh ? 1 : (activity.page + 1), keywords);
            if (result.getCode() == 200) {
                if (result.getStatus() == 0) {
                    List list = (List) result.getData();
                    // Ensures a load-more append in the update task has a list to add to.
                    if (activity.list == null) {
                        activity.list = new ArrayList();
                    }
                    // The page counter moves only on success, so a failed load-more asks for the
                    // same page again next time.
                    if (refresh) {
                        activity.page = 1;
                    } else {
                        activity.page++;
                    }
                    activity.handler.post(new HouseTypeListUpdateTask(this, refresh, list, result));
                    return;
                }
            } else {
                activity.handler.post(new HouseTypeListFailTask(this));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a thrown exception, or on code 200 with a nonzero status.
        activity.handler.post(new HouseTypeListNetworkErrorTask(this));
    }
}
