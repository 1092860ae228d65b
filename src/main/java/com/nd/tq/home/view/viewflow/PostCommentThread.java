/*
 * Background worker that sends an item id and comment text through getInspirationByTag and posts
 * the status as message kind 4, which becomes a cleared input and reload or a failure toast; 0
 * counts as 200.
 */
package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class PostCommentThread extends Thread {
    final HomeStyleDetailActivity activity;
    private final String itemId;
    private final String content;

    PostCommentThread(HomeStyleDetailActivity homeStyleDetailActivity, String id, String content) {
        activity = homeStyleDetailActivity;
        itemId = id;
        this.content = content;
    }

    @Override
    public void run() {
        super.run();
        ApiResult apiResult = InspirationApi.getInstance().getInspirationByTag(itemId, content);
        int code = apiResult.getStatus();
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(4, code);
    }
}
