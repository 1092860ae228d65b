/*
 * Builds thumbnail URLs by inserting a size suffix before the last dot of an image URL.
 */
package com.nd.tq.home.util.other;

public class CommonUtils {

	/***
	 * 获取256*256的URL
	 * 
	 * @param imgUrl
	 * @return
	 */
	public static String getThumbImageURL_256(String imgUrl) {
		String url = "";
		if (imgUrl != null && !imgUrl.equals("")) {
			int dot = imgUrl.lastIndexOf(".") < 0 ? imgUrl.length() : imgUrl.lastIndexOf(".");
			String prefix = imgUrl.substring(0, dot);
			String ext = imgUrl.substring(dot);
			url = prefix + "_256x256" + ext;
		}
		return url;
	}

	/***
	 * 获取128*128的URL
	 * 
	 * @param imgUrl
	 * @return
	 */
	public static String getThumbImageURL_128(String imgUrl) {
		String url = "";
		if (imgUrl != null && !imgUrl.equals("")) {
			// Same split as the 256 variant, with _128x128 inserted.
			int dot = imgUrl.lastIndexOf(".") < 0 ? imgUrl.length() : imgUrl.lastIndexOf(".");
			String prefix = imgUrl.substring(0, dot);
			String ext = imgUrl.substring(dot);
			url = prefix + "_128x128" + ext;
		}
		return url;
	}
}
