package com.nd.android.u.settings;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Process-wide state of the IM connection, shared by the service threads and the chat screens.
 * networkType holds the online status the server accepted at login (1 online, others
 * invisible); 0 means closed and 6 logging in. retryCount is the status to log in with. The sorted map holds the entries that wait for a reply
 * from the server, keyed by sequence (key 0 is the pending heartbeat), each value starting with
 * the time it was sent.
 */
public class ConfigStore {
	private static ConfigStore instance = null;

	private Context context;
	private final SortedMap<Integer, String> sortedMap = new TreeMap<Integer, String>();
	private volatile int networkType = 0;
	private int retryCount = 1;
	private int secondaryType = 0;
	private int defaultSecondaryType = 0;
	private int level = 0;
	private int mode = 0;
	private long lastSync = 0L;
	private long startTime = 0L;
	private long endTime = 0L;
	private long[] sizes = null;
	private volatile boolean ready = false;
	private volatile boolean verbose = false;
	private volatile boolean active = false;
	private volatile boolean compact = false;
	private volatile boolean locked = false;
	private volatile boolean paused = false;
	private volatile boolean offline = true;

	public static synchronized ConfigStore getInstance() {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	/** Connected once the server has accepted a login, until the session is reset (flag 0). */
	public boolean isConnected() {
		return networkType != 0 && networkType != 6;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public SortedMap<Integer, String> getSortedMap() {
		return sortedMap;
	}

	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setSecondaryType(int secondaryType) {
		this.secondaryType = secondaryType;
	}

	public int getDefaultSecondaryType() {
		return defaultSecondaryType;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public long getLastSync() {
		return lastSync;
	}

	public void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long[] getSizes() {
		return sizes;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isCompact() {
		return compact;
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}
}
