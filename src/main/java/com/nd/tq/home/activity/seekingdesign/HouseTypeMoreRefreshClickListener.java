/*
 * Opens the more-results screen for the exact matches and carries the same filters and the exact
 * results list as extras. With FLAG_ACTIVITY_FORWARD_RESULT, the result the search page was
 * started for passes on to the new screen, so a pick there goes back to the original caller.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class HouseTypeMoreRefreshClickListener implements View.OnClickListener {
    final SearchHouseTypeResultTask resultTask;
    private final int searchMode;
    private final ArrayList list;
    private final String areaCode;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String keywords;

    HouseTypeMoreRefreshClickListener(SearchHouseTypeResultTask resultTask, int searchMode, String areaCode, float area, int room, int balcony, int bath, String keywords, ArrayList list) {
        this.resultTask = resultTask;
        this.searchMode = searchMode;
        this.areaCode = areaCode;
        this.area = area;
        this.room = room;
        this.balcony = balcony;
        this.bath = bath;
        this.keywords = keywords;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // The search page reached through resultTask.fetchThread.activity starts the new screen,
        // and its activity field is the Context.
        Intent intent = new Intent(resultTask.fetchThread.activity.activity, SearchHouseTypeMoreActivity.class);
        intent.putExtra("searchMode", searchMode);
        // The key here is also the lowercase "areacode", matching the fuzzy-results listener.
        intent.putExtra("areacode", areaCode);
        intent.putExtra("area", area);
        intent.putExtra("room", room);
        intent.putExtra("balcony", balcony);
        intent.putExtra("bath", bath);
        intent.putExtra("keywords", keywords);
        // This is the exact-match list the listener was built with, sent as a Serializable
        // ArrayList.
        intent.putExtra("list", list);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        resultTask.fetchThread.activity.startActivity(intent);
    }
}
