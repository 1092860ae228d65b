/*
 * Posts a single chat-message notification. The ticker shows the numeric id, or the text before
 * the first colon. The body is the rest of the message, and the content title is the count.
 * Tapping opens the activity chosen by NetworkUtils.getTargetActivity. The previous notification
 * with the same id is cancelled before the new one is posted.
 */
package com.nd.tq.home.im.codec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.tq.home.R;
import com.nd.tq.home.util.NetworkUtils;

public class NotificationHelper
{
    public static void notifyMsg(Context context,long myID, String message, int count)
    {
        Log.v("lintest", "notifyMsg: [uid = " + myID + ", content = " + message + ",count = " + count);

        String title = String.valueOf(myID);

        // a "name:text" message is split into title and text
        int index = message.indexOf(58);

        // Example: "ab:hello" gives ticker "ab" and body "hello". A leading colon (index 0), or no
        // colon at all, leaves the whole message as the body and the id as the ticker.
        if (index > 0)
        {
            title = message.substring(0, index);
            message = message.substring(index + 1);
        }

        String tickText = title + "";

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with request code 0 and replaces
        // its extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                NetworkUtils.createIntent(context, NetworkUtils.getTargetActivity(context)), PendingIntent.FLAG_UPDATE_CURRENT);


        android.support.v4.app.NotificationCompat.Builder builder= new android.support.v4.app.NotificationCompat.Builder(context).setTicker(tickText).setAutoCancel(true).setContentTitle("" + count + "").setContentText(message).setContentIntent(pendingIntent).setSmallIcon(R.drawable.logo);
        builder = builder.setWhen(System.currentTimeMillis());
        builder.setOnlyAlertOnce(true);

        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + ""));
        Notification notification = builder.getNotification();

        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        NotificationManager  notificationManager = (NotificationManager) context.getSystemService("notification");

        try {
            // A failure to cancel is only printed, and posting still goes ahead.
            notificationManager.cancel(2131099737);

        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager.notify(2131099737, notification);
    }
}
