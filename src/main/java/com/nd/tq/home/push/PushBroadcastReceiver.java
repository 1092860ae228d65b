/*
 * Turns push broadcasts carrying msgType, idFrom, idTarget and content into results the user can
 * see. Type 0 with a negative target is re-broadcast inside the package. Other type 0 messages are
 * fetched from MaterialApi on a worker thread and shown as a notification. Type 1 records and
 * notifies an IM message while the user is not signed in. onReceive stores the Context in a field
 * before dispatching, and the handlers and worker threads read that field. Preference and
 * notification work is posted to a Handler, so it runs on the thread that built the receiver.
 */
package com.nd.tq.home.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.MaterialApi;
import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.im.codec.NotificationHelper;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.PreferenceUtils;

import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.net.URL;

public class PushBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Set on every onReceive and read later by worker threads and posted runnables, so it holds
	 * the Context of the most recent broadcast.
	 */
	Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this receiver, and
     * posted runnables run there.
     */
    private Handler handler = new Handler();
    
    /**
     * 加入灵感系统消息
     * 
     * @param idFrom
     * @param idTarget
     * @param content
     */
    private void handleSysMsg(long idFrom, final long idTarget, String content) {
    	// On the path from onReceive, idTarget is already zero or more, since negative targets
    	// leave earlier for handDidiMsg.
    	if (-1 != idTarget) {
			new Thread() {
				public void run() {
					ApiResult apiResult = MaterialApi.getInstance().getPushMessageInfo(idTarget+"");
					// A notification appears only when the result code is 200 and the status is 0;
					// any other result is dropped silently.
					if (apiResult.getCode() == 200 && apiResult.getStatus() == 0) {
						PushMessageBean pushMessage = (PushMessageBean) apiResult.getData();
						showNotification(context, pushMessage);
					}
				}
			}.start();
    	}
    }
    
    @SuppressLint("NewApi")
    final void showNotification(final Context context, final PushMessageBean pushMessage) {
    	   
    		// Renaming img tags to mytag stops Html.fromHtml from treating them as images and
    		// routes them to tagHandler, which puts a text placeholder in their place.
    		final String title = pushMessage.getTitle().replaceAll("img", "mytag");
    		final String content = pushMessage.getContent().replaceAll("img", "mytag");
    		
    		// Both strings are parsed on the calling thread before posting; only building and
    		// showing the notification runs on the handler's thread.
    		final Spanned ti =  Html.fromHtml(title, null, tagHandler);
    		final  Spanned ct = Html.fromHtml(content, null, tagHandler);
    		handler.post(new Runnable() {
    	        public void run() {
    		    	Intent intent = new Intent();
    				intent.setAction("com.nd.tq.home.push.msg.receiver");
    				intent.setPackage(context.getPackageName());
    				// The same key MsgBroadcastReceiver reads back, so tapping the notification
    				// sends this broadcast instead of opening an activity directly.
    				intent.putExtra("pushMessageBean", pushMessage);
    		    	// 获取PendingIntent对象
    		    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		    	// 创建Notification对象
    	        	Notification notification = new Notification.Builder(context)
    	                .setDefaults(Notification.DEFAULT_ALL)
    	                .setAutoCancel(true)
    	                .setContentTitle(ti)
    	                .setContentText(ct)
    	                .setContentIntent(pendingIntent)
    	                .setSmallIcon(R.drawable.icon)
    	                .setWhen(System.currentTimeMillis())
    	                .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/" +  R.raw.push))
    	                .build();
    	        	
    		    	// 获取NotificationManager对象
    		    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		    	// 显示新通知
    		    	notificationManager.notify(5000, notification);
    	        }
    		 });
    		
    	
    }

	/**
	 * Downloads the image at source synchronously on the calling thread; any exception, including
	 * a null drawable from createFromStream, yields null.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		
		@SuppressWarnings("deprecation")
		@Override
		public Drawable getDrawable(String source) {
			Drawable da = null;
			try {
				URL url = new URL(source);
				InputStream is = (InputStream) url.getContent();
				da = Drawable.createFromStream(is, "src");
				da.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
				is.close();
			} catch (Exception e) {
				da = null;
			}
			return da;
		}
	};
	
   Html.TagHandler tagHandler =   new Html.TagHandler() {
       // beginIndex persists across calls: the opening mytag records where the tag starts in the
       // output, and the closing tag uses that position.
       private int beginIndex = -1;
       private int endIndex;
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if ("mytag".equals(tag.toLowerCase())) {
            if (opening) {
                beginIndex = output.length();
            } else {
                // Example: the output is "ab" and the opening tag records 2; with no inner text
                // the closing tag also sees 2, so replace(2, 2, "[图片]") gives "ab[图片]". Any text
                // inside the tag is replaced as well.
                endIndex = output.length();
                String str = "[图片]";
                //加入替换内容
                output.replace(beginIndex, endIndex, str);
            }
        }
	}
    };
    

    /**
     * IM相关消息加入通知栏
     * 
     * @param idFrom
     * @param idTarget
     * @param content
     */
    private void handleIMMsg(final long idFrom, long idTarget, final String content) {
        String type = NetworkUtils.getNetworkType(context);
        // IM messages raise a notification only when the user is not signed in; for a signed-in
        // user nothing happens here.
        if (!NetworkUtils.isLoggedIn(context, type)) {
            handler.post(new Runnable() {
                public void run() {
                    PreferenceUtils.putBoolean(context, "impush_offline", true);
                    // The counter persists across broadcasts: a stored 2 becomes 3, and 3 is
                    // passed to notifyMsg as the running total.
                    int msgCount = PreferenceUtils.getInt(context, "msg_impush_num", 0);
                    PreferenceUtils.putInt(context, "msg_impush_num", ++msgCount);
                    NotificationHelper.notifyMsg(context, idFrom, content, msgCount);
                    
                }
            });
        }
    }

    /**
     * 加入滴滴处理
     * 
     * @param idTarget
     * @param content
     */
    private void handDidiMsg(long idTarget, String content) {
        // Negative targets are handed on as a broadcast limited to this package, with the raw
        // content under "data" and the target id alongside.
        Intent intent = new Intent("com.dragon.didi.response");
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", content);
        intent.putExtra("idTarget", idTarget);
        context.sendBroadcast(intent);
    }

    @Override
	public void onReceive(Context context, Intent intent) {
    	this.context = context;
        // Only intents whose action is the package name plus ".push.msg" are handled; all others
        // are ignored.
        String action = context.getPackageName() + ".push.msg";
        if (action.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // A missing idTarget becomes -1, which case 0 treats as negative and sends to
                // handDidiMsg.
                long idTarget = bundle.getLong("idTarget", -1);
                long idFrom = bundle.getLong("idFrom");
                int msgType = bundle.getInt("msgType");
                String content = bundle.getString("content");
                switch (msgType) {
                    case 1:
                        if (PreferenceUtils.getBoolean(context, "msg_prmt_communication")) {
                            handleIMMsg(idFrom, idTarget, content);
                        }
                        break;
                    case 0:
                    	// This check comes before the msg_prmt_push check, so negative-target
                    	// messages are forwarded even when push prompts are off.
                    	if (idTarget < 0) {//响应滴滴消息
                    		handDidiMsg(idTarget, content);
                            return;
                    	}
                        if (PreferenceUtils.getBoolean(context, "msg_prmt_push")) {
                            handleSysMsg(idFrom, idTarget, content);
                        }
                        break;
                    default:
                }
            }
        }
    }
}
