/*
 * Holds integer resource IDs, read through Resources.getInteger rather than used as the integers
 * themselves.
 */
package com.nd.android.u.chat;

public final class R$integer {
	    public static final int default_circle_indicator_orientation = 0x7f0a0000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0a0001;
    }
