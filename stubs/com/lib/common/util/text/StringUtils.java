// Stand-in for a common library's StringUtils.
package com.lib.common.util.text;

public class StringUtils {

    /** True for null and for text of length 0. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
