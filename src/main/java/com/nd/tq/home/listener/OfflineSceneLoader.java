/*
 * Restores locally cached home scenes. Each .s file in the user home cache folder holds a
 * serialized C3DEnterParam, which is read back and passed to SchemeManager together with the paths
 * of the matching xml and jpg files. startLoading runs this work on an OfflineLoadThread: the
 * loading flag is set before the thread starts and cleared when it ends, and the listener receives
 * the overall result.
 */
package com.nd.tq.home.listener;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.util.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class OfflineSceneLoader {

	private static OfflineSceneLoader instance = null;

	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	public static OfflineSceneLoader getInstance() {
		if(instance == null) {
			instance = new OfflineSceneLoader();
		}
		return instance;
	}

	private OfflineLoadThread loadThread = null;
	/**
	 * Package-private so that OfflineLoadThread can clear it when the load ends.
	 */
	boolean loading = false;
	
	private OfflineLoadListener listener = null;
	public void setListener(OfflineLoadListener listener){
		this.listener = listener;
	}
	
	/**
	 * Whether the user home cache folder holds any files.
	 */
	public boolean hasCachedScenes() {
		// Returns true when the cache folder contains any entry at all, not only .s files.
		String fn = ChatFileCache.getInstance().getUserHomePath();
		File f = new File(fn);
		if(f.exists() && f.isDirectory()) {
			String[] cacheFiles = f.list();
			if(cacheFiles != null && cacheFiles.length > 0) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isLoading() {
		return this.loading;
	}
	
	public void startLoading() {
		// Starts a new thread only when there is none yet or the last one has finished, so
		// repeated calls during a load do nothing.
		if(this.loadThread == null || !this.loadThread.isAlive()) {
			this.loading = true;
			this.loadThread = new OfflineLoadThread(this);
			this.loadThread.start();
		}
	}
	
	public void loadOfflineScenes() {
		String folder = ChatFileCache.getInstance().getUserHomePath();
		File f = new File(folder);
		
		if(f.exists() && f.isDirectory()){
			
			// Only files ending in .s are loaded.
			List<File> all = FileUtils.listFilesFiltered(folder,new String[] {".s"}, null, false);			
			boolean success = true;
			for (int i = 0; i < all.size(); ++i) {
			try {
				File file = all.get(i);
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = null;
				C3DEnterParam param;
				try {
					ois = new ObjectInputStream(fis);
					param = (C3DEnterParam) ois.readObject();
				} finally {
					// Closing the ObjectInputStream also closes fis; fis is closed directly only
					// when the wrapper could not be created.
					if (ois != null) {
						ois.close();
					} else {
						fis.close();
					}
				}
				String fileName = file.getName();
				// For example, "abc.s" becomes "abc", the base name used to look up the matching
				// xml and jpg files.
				fileName = fileName.substring(0,fileName.length()-2);//drop the last two characters
				String xml = ChatFileCache.getInstance().getHomeFileIfExists(fileName);
				String jpg = ChatFileCache.getInstance().getJpgFileIfExists(fileName);
				SchemeManager.getInstance().createSchemeAsync(param, fileName, xml, jpg);
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			}	
			
			// The listener is called only inside this branch, so nothing is reported when the
			// folder is missing.
			if(listener != null){
				listener.onFinished(success);
			}
		}	
	}
}
