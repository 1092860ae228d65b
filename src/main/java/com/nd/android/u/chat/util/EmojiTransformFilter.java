/*
 * Linkify transform filter that replaces a match with its emojiMap value, taking the key the same
 * way EmojiMatchFilter does: drop the first character, then trim.
 */
package com.nd.android.u.chat.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class EmojiTransformFilter implements Linkify.TransformFilter {
    @Override
    public String transformUrl(Matcher match, String url) {
        String key = url.subSequence(1, url.length()).toString().trim();
        return (String) FileSizeFormatter.emojiMap.get(key);
    }
}
