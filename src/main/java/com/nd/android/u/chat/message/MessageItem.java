package com.nd.android.u.chat.message;

import java.util.Calendar;
import java.util.Date;

public class MessageItem {
	private ImsMessage message;
	private Date createdDate;
	private Date displayDate;
	private String sender;
	private boolean visible = true;
	private int position;
	private int length;

	/**
	 * With no display date set, this falls back to getCreatedDate().
	 */
	public Date getDisplayDate() {
		if (null == displayDate) {
			displayDate = getCreatedDate();
		}

		return displayDate;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMessage(ImsMessage message) {
		this.message = message;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setDisplayDate(Date displayDate) {
		this.displayDate = displayDate;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ImsMessage getMessage() {
		return message;
	}

	/**
	 * Uses the message's date, or the current time when there is no message, so the result can
	 * differ between calls.
	 */
	public Date getCreatedDate() {
		return (message != null) ? message.getDate() : Calendar.getInstance()
				.getTime();
	}

	public int getPosition() {
		return position;
	}

	public int getLength() {
		return length;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getSender() {
		return sender;
	}
}
