package com.nd.tq.home.push;

import android.content.Context;
import android.content.Intent;

/**
 * Runs the push module of the C3D library: start initialises it and drives ProcessModule on its
 * own thread (woken by each rendered frame, or every second), and every message the module hands
 * up through PushJNI.OnpushMsg goes out as the "<package>.push.msg" broadcast that
 * PushBroadcastReceiver reads.
 */
public class PushTask implements Runnable {
    private static PushTask instance;

    private Context context;
    private Thread thread;
    private volatile boolean running;

    public static synchronized PushTask getInstance() {
        if (instance == null) {
            instance = new PushTask();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
        if (running) {
            return;
        }
        String root = this.context.getFilesDir().getAbsolutePath();
        PushJNI.InitModule(root, root + "/log");
        running = true;
        thread = new Thread(this, "PushTask");
        thread.start();
    }

    public void stop() {
        running = false;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            PushJNI.ProcessModule();
            synchronized (this) {
                try {
                    wait(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void SendPushLogout() {
        if (running) {
            PushJNI.SendPushLogout();
        }
    }

    public boolean SendPushMsg(byte msgType, long idUser, String content) {
        return running && PushJNI.SendPushMsg(msgType, idUser, content);
    }

    void onGetPushMsg(byte msgType, long msgId, long idFrom, String content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context.getPackageName() + ".push.msg");
        intent.putExtra("msgType", (int) msgType);
        intent.putExtra("idTarget", msgId);
        intent.putExtra("idFrom", idFrom);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
