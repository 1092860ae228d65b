/*
 * Holds animation resource IDs, which must match the app's compiled resource table.
 */
package com.nd.android.u.chat;

public final class R$anim {
	    public static final int loading = 0x7f040006;
	    

        /**
         * popupwindow 显示动画
         */
        public static final int popupanimation = 0x7f040009;
    }
