package com.nd.android.u.chat.message;

public final class FontFormat {
	private String text;
	private String fontName;
	private int fontSize;
	private int fontColor;
	private String fontFace;

	/**
	 * Starts with "&<fmt>" and ends with "<fmt>&", so it parses as its own "&"-separated segment
	 * that isFormatTag accepts.
	 */
	public static String getDefaultFormat() {
		return "&<fmt>4278190079:67108864:9:0:Tahoma<fmt>&";
	}

	@Override
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("&<fmt>").append(text).append(":").append(fontName)
				.append(":").append(fontSize).append(":").append(fontColor)
				.append(":").append(fontFace).append("<fmt>&");
		return strBuffer.toString();
	}
}
