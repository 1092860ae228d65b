/*
 * Resolves per-user storage folders under AppConfig.path, creating them when needed, and writes
 * bitmaps to files as PNG. getDir puts the folder under "nickname(userId)" when
 * ChatGlobals.nickName is set, roots it in external storage when that is mounted, and throws
 * IOException if the folder cannot be created or is not a directory.
 */
package com.nd.android.u.chat.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;

/**
 * Utility functions for access files storage in external storage.
 * 
 */
public class ImageFileUtil {

	private static final String baseDir = AppConfig.path + "/";

	public static File getImageDir() throws IOException {
		return getDir("image");
	}

	/**
	 * 聊天模块的目录。
	 * 
	 * @return 聊天文件所能存储的目录。
	 * @throws IOException
	 */
	public static File getChatDir() throws IOException {
		return getDir("chat");
	}

	/**
	 * 获取指定名称的目录，nick name为空时直接位于根目录下，否则位于 nickname(uid) 目录下。
	 * 
	 * @param dirName
	 * @throws IOException
	 */
	public static File getDir(String dirName) throws IOException {
		File path;
		String personDir = baseDir;
		// With nickName " abc " and userId 42, asking for "chat" gives AppConfig.path +
		// "/abc(42)/chat", because the nickname is trimmed.
		if (ChatGlobals.nickName == null) {
			personDir += dirName;
		} else {
			personDir += ChatGlobals.nickName.trim() + "("
					+ ChatGlobals.userId + ")" + "/" + dirName;
		}

		if (StorageUtils2.isExternalStorageMounted()) {
			path = new File(Environment.getExternalStorageDirectory(),
					personDir);
		} else {
			path = new File("", personDir);
		}
		// Make sure it's available
		if (!path.exists() && !path.mkdirs()) {
			throw new IOException(String.format("%s cannot be created!",
					path.toString()));
		}

		// Make sure it's actually a directory
		if (!path.isDirectory()) {
			throw new IOException(String.format("%s is not a directory!", path
					.toString()));
		}

		return path;
	}

	public static void saveBitmap(File file, Bitmap bitmap) {
		// A null bitmap writes nothing and does not create the file.
		if (bitmap != null) {
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The file could not be opened, so the method returns without compressing.
				return;
			}
			(bitmap).compress(Bitmap.CompressFormat.PNG, 85, outStream);
			try {
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
