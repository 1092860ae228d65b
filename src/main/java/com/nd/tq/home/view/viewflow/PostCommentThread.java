package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class PostCommentThread extends Thread {
    final HomeStyleDetailActivity activity;
    private final String itemId;
    private final String type;

    PostCommentThread(HomeStyleDetailActivity homeStyleDetailActivity, String id, String content) {
        activity = homeStyleDetailActivity;
        itemId = id;
        // type holds the comment text.
        type = content;
    }

    @Override
    public void run() {
        super.run();
        ApiResult apiResult = InspirationApi.getInstance().getInspirationByTag(itemId, type);
        int code = apiResult.getStatus();
        // Status 0 counts as success and becomes 200; every outcome reaches the handler as what 4.
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(4, code);
    }
}
