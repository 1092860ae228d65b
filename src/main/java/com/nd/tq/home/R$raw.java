/*
 * Maps each raw resource name to a fixed integer identifier, with one constant per resource.
 */
package com.nd.tq.home;

public final class R$raw {
    /**
     * Values run consecutively upward from 0x7f050000, with each name taking the next number, so
     * no two constants in this class share a value.
     */
    public static final int apps=0x7f050000;
    public static final int beep=0x7f050001;
    public static final int breeding=0x7f050002;
    public static final int chat_apps=0x7f050003;
    public static final int chat_menu=0x7f050004;
    public static final int chat_menu_contact=0x7f050005;
    public static final int chat_menu_group=0x7f050006;
    public static final int city=0x7f050007;
    public static final int focus_complete=0x7f050008;
    public static final int main_recentlist_menu=0x7f050009;
    public static final int pushdaemon=0x7f05000a;
    public static final int share=0x7f05000b;
    public static final int smiley=0x7f05000c;
    public static final int smiley_tip=0x7f05000d;
}
