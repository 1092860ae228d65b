/*
 * Plain mutable entry with an index, timestamp, title and enabled flag; the fields start at 0,
 * null and false and change only through setters that check nothing.
 */
package com.nd.android.u.chat.model;

public class SelectableItem {
	
	private int index;
	
	private long timestamp;
	
	private String title;
	
	private boolean enabled;
	
	
	public void setIndex(int index) {
		this.index = index;
	}

	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	
	public boolean isEnabled() {
		return enabled;
	}

	
	public long getTimestamp() {
		return timestamp;
	}

	
	public String getTitle() {
		return title;
	}

}
