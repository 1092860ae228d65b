/*
 * Serializable, mutable metadata for one transferred item, read and written through one getter and
 * setter per field with no validation. Duration is the only converted value: its overloaded
 * setters take different units, an int being stored as given and a long treated as milliseconds
 * and cut down to whole seconds.
 */
package com.nd.android.u.chat.model;

import java.io.Serializable;

public class TransferInfo implements Serializable {

	private int kind;

	private String path;
	
	private int level;
	
	private long createdTime;
	
	
	private long lastModified;
	
	
	private int duration;
	
	
	private String fileName;
	
	private String description;
	
	
	private String mimeType;
	
	private long totalSize;
	
	
	private int flags;
	
	private int channel;
	
	private int priority;
	
	private int count;
	
	private int sequence;
	
	private long expireTime;
	
	
	
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}



	public long getExpireTime() {
		return expireTime;
	}



	public void setDuration(int duration) {
		this.duration = duration;
	}



	/**
	 * Returns whatever the last setter stored, so its unit depends on which overload the caller
	 * reached.
	 */
	public int getDuration() {
		return duration;
	}



	/**
	 * Java picks this overload for long arguments: setDuration(2500L) stores 2, while
	 * setDuration(2500) reaches the int setter and stores 2500. The division comes before the
	 * cast, so the int range limits seconds, not milliseconds.
	 */
	public void setDuration(long duration) {
		this.duration = (int)(duration / 1000);
	}



	public void setFileName(String fileName) {
		this.fileName = fileName;
	}



	public String getFileName() {
		return fileName;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public String getDescription() {
		return description;
	}
	
	
	public void setPriority(int priority) {
		this.priority = priority;
	}



	public int getPriority() {
		return priority;
	}
	

	public void setFlags(int flags) {
		this.flags = flags;
	}
	

	public int getFlags() {
		return flags;
	}
	
	
	public void setChannel(int channel) {
		this.channel = channel;
	}
	

	public int getChannel() {
		return channel;
	}
	
	
	public void setCount(int count) {
		this.count = count;
	}


	public int getCount() {
		return count;
	}
	
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	

	public int getSequence() {
		return sequence;
	}

	
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	

	public long getTotalSize() {
		return totalSize;
	}
	
	
	public void setMimeType(String type) {
		this.mimeType = type;
	}
	

	public String getMimeType() {
		return mimeType;
	}
	
	
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}


	public long getLastModified() {
		return lastModified;
	}

	
	public void setPath(String path) {
		this.path = path;
	}


	public String getPath() {
		return path;
	}
	
	
	public void setLevel(int level) {
		this.level = level;
	}
	

	public int getLevel() {
		return level;
	}
	
	
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}


	public long getCreatedTime() {
		return createdTime;
	}


	public void setKind(int kind) {
		this.kind = kind;
	}
	

	public int getKind() {
		return kind;
	}
}
