/*
 * Holds boolean resource IDs; the true or false value itself is read through Resources.getBoolean.
 */
package com.nd.android.u.chat;

public final class R$bool {
	    public static final int default_circle_indicator_centered = 0x7f090000;
        public static final int default_circle_indicator_snap = 0x7f090001;
        public static final int default_title_indicator_selected_bold = 0x7f090002;
    }
