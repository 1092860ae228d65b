/*
 * Sends the remark for the activity's goods to the shop cart service off the main thread, with -1
 * as the second argument. It posts the outcome to the activity's handler. HTTP 200 goes to
 * CommentResultRunnable, which checks the result code. Any other status, or any exception, goes to
 * CommentFailRunnable.
 */
package com.nd.tq.home.activity.search;

import org.apache.http.HttpStatus;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.ShopCartManager;

class CommentSubmitThread extends Thread {
    private final String remark;
    final CommentActivity activity;

    CommentSubmitThread(CommentActivity activitye, String remar) {
        this.activity = activitye;
        this.remark = remar;
    }

    public void run() {
        try {
            ApiResponse response = ShopCartManager.getInstance().addGoods(activity.goods.getGoodsGuid(), -1, remark);
            if (response.getStatusCode() == HttpStatus.SC_OK) {
                activity.handler.post(new CommentResultRunnable(this, response, remark));
            } else {
                activity.handler.post(new CommentFailRunnable(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.post(new CommentFailRunnable(this));
        }
    }
}
