/*
 * Main-thread handler that turns the detail screen's worker results into UI updates. Each worker
 * reports a message kind (1 detail, 2 like toggle, 4 comment post, 5 favorite toggle, 7 comment
 * page) and a status stored under the CODE key of the message data. Success paths refresh views,
 * reload data or rebuild the comment list; failures show a toast and, for likes, restore the icon.
 */
package com.nd.tq.home.view.viewflow;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.widget.adapter.CommentAdapter;

class DetailResultHandler extends Handler {
    final HomeStyleDetailActivity activity;

    DetailResultHandler(HomeStyleDetailActivity homeStyleDetailActivity) {
        activity = homeStyleDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Workers turn a raw status of 0 into 200 before sending, so 200 is the only success value
        // checked here.
        int code = msg.getData().getInt("CODE");
        switch (msg.what) {
            case 1:
                if (code == 200) {
                    activity.refreshViews();
                    // mode 0 marks the first successful detail load: switching it to 1 means the
                    // first comment page is fetched once, and later kind-1 results skip that
                    // fetch.
                    if (activity.mode == 0) {
                        activity.mode = 1;
                        activity.loadNextPage(false);
                    }
                } else if (code == 400) {
                    // 400 时不提示
                } else {
                    ToastUtil.showToastText(activity.context, "加载失败!");
                }
                break;
            case 2:
                if (code != 200) {
                    // The icon was already flipped on click, so a failure resets it from isDigg,
                    // which this handler has not changed.
                    if (!activity.inspiration.isDigg()) {
                        activity.diggIcon.setImageResource(R.drawable.digg_black);
                    } else {
                        activity.diggIcon.setImageResource(R.drawable.digg_action_red);
                    }
                    ToastUtil.showToastText(activity.context, "点赞失败!");
                } else {
                    activity.loadData();
                }
                break;
            case 4:
                if (code == 200) {
                    activity.inputEdit.setText("");
                    ToastUtil.showToastText(activity.context, "评论成功!");
                    // Going back to page 1 makes LoadCommentsThread replace listData instead of
                    // appending, so the new comment appears in a fresh list.
                    activity.page = 1;
                    activity.loadNextPage(false);
                } else {
                    ToastUtil.showToastText(activity.context, "评论失败!");
                }
                break;
            case 5:
                if (code != 200) {
                    if (activity.inspiration.isFav() == false) {
                        ((Button) activity.findViewById(R.id.favorite_action_btn)).setBackgroundResource(R.drawable.favorite_icon_black);
                    } else {
                        ((Button) activity.findViewById(R.id.favorite_action_btn)).setBackgroundResource(R.drawable.favorite_icon_black);
                    }
                    ToastUtil.showToastText(activity.context, "收藏失败!");
                } else {
                    // isFav is read before loadData runs below, so it still holds the state from
                    // before the toggle; false therefore means the item was just favorited.
                    if (activity.inspiration.isFav() == false) {
                        ToastUtil.showToastText(activity.context, "收藏成功!");
                    } else {
                        ToastUtil.showToastText(activity.context, "取消收藏成功");
                    }
                    activity.loadData();
                }
                break;
            case 7:
                if (code == 200) {
                    // offset holds the server's total comment count; if 15 of 40 are loaded, the
                    // footer shows load more, and at 40 of 40 it shows the end-of-list text.
                    if (activity.listData != null && activity.listData.size() != 0) {
                        activity.headerView.setText(activity.offset + "条评论");
                        activity.submitView.setVisibility(View.VISIBLE);
                        if (activity.listData.size() >= activity.offset) {
                            activity.submitView.setText("已经到底部");
                        } else {
                            activity.submitView.setText("加载更多");
                        }
                    } else {
                        activity.headerView.setText("暂无评论");
                        activity.submitView.setVisibility(View.GONE);
                    }
                    // A new adapter is built for every page result, and the list height is then
                    // recomputed for the new rows.
                    activity.listView.setAdapter(new CommentAdapter(activity, activity.listData));
                    activity.fixListViewHeight(activity.listView);
                } else if (code == 400) {
                    // LoadCommentsThread also sends 400 when the first page comes back empty.
                    activity.submitView.setText("暂无评论");
                } else {
                    ToastUtil.showToastText(activity.context, "评论加载失败!");
                }
                break;
        }
    }
}
