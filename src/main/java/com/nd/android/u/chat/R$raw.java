/*
 * Holds raw resource IDs, opened as byte streams through Resources.openRawResource. The values
 * skip numbers; 0x7f050001, for example, lies between apps and breeding and is not declared.
 */
package com.nd.android.u.chat;

public final class R$raw {

	    public static final int apps = 0x7f050000;
        public static final int breeding = 0x7f050002;
        public static final int chat_apps = 0x7f050003;
        public static final int chat_menu = 0x7f050004;
        public static final int chat_menu_contact = 0x7f050005;
        public static final int chat_menu_group = 0x7f050006;
        public static final int main_recentlist_menu = 0x7f050009;
        public static final int smiley = 0x7f05000c;
        public static final int smiley_tip = 0x7f05000d;
    }
