/*
 * Opens the more-results screen for the fuzzy matches and passes the search filters and the fuzzy
 * results list as extras. FLAG_ACTIVITY_FORWARD_RESULT hands the search page's pending result on
 * to the new screen, so a shape picked there returns to whoever started the search page.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class HouseTypeMoreClickListener implements View.OnClickListener {
    final SearchHouseTypeResultTask resultTask;
    private final int searchMode;
    private final ArrayList list;
    private final String areaCode;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String keywords;

    HouseTypeMoreClickListener(SearchHouseTypeResultTask resultTask, int searchMode, String areaCode, float area, int room, int balcony, int bath, String keywords, ArrayList list) {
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
        // resultTask.fetchThread.activity is the search page; its activity field supplies the
        // Context for the intent.
        Intent intent = new Intent(resultTask.fetchThread.activity.activity, SearchHouseTypeMoreActivity.class);
        intent.putExtra("searchMode", searchMode);
        // The key is lowercase "areacode", unlike the field name, so the reading side has to use
        // this exact spelling.
        intent.putExtra("areacode", areaCode);
        intent.putExtra("area", area);
        intent.putExtra("room", room);
        intent.putExtra("balcony", balcony);
        intent.putExtra("bath", bath);
        intent.putExtra("keywords", keywords);
        // The list goes in as a Serializable ArrayList, so each element has to be serializable
        // too.
        intent.putExtra("list",list);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        resultTask.fetchThread.activity.startActivity(intent);
    }
}
