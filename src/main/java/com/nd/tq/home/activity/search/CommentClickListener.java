/*
 * Click handler that asks the comment activity to save the entered comment.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveComment();
    }
}
