/*
 * Mutable, non-serializable status of one transfer, covering what is moved, how far it has got and
 * its media details; the accessors check nothing, so progress ranges and status values are up to
 * the callers.
 */
package com.nd.android.u.chat.model;

public class TransferRecord {
	
	private long startTime;
	
	private int status;
	
	private int errorCode;
	
	private int retryCount;
	
	private String name;
	
	private String key;
	
	private String url;
	
	private int progress;
	
	private long size;
	
	private int type;
	
	private int duration;
	
	private long lastModified;

	
	public void setName(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public String getKey() {
		return key;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getUrl() {
		return url;
	}


	public void setType(int type) {
		this.type = type;
	}


	public int getType() {
		return type;
	}


	public void setSize(long size) {
		this.size = size;
	}


	public long getSize() {
		return size;
	}


	public void setProgress(int progress) {
		this.progress = progress;
	}


	public int getProgress() {
		return progress;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	public long getStartTime() {
		return startTime;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getStatus() {
		return status;
	}


	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}


	public int getErrorCode() {
		return errorCode;
	}


	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}


	public int getRetryCount() {
		return retryCount;
	}
	
	
	public void setDuration(int duration) {
		this.duration = duration;
	}


	public int getDuration() {
		return duration;
	}


	/**
	 * Treats the argument as milliseconds and keeps whole seconds, so 90500 becomes 90; the int
	 * overload above stores its argument unchanged.
	 */
	public void setDuration(long duration) {
		this.duration = (int)(duration / 1000);
	}


	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}


	public long getLastModified() {
		return lastModified;
	}

}
