package com.nd.android.u.chat.apps;

import com.nd.android.u.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the chat screen's app grid, in the order chat.ui.ChatMenuItemClickListener
 * handles the positions: collected pictures, picture, camera, scrawl, handwriting, location.
 */
public class AppListManager {
	private static AppListManager instance = null;

	public static synchronized AppListManager getInstance() {
		if (instance == null) {
			instance = new AppListManager();
		}
		return instance;
	}

	public List getChatApps() {
		List<AppItem> apps = new ArrayList<AppItem>();
		apps.add(new AppItem(R.drawable.app_smiley, "收藏"));
		apps.add(new AppItem(R.drawable.app_photo, "图片"));
		apps.add(new AppItem(R.drawable.app_capture, "拍照"));
		apps.add(new AppItem(R.drawable.app_scrawl, "涂鸦"));
		apps.add(new AppItem(R.drawable.app_write, "手写"));
		apps.add(new AppItem(R.drawable.app_locate, "位置"));
		return apps;
	}
}
