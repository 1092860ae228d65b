/*
 * Handler on ShowMatchActivity that drives the matching grid by message code. Code 0 downloads a
 * URL for item arg1. Code 1 builds a two-column grid from goodsList. Code 2 shows the recoloured
 * image for item arg1, as sent by ColorChangeThread. Code 3 dismisses the loading dialog. A code 2
 * for the last list item queues code 3.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.u.chat.image.ImageDisplay;

import java.io.File;

/**
 * 消息处理器
 */
class MatchMessageHandler extends Handler {
    final ShowMatchActivity activity;

    MatchMessageHandler(ShowMatchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String url = (String) msg.obj;
                // A missing or empty URL ends handling, and no download starts for that position.
                if (url == null || url.isEmpty()) {
                    return;
                }
                activity.downloadImage(url, msg.arg1);
                break;
            case 1:
                if (activity.goodsList != null) {
                    for (int i = 0; i < activity.goodsList.size(); i++) {
                        final View layout = activity.createItemView(i);

                        // Each even index starts a new horizontal row in footerLayout, and the odd
                        // index after it joins that row. Five items give the rows {0,1}, {2,3} and
                        // {4}.
                        if (i % 2 == 0) {
                            activity.contentLayout = null;
                            activity.contentLayout = new LinearLayout(activity);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            activity.contentLayout.setLayoutParams(lp);
                            activity.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                            activity.footerLayout.addView(activity.contentLayout);
                        }

                        activity.contentLayout.addView(layout);
                    }
                }
                break;
            case 2:
                // Item n sits in row n / 2 at column n % 2, matching how code 1 built the grid.
                // Item 5 is in row 2, column 1.
                View view = activity.footerLayout.getChildAt(msg.arg1 / 2);
                if (view instanceof LinearLayout) {
                    View listLayout = ((LinearLayout) view).getChildAt(msg.arg1 % 2);
                    if (listLayout == null) {
                        return;
                    }

                    ViewHolder vh = (ViewHolder) listLayout.getTag();

                    // The cache name's relative path plus ".jpg" is checked under the fixed
                    // /sdcard/91home root. Only when that file exists does the item switch to the
                    // new path and get its match flag set.
                    String guid = activity.imageCache.getRelativeImagePath(msg.obj.toString());
                    String newUrl = guid + ".jpg";

                    String newPath = "/sdcard/91home" + newUrl;
                    if (new File(newPath).exists()) {
                        activity.goodsList.get(msg.arg1).setFilePath(newUrl);
                        activity.goodsList.get(msg.arg1).setMatchUrlPath(true);
                    }

                    ImageDisplay.loadWithTag(vh.photoView, (String) msg.obj, null);
                }

                // A null cell returns before this check, so no code 3 is queued in that case. A
                // row that is not a LinearLayout still reaches the check.
                if (activity.goodsList != null && msg.arg1 == activity.goodsList.size() - 1) {
                    activity.imageHandler.sendEmptyMessage(3);
                }
                break;
            case 3:
                activity.dismissLoadingDialog();
                break;
        }
    }
}
