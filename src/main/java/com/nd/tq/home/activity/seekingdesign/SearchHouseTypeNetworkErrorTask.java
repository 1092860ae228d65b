/*
 * Handles a failed search request on the UI thread. After a network-error toast, fuzzy mode
 * (searchMode 0) still goes on to load page 1 of house types with the same filters. Other modes
 * only close the progress dialog.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class SearchHouseTypeNetworkErrorTask implements Runnable {
    final SearchHouseTypeFetchThread fetchThread;
    private final int searchMode;
    private final String areaCode;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String keywords;
    private final int toilet;

    SearchHouseTypeNetworkErrorTask(SearchHouseTypeFetchThread fetchThread, int searchMode, String areaCode, float area, int room, int balcony, int bath, int toilet, String keywords) {
        this.fetchThread = fetchThread;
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
        Toast.makeText(fetchThread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        // Mode 0 leaves the progress dialog open and passes control to loadHouseTypes.
        if (searchMode == 0) {
            fetchThread.activity.loadHouseTypes(1, areaCode, area, room, balcony, bath, toilet, keywords);
        } else {
            fetchThread.activity.dismissProgressDialog();
        }
    }
}
