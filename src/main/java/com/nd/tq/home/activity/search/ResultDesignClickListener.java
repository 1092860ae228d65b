/*
 * Click handler for the find-design button on the search result screen; it opens
 * SeekingDesignActivity with the current house shape.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;

/**
 * 查询结果的中的寻找设计按钮
 */
class ResultDesignClickListener implements View.OnClickListener {
    final SearchHouseResultActivity activity;

    ResultDesignClickListener(SearchHouseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shape is passed under "homeShapeBean", the same key the search form uses.
        activity.startActivity(new Intent(activity.activity, SeekingDesignActivity.class)
                .putExtra("homeShapeBean", activity.shape));
    }
}
