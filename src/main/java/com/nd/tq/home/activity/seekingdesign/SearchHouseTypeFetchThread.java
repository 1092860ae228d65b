/*
 * Sends the search filters to the design API in the background and posts the outcome to the search
 * page's handler. A 200 code posts a result task carrying the response and every filter. Any other
 * code, or a thrown exception, posts a network-error task with the same filters, so either path
 * can start the follow-up house-type load.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class SearchHouseTypeFetchThread extends Thread {
    final SearchHouseTypeActivity activity;
    private final int searchMode;
    private final String keywords;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String areaCode;
    private final int toilet;

    SearchHouseTypeFetchThread(SearchHouseTypeActivity activity, int searchMode, String areaCode, float area, int room, int balcony, int bath, int toilet, String keywords) {
        this.activity = activity;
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
        try {
            // toilet is sent together with bath, and both are passed on to whichever task is
            // posted.
            ApiResult result = DesignApi.getInstance().createScheme(searchMode, areaCode, area, room, balcony, bath, toilet, keywords);
            if (result.getCode() == 200) {
                activity.handler.post(new SearchHouseTypeResultTask(this, result, searchMode, areaCode, area, room, balcony, bath, toilet, keywords));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-200 code or an exception; the response status is checked later by the
        // result task, not here.
        activity.handler.post(new SearchHouseTypeNetworkErrorTask(this, searchMode, areaCode, area, room, balcony, bath, toilet, keywords));
    }
}
