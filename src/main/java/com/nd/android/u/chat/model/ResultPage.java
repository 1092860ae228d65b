/*
 * Serializable page of results: a name that starts as the empty string, a raw item list that stays
 * null until setItems, and a start and end time, all set and read through accessors that check
 * nothing.
 */
package com.nd.android.u.chat.model;

import java.io.Serializable;
import java.util.List;

public class ResultPage implements Serializable {
	
	private String name = "";
	
	private List items;

	private long startTime;
	
	private long endTime;
	
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	
	public long getStartTime() {
		return startTime;
	}

	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	
	public long getEndTime() {
		return endTime;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}


	public void setItems(List items) {
		this.items = items;
	}


	public List getItems() {
		return items;
	}
	
}
