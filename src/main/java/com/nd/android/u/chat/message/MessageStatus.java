/*
 * Mutable holder pairing an integer status with a text label through plain getters and setters.
 */
package com.nd.android.u.chat.message;

public class MessageStatus {
	private int status;
	private String label;

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	
	public void setLabel(String label) { this.label = label; }
	public String getLabel() {
		return label;
	}
}
