/*
 * Linkify transform filter that turns a topic match into URL text by replacing its first and last
 * characters with %23, the percent-encoding of '#'.
 */
package com.nd.android.u.chat.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * 对Topic 进行编码，将首尾字符替换为%23
 */
class TopicTransformFilter implements Linkify.TransformFilter {
	@Override
	public final String transformUrl(final Matcher match, String url) {
		// Example: "#news#" becomes "%23news%23"; a match shorter than two characters makes
		// substring throw.
		return "%23"+url.substring(1, url.length() - 1)+"%23";
	}

}
