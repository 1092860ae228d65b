/*
 * Singleton map from user id to a network status integer, filled in three ways. loadStatusList
 * replaces the whole map from a list of maps, loadStatusArrays merges string pairs into it, and
 * updateFromBundle puts one entry. When that entry belongs to the logged-in user and differs from
 * the stored network type, the config is updated and a broadcast is sent.
 */
package com.nd.tq.home.im.cache;

import android.os.Bundle;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.settings.ConfigStore;
import com.nd.tq.home.im.GlobalVariable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 界面网络状态缓存器
 * <p>
 * 保存界面网络状态数据, 如果是当前用户的状态则做额外处理
 */
public class FriendStatusCache {
	private static FriendStatusCache instance = new FriendStatusCache();

	private Map statusMap = null;

	private FriendStatusCache() {
		statusMap = new HashMap();
	}

	public static FriendStatusCache getInstance() {
		return instance;
	}

	/**
	 * Builds a fresh map and swaps it in, so a uid absent from the list loses its status instead
	 * of keeping an old one. Each entry needs a Long frd_uid and an Integer frd_status.
	 */
	private synchronized void fillStatusMap(List status) {
		Map map = new HashMap();
		for (Iterator statIt = status.iterator(); statIt.hasNext();) {
			Map entry = (Map) statIt.next();
			long uid = (Long) entry.get("frd_uid");
			int frdStatus = (Integer) entry.get("frd_status");
			map.put(uid, frdStatus);
		}
		replaceMap(map);
	}

	public int getStatus(long uid) {
		// Unknown uids report 0, and a null map left by replaceMap(null) is replaced here by an
		// empty one.
		int stat = 0;
		if (statusMap == null) {
			statusMap = new HashMap();
		} else if (statusMap.containsKey(uid)) {
			stat = (Integer) statusMap.get(uid);
		}
		return stat;
	}

	public void putStatus(long uid, int status) {
		if (statusMap == null) {
			statusMap = new HashMap();
		}
		statusMap.put(uid, status);
	}

	public void updateFromBundle(Bundle extras) {
		long uid = 0;
		int status = 0;

		if (extras != null) {
			if (extras.containsKey("frd_uid")) {
				uid = extras.getLong("frd_uid");
			}
			if (extras.containsKey("frd_status")) {
				status = extras.getInt("frd_status");
			}

			if (GlobalVariable.getInstance().getCurrentUser() != null
					&& GlobalVariable.getInstance().getCurrentUser().getUid() == uid) { // 如果是同一用户
				int older = ConfigStore.getInstance().getNetworkType();
				// Reads frd_status again; getInt gives 0 when the key is absent, the same default
				// that status holds.
				int newer = extras.getInt("frd_status");
				if (older != newer) {
					ConfigStore.getInstance().setNetworkType(newer);
					BroadcastSender.getInstance().sendCommand16();
				}
			}

			putStatus(uid, status);
		}

	}

	/**
	 * @Description 用状态列表信息替换表中数据
	 * @param extraMap
	 * @return void
	 */
	public synchronized void replaceMap(Map extraMap) {
		// A null argument clears the old map and leaves statusMap null until getStatus or
		// putStatus creates a new one.
		if (extraMap == null) {
			clearStatus();
		}
		statusMap = extraMap;
	}

	/**
	 * @Description 清空状态表
	 * @return void
	 */
	public synchronized void clearStatus() {
		if (statusMap != null) {
			statusMap.clear();
		}
	}

	/**
	 * @Description 从#53协议中获取好友状态列表
	 * @param bundle
	 * @return void
	 */
	public synchronized void loadStatusList(Bundle bundle) {
		if (bundle != null && bundle.containsKey("list_53")) {
			List status = (List) bundle.getSerializable("list_53");
			fillStatusMap(status);
		}
	}

	/**
	 * @Description 从#39协议中获取好友状态列表
	 * @param bundle
	 * @return void
	 */
	public synchronized void loadStatusArrays(Bundle bundle) {
		if (bundle != null && bundle.containsKey("list_39")) {
			List statArray = (List) bundle.getSerializable("list_39");
			if (statArray != null) {
				for (Iterator it = statArray.iterator(); it.hasNext();) {
					String fidStatus[] = (String[]) it.next();
					// Element 0 is the uid and element 1 the status; a non-numeric string throws
					// NumberFormatException and ends the merge partway.
					putStatus(Long.valueOf(fidStatus[0]), Integer.valueOf(fidStatus[1]));
				}
			}
		}
	}
}
