/*
 * Looks for a readable, non-empty external storage path other than the primary one, trying three
 * sources in turn and returning the first hit, or null.
 */
package com.nd.tq.home.util.other;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 存储卡工具类
 */
public class StorageUtil {

	private static final String STORAGE_SERVICE = "storage";

	/**
	 * 如果有SDCard，返回SDCard路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getExternalSdCard(final Context context) {
		String sdPath = null;// 可能为外置sdcard的路径
		// The volume-path lookup is reached by reflection; any Exception or Error is swallowed, so
		// a failure falls through to the environment variables.
		if (TelephoneUtil.getApiLevel() >= 14) {//>API14的SDK可使用
			try {
				Object storageManager = context
						.getSystemService(STORAGE_SERVICE);
				Method getVolumePaths = Class.forName(
						"android.os.storage.StorageManager").getMethod(
						"getVolumePaths");
				String[] paths = (String[]) getVolumePaths
						.invoke(storageManager);
				int len = paths.length;
				for (int i = 0; i < len; i++) {
					File sdCard = new File(paths[i]);
					String[] names = sdCard.list();
					// A path qualifies only if it is readable, lists at least one entry and is not
					// the primary external storage directory, so an empty card is skipped.
					if (sdCard.canRead() && names != null && names.length != 0
							&& !sdCard.getAbsolutePath().equals(
									Environment.getExternalStorageDirectory()
											.getAbsolutePath())) {
						sdPath = paths[i];
						break;
					}
				}
			} catch (Exception e) {
			}
			catch(Error e){
				
			}
		}
		if (sdPath != null) {
			return sdPath;
		}
		// Paths from these variables are returned without the readability and emptiness checks;
		// EXTERNAL_ALT_STORAGE wins when both are set.
		Map<String, String> map = System.getenv();
		if (map.containsKey("EXTERNAL_ALT_STORAGE")) {
			sdPath = map.get("EXTERNAL_ALT_STORAGE");
		} else if (map.containsKey("EXTERNAL_STORAGE2")) {
			sdPath = map.get("EXTERNAL_STORAGE2");
		}
		if (sdPath != null) {
			return sdPath;
		}
		// Last resort; if it yields no path that passes the same checks, null is returned.
		DevMountInfo devMountInfo = DevMountInfo.getInstance();
		DevMountInfo.DevInfo sdDevInfo = devMountInfo.getExternalInfo();
		if (sdDevInfo != null) {
			File sdCard = new File(sdDevInfo.getPath());
			String[] names = sdCard.list();
			if (sdCard.canRead() && names != null && names.length != 0
					&& !sdCard.getAbsolutePath().equals(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath())) {
				sdPath = sdDevInfo.getPath();
			}
		}
		return sdPath;

	}
}
