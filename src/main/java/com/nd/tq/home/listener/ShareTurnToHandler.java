/*
 * Handles the share library's send-picture action by opening MyFriendsActivity with the picture
 * file path under SHARE_PICTURE.
 */
package com.nd.tq.home.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.onekeyshare.JiajuIProxy.JiajuTurnTo;

import com.nd.tq.home.im.ui.activity.MyFriendsActivity;

class ShareTurnToHandler implements JiajuTurnTo {
    @Override
    public void JiajuSendPic(Context context, String filepath) {
        Intent it = new Intent(context, MyFriendsActivity.class);
        // setFlags replaces any flags set earlier, so the new-task flag must be added after this
        // line.
        it.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.putExtra("SHARE_PICTURE", filepath);
        context.startActivity(it);
    }
}
