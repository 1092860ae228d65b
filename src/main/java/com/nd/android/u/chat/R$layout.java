/*
 * Lists layout resource IDs passed to inflation calls such as setContentView or
 * LayoutInflater.inflate. Those calls build the view tree that findViewById then searches with
 * R$id values. A layout ID and a view ID can share a name, as recent_header does, yet differ in
 * value.
 */
package com.nd.android.u.chat;

/**
 * Values carry the 0x7f03 prefix and are sparse, from 0x7f030015 to 0x7f0301c0, so none can be
 * counted from a neighbor.
 */
public final class R$layout {
		public static final int addfriend_confirm_dialog = 0x7f030015;
        public static final int addfriend_rejected_dialog = 0x7f030017;
        public static final int addfriend_sucess_dialog = 0x7f030018;
        public static final int addgroup_confirm_dialog = 0x7f030019;
        public static final int audio_item = 0x7f03001c;
        public static final int chat = 0x7f030059;
        public static final int chat_app_item = 0x7f03005a;
        /**
         * chat_item_text, 0x7f03005e, is declared before chat_first_item, 0x7f03005b. The chat_
         * layouts fill 0x7f030059 to 0x7f030061, but not in the order written.
         */
        public static final int chat_item_text=0x7f03005e;
        public static final int chat_first_item = 0x7f03005b;
        public static final int chat_history = 0x7f03005c;
        public static final int chat_history_foot = 0x7f03005d;
        public static final int chat_location_layout=0x7f030060;
        public static final int chat_list_image=0x7f03005f;
        public static final int chat_single_header = 0x7f030061;
        public static final int collectimage_item = 0x7f030074;
        public static final int copytext_list_item = 0x7f03007b;
        public static final int group_system_msg_dialog = 0x7f0300aa;
        public static final int header = 0x7f0300b1;
        public static final int header_clear = 0x7f0300b2;
        public static final int header_refresh = 0x7f0300b3;
        public static final int header_scrawl = 0x7f0300b4;
        public static final int image_look = 0x7f0300be;
        public static final int list_say_item = 0x7f0300e3;
        public static final int menu_foot = 0x7f0300f2;
        public static final int menu_item = 0x7f0300f4;
        public static final int menu_popupwindow = 0x7f0300f5;
        public static final int my_dialog = 0x7f0300fb;
        public static final int net_warn_item = 0x7f030110;
        public static final int netunreach=0x7f030111;
        public static final int pop_message_activity = 0x7f03012d;
        public static final int qrcode_dialog = 0x7f030135;
        /**
         * The recent_ layouts and recentcontact take 0x7f030137 to 0x7f03013b in one run.
         */
        public static final int recent_group_item = 0x7f030137;
        public static final int recent_header = 0x7f030138;
        public static final int recent_item = 0x7f030139;
        public static final int recent_user_item = 0x7f03013a;
        public static final int recentcontact = 0x7f03013b;
        /**
         * scrawl1, scrawl2 and scroll_head are consecutive, 0x7f030160 to 0x7f030162.
         */
        public static final int scrawl1 = 0x7f030160;
        public static final int scrawl2 = 0x7f030161;
        public static final int scroll_head = 0x7f030162;
        public static final int slide_view_merge = 0x7f030197;
        public static final int smiley_dialog = 0x7f030198;
        public static final int smiley_grid = 0x7f030199;
        public static final int smiley_item = 0x7f03019a;
        public static final int system_message_item = 0x7f0301a4;
        public static final int title_bar_2 = 0x7f0301ab;
        public static final int title_bar_layout = 0x7f0301ac;
        public static final int todo_message_list = 0x7f0301b0;
        public static final int write = 0x7f0301c0;
    }
