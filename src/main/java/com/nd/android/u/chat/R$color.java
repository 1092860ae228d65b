/*
 * Lists color resource IDs. Each constant is an ID to pass to Resources.getColor or a similar
 * lookup, not an ARGB color, so drawing with the raw value would paint an unrelated color.
 */
package com.nd.android.u.chat;

/**
 * Java inlines static final int constants into every class that reads them, so a changed value
 * here takes effect there only after those classes are recompiled.
 */
public final class R$color {
		/**
		 * black here, 0x7f080000, is a different resource from R$drawable.black, 0x7f02009d, even
		 * though the names match.
		 */
		public static final int black = 0x7f080000;
        /**
         * Declaration order is not ID order. The 23 IDs 0x7f080000 to 0x7f080016 are all present
         * but shuffled; transparent, for example, is 0x7f08000f yet declared second.
         */
        public static final int transparent = 0x7f08000f;
        public static final int default_circle_indicator_fill_color = 0x7f080012;
    	public static final int default_circle_indicator_stroke_color = 0x7f080013;
        public static final int default_title_indicator_footer_color = 0x7f080014;
        public static final int default_title_indicator_selected_color = 0x7f080015;
        public static final int default_title_indicator_text_color = 0x7f080016;
        public static final int navpage = 0x7f080001;
        public static final int lightgrey = 0x7f080002;
        public static final int mm_btn_text = 0x7f080003;
        public static final int mm_hyper_text = 0x7f080004;
        public static final int item_color = 0x7f080005;
        public static final int gray = 0x7f080006;
        public static final int current_sign_num_color = 0x7f080007;
        public static final int max_sign_num_color = 0x7f080008;
        public static final int setting_bg_color = 0x7f080009;
        public static final int phonemessage_bg_color = 0x7f08000a;
        public static final int phonemessage_press_bg_color = 0x7f08000b;
        public static final int user_item_bg_color = 0x7f08000c;
        public static final int smiley_text_color = 0x7f08000d;
        public static final int back = 0x7f08000e;
        public static final int gold = 0x7f080010;
        public static final int delete_back = 0x7f080011;
        /**
         * The last three IDs jump to 0x7f080076, 0x7f080078 and 0x7f080079, and 0x7f080077 is not
         * declared, so neighboring values cannot be derived from each other.
         */
        public static final int chat_bt_send_text = 0x7f080076;
        public static final int sign_text_color = 0x7f080078;
        public static final int username_text_color = 0x7f080079;
    }
