// Stand-in for a library's text helper, known to the app only by its shortened name h.
package com.b.a.a.a;

public class h {

    /** True for null and for text of length 0. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
