/*
 * Runs the push client for the service's lifetime, unless the shareFile preference LOGINACTIVITY
 * is true, in which case the service stops itself at once.
 */
package com.nd.tq.home.push;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        System.out.println("PushService onCreate()");
        // Loads C3D before PushTask starts, so native methods such as those in PushJNI can bind.
        System.loadLibrary("C3D");
        
        SharedPreferences pre = getSharedPreferences("shareFile", MODE_PRIVATE);
		boolean isExist = pre.getBoolean("LOGINACTIVITY", false);
		if (!isExist) {
			PushTask.getInstance().start(this);
		} else {
			stopSelf();
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushTask.getInstance().stop();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
