/*
 * Sends locally saved home schemes to SchemeCom on a background thread. Each ".s" file in the home
 * directory holds a serialized C3DEnterParam, and its name without the suffix is the guid used to
 * find the home file and screenshot. startSynchronizationfile runs one pass on an UpLoadThread,
 * isRunning is true for the duration of that pass, and the optional listener is told at the end
 * whether every file went through.
 */
package com.nd.tq.home.business;

import com.nd.android.u.chat.image.C3DImageHomeManager;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.com.SchemeCom;
import com.nd.tq.home.util.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class FileSynchronizationBusiness {
	private static FileSynchronizationBusiness instance;
	private boolean isRunning = false;
	private UpLoadThread uploadThread = null;

	private OnSynFinishListener synFinishlistener = null;

	/**
	 * Lazily creates the single instance on first call; callers share it, along with its thread
	 * and listener.
	 */
	public static FileSynchronizationBusiness getInstance() {
		if (instance == null) {
			instance = new FileSynchronizationBusiness();
		}
		return instance;
	}

	/**
	 * True when the home directory exists and lists at least one entry of any kind, not only ".s"
	 * files.
	 */
	public boolean isHomeFileExist() {
		String dirPath = C3DImageHomeManager.getInstance().getHomeDirPath();
		File dirFile = new File(dirPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		String[] fileNameArr = dirFile.list();
		if (fileNameArr == null || fileNameArr.length <= 0) {
			return false;
		}

		return true;

	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public void setSynFinishlistener(OnSynFinishListener synFinishlistener) {
		this.synFinishlistener = synFinishlistener;
	}
	
	public void startSynchronizationfile() {
		// A second call while a pass is still alive is ignored, so only one UpLoadThread runs at a
		// time.
		if (uploadThread == null || !uploadThread.isAlive()) {
			isRunning = true;
			uploadThread = new UpLoadThread();
			uploadThread.start();
		}
	}

	/**
	 * Clears isRunning and interrupts the thread; the loop in synchronizationHome does not check
	 * either, so a pass already running goes on unless a callee responds to the interrupt.
	 */
	public void stopSynchronizationfile() {
		if (uploadThread != null) {
			isRunning = false;
			uploadThread.interrupt();
		}
	}

	private class UpLoadThread extends Thread {

		@Override
		public void run() {
			super.run();
			FileSynchronizationBusiness.this.synchronizationHome();
			
			// Cleared when the pass returns, including the early return for a missing directory.
			isRunning = false;
		}

	}

	/**
	 * Returns with no listener call if the home directory is missing; a directory with no ".s"
	 * files still reports onFinish(true).
	 */
	public void synchronizationHome() {
		String dirPath = C3DImageHomeManager.getInstance().getHomeDirPath();
		File dirFile = new File(dirPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return ;
		}
		List<File> configFileList = FileUtils.listFilesFiltered(dirPath,
				new String[] { ".s" }, null, false);
		boolean isSuc = true;
		for (int i = 0; i < configFileList.size(); i++) {
			try {
				File configFile = configFileList.get(i);
				FileInputStream fis = new FileInputStream(configFile);
				ObjectInputStream ois = null;
				C3DEnterParam param;
				try {
					ois = new ObjectInputStream(fis);
					param = (C3DEnterParam) ois.readObject();
				} finally {
					if (ois != null) {
						ois.close();
					} else {
						fis.close();
					}
				}
				String fileName = configFile.getName();
				// Drops the two-character ".s" suffix, e.g. "abc.s" gives guid "abc".
				String guid = fileName.substring(0, fileName.length() - 2);
				String homePath = C3DImageHomeManager.getInstance().getHomeFile(guid);
				String picPath = C3DImageHomeManager.getInstance().getScreenShotFile(
						guid);
				SchemeCom.getInstance().synchronizationShareOpreation(param, guid,
						homePath, picPath);
			} catch (Exception e) {
				// A file that throws is skipped and the rest still go. The listener then gets
				// onFinish(false), on the calling thread.
				e.printStackTrace();
				isSuc = false;
			}
		}
		if(synFinishlistener !=null){
			synFinishlistener.onFinish(isSuc);
		}
	}

	public interface OnSynFinishListener {
		void onFinish(boolean isSuc);
		void onPouse();
	}
}
