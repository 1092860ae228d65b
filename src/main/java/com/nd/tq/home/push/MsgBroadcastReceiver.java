package com.nd.tq.home.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.activity.seekingdesign.MySeekingDesignActivity1;
import com.nd.tq.home.api2.MaterialApi;
import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.im.ui.activity.CommunicationActivity;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * 接受通知点击
 *
 */
public class MsgBroadcastReceiver extends BroadcastReceiver {

	// 跳转ID -> {目标页面, index1, index2}
	public static Object[][] map = {
		    {"10001", MainMenuActivity.class, 2, 1},
			{"30001", MainMenuActivity.class, 0, 0},
			{"40001", MainMenuActivity.class, 3, 0},
			{"40002", CommunicationActivity.class, 0, 0},
			{"40003", MySeekingDesignActivity1.class, 0, 0},
	};   
	
	/**
	 * 通知是否跳转，有可能需要跳转登录
	 * @param context
	 * @param pushMessage
	 */
	public static void jump(Context context, PushMessageBean pushMessage) {
	        String type = NetworkUtils.getNetworkType(context);
            
            if (null != pushMessage) {
            	Object[] isJumpId = null;
            	// The first row whose id equals the message's jump id is used. An unknown or null
            	// jump id leaves isJumpId null, so nothing is started.
            	for (Object[] o : map) {
            		if (o[0].equals(pushMessage.getJumpId())) {
            			isJumpId = o;
            			break;
            		}
            	}
            	
            	if (null != isJumpId) {
            		Intent intent = null;
                    
                    // Logged-in users go straight to the mapped page. The page gets index1 and
                    // index2 from columns 2 and 3, which must be Integer or the cast throws.
                    if (NetworkUtils.isLoggedIn(context, type)) {
                		intent = new Intent(context, (Class<?>) isJumpId[1]);
                		intent.putExtra("index1", (Integer)isJumpId[2]);
                		intent.putExtra("index2", (Integer)isJumpId[3]);
                		// NEW_TASK is required because this context is a receiver, not an
                		// Activity.
                		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                    	// Otherwise the login page opens and the whole message is stored as JSON
                    	// under "jumpJson".
                    	intent = NetworkUtils.getLoginIntent(context, type);
                    	PreferenceUtils.saveString(context, "jumpJson", pushMessage.toJson());
                    }
                    context.startActivity(intent);
            	}
            }
    }

	@Override
	public void onReceive(Context context, Intent intent) {
        System.out.println("MsgBroadcastReceiver onReceive()");
        final PushMessageBean pushMessageBean = (PushMessageBean) intent
                .getSerializableExtra("pushMessageBean");
        jump(context, pushMessageBean);
        
		// The lookup runs on its own thread so the network call stays off the thread running
		// onReceive; its result is discarded. It marks the message for the signed-in user, so a
		// user who is not signed in yet (sent to the login above) has none to mark.
		if (null != pushMessageBean && NetworkUtils.isLoggedIn(context, NetworkUtils.getNetworkType(context))) {
        	new Thread() {
    			public void run() {
    				MaterialApi.getInstance().updateMessageState(pushMessageBean.getId(), 2);
    			}
    		}.start();
		}
	}
}
