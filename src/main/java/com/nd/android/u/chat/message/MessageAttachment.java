package com.nd.android.u.chat.message;

import java.text.DecimalFormat;

public class MessageAttachment {
	private int type;
	private int position;
	private long size;
	private DecimalFormat format;
	private boolean isSelected;
	private String value;
	private boolean isPlaceholder;

	public MessageAttachment() {
		format = new DecimalFormat("#.#");
	}

	public long getSize() {
		return size;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSelected(boolean b) {
		this.isSelected = b;

	}

	/**
	 * Empty for size 0, otherwise kilobytes with at most one decimal, so 1536 gives "1.5KB".
	 */
	public String getSizeText() {
		return (size == 0) ? "" : format.format(((double) size / 1024D)) + "KB";
	}

	public void setPlaceholder(boolean isPlaceholder) {
		this.isPlaceholder = isPlaceholder;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getType() {
		return type;
	}

	public int getPosition() {
		return position;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isPlaceholder() {
		return isPlaceholder;
	}

	/**
	 * Gives "*type:position:value", for example "*257:1:5". That is the entry form
	 * parseMessageBody splits on "*" and parseAttachment reads.
	 */
	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		string.append("*").append(getType() + ":").append(getPosition() + ":")
				.append(getValue());
		return string.toString();
	}
}
