/*
 * Applies the results of digg and favourite requests on the UI thread. It reads the API status
 * from the message bundle under "CODE", where 0 means success. Message what 2 and 3 apply and undo
 * a digg, and what 5 and 6 add and remove a favourite. Each case updates fragment.design, the
 * matching icon and, for diggs, the count text.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

/**
 * 点赞/收藏消息处理
 */
class DiggFavHandler extends Handler {

    final InspirationFragment fragment;

    DiggFavHandler(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle arguments = msg.getData();
        // If the bundle has no "CODE" entry, getInt returns 0, which is treated as success.
        int code = arguments.getInt("CODE");

        // The fragment's digg and fav views show the state.
        ImageView diggButton = fragment.diggImage;
        TextView diggCountView = fragment.diggCountText;
        ImageView favButton = fragment.favImage;

        switch (msg.what) {
            // Undo digg. On success the flag is cleared and the count drops by one (for example 12
            // becomes 11), then the button pulses to the un-digged image and isFirstShow is set.
            // On failure the flag and icon go back to the digged state.
            case 3:
                int diggValue;
                if(code == 0) {
                    // setDigg is overloaded: the boolean form sets the user's digg flag, and the
                    // int form sets the count read by getDigg.
                    fragment.design.setDigg(false);
                    int digg = fragment.design.getDigg();
                    diggValue = digg - 1;
                    fragment.design.setDigg(diggValue);
                    diggCountView.setText(String.valueOf(fragment.design.getDigg()));
                    fragment.pulseView(2130838564, diggButton);
                    fragment.isFirstShow = true;
                } else{
                    fragment.design.setDigg(true);
                    diggButton.setImageResource(2130838551);
                    ToastUtil.show(fragment.context, "取消点赞失败!");
                }
                break;
            // Apply digg. On success the count rises by one (12 becomes 13). On failure the state
            // returns to un-digged, and the toast text depends on the case below.
            case 2:
                if(code == 0){
                    fragment.design.setDigg(true);
                    int diggNumValue = fragment.design.getDigg();
                    diggValue = diggNumValue + 1;
                    fragment.design.setDigg(diggValue);
                    diggCountView.setText(String.valueOf(fragment.design.getDigg()));
                    fragment.pulseView(2130838551, diggButton);
                    fragment.isFirstShow = true;
                } else{
                    fragment.design.setDigg(false);
                    diggButton.setImageResource(2130838564);
                    String tipMsg = "点赞失败!";
                    // Only topics get the expiry message, and only when the status is 40004; every
                    // other failure shows the generic text.
                    if(fragment.design.isTopic() && code == 40004){
                        // 该活动已经过期。
                        tipMsg = "专题已过期!";
                    }
                    ToastUtil.show(fragment.context, tipMsg);
                }
                break;

            // Each favourite case sets both the flag and the icon in both branches, so after the
            // message the icon always matches design's fav flag.
            case 5:// 收藏
                if(code == 0) {
                    favButton.setImageResource(2130838402);
                    fragment.design.setFav(true);
                    ToastUtil.show(fragment.context, "收藏成功!");
                } else{
                    fragment.design.setFav(false);
                    favButton.setImageResource(2130838562);
                    ToastUtil.show(fragment.context, "收藏失败!");
                }
                break;
            case 6:// 取消收藏。
                if(code == 0) {
                    fragment.design.setFav(false);
                    favButton.setImageResource(2130838562);
                    ToastUtil.show(fragment.context, "取消收藏成功!");
                } else{
                    fragment.design.setFav(true);
                    favButton.setImageResource(2130838402);
                    ToastUtil.show(fragment.context, "取消收藏失败");
                }
                break;
            default:
                break;
        }
    }
}
