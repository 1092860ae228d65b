/*
 * Keeps a native helper executable running for the app. startPushDaemon copies it from a raw
 * resource into the app's data directory as pushDaemon if it is not already there. It then
 * launches the file unless a ps listing already shows its absolute path. The single instance keeps
 * the file and the launched Process between calls. startPushDaemon must set the file before the
 * running check can use it.
 */
package com.nd.tq.home.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PushDaemon {
	private static volatile PushDaemon instance = null;
	private Process process = null;//进程对象
	private  File pushdaemonExeFile = null;
	private  ApplicationInfo info = null;

	/**
	 * Double-checked lazy creation: the volatile field makes the built instance visible to other
	 * threads, and the lock is the PushTask class object.
	 */
	public static PushDaemon getInstance() {
        if (instance == null) {
            synchronized (PushTask.class) {
                if (instance == null) {
                	instance = new PushDaemon();
                }
            }
        }
        return instance;
    }
    /**
     * 判断进程（observerProcess）是否运行
     * @return  true 为在运行 false 为停止
     */
	private boolean isPushDaemonRuning() {
		Process process = null;
		try {
			// ps output is read as it is produced, then ps is awaited. The daemon counts as running only if a line
			// contains its absolute path. Any exception is reported as not running.
			process = Runtime.getRuntime().exec("ps");
    		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream())); 
    		String line=null;
    		while((line = reader.readLine())!=null){
    			if(line.contains(pushdaemonExeFile.getAbsolutePath()))
    			{
    				return true;
    			}
    		}
			process.waitFor();
		} catch(Exception e)
		{
			e.printStackTrace();
		} finally {
			if (process != null) {
				try { process.getInputStream().close(); } catch (IOException e) { }
				process.destroy();
			}
		}
		return false;
	}
	@SuppressLint("NewApi")
	private void createObserverExeFile(Context context) {
		if(!pushdaemonExeFile.exists()){
			InputStream in = null;
			FileOutputStream out = null;
			try {   
				
				InputStream is = context.getResources().openRawResource(2131034122);   
				in = is;
				// The buffer is sized from available() and filled by readFully, so the resource is
				// written out in one call.
				byte[] buffer = new byte[is.available()];
				DataInputStream dis=new DataInputStream(is);
				dis.readFully(buffer);
				FileOutputStream fos = new FileOutputStream(pushdaemonExeFile);
				out = fos;
				fos.write(buffer);
				is.close();
				dis.close();
				fos.close();
				
				pushdaemonExeFile.setExecutable(true);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy removes the partial file, so the exists check lets the next start
				// try the copy again.
				pushdaemonExeFile.delete();
			} finally {
				try { if (in != null) in.close(); } catch (IOException e) { }
				try { if (out != null) out.close(); } catch (IOException e) { }
			}
		}
	}
	/**
	 * 启动守护进程
	 * 
	 * @param context 上下文对象
	 */
	public void startPushDaemon(Context context) {
		try {
			 info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);  
			 pushdaemonExeFile = new File(info.dataDir + "/pushDaemon");
			 createObserverExeFile(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Checking ps first avoids starting a second copy when the daemon survived an earlier
			// launch.
			if(!isPushDaemonRuning()){
				String pushdaemonExeFilePath = pushdaemonExeFile.getAbsolutePath();
				// The Process is kept in the field and not waited on, so the daemon keeps running
				// alongside the app.
				process = Runtime.getRuntime().exec(pushdaemonExeFilePath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
