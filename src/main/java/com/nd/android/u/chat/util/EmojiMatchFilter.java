/*
 * Linkify match filter that accepts a match only when its text, without its first character and
 * trimmed, is a key in FileSizeFormatter.emojiMap.
 */
package com.nd.android.u.chat.util;

import android.text.util.Linkify;

class EmojiMatchFilter implements Linkify.MatchFilter {
    @Override
    public final boolean acceptMatch(CharSequence s, int start, int end) {
        String key = s.subSequence(start + 1, end).toString().trim();
        return FileSizeFormatter.emojiMap.containsKey(key);
    }
}
