/*
 * Lists style and theme resource IDs, applied through calls such as setTheme or through view and
 * dialog styling. All 26 values fill 0x7f0c0000 to 0x7f0c0019 without a gap, in an order unlike
 * their declaration.
 */
package com.nd.android.u.chat;

public final class R$style {
        public static final int ChattingUIContent=0x7f0c0001;
        public static final int ChattingUISplit=0x7f0c0003;
        public static final int APPUILayout=0x7f0c0002;
        public static final int chat_header_mult_single = 0x7f0c0000;
        public static final int chat_header_mult_nickname = 0x7f0c0004;
        public static final int image_checkbox = 0x7f0c0005;
        public static final int header_btn_title = 0x7f0c0009;
        public static final int header_centent_title = 0x7f0c000a;
        public static final int main_foot_count = 0x7f0c000c;
        public static final int user_face = 0x7f0c000b;
        public static final int user_header_name = 0x7f0c000d;
        public static final int user_header_comment = 0x7f0c000e;
        public static final int user_header_small = 0x7f0c000f;
        public static final int addfriend_dialog_nickname = 0x7f0c0010;
        public static final int addfriend_dialog_sign = 0x7f0c0011;
        public static final int fullheightdialog = 0x7f0c0012;
        public static final int title_text_style = 0x7f0c0013;
        public static final int normal_text_style = 0x7f0c0014;
        public static final int NavPage = 0x7f0c0015;
        public static final int MMFontPreferenceLarge = 0x7f0c0016;
        /**
         * Resource compilers turn a dot in a style name into an underscore in its constant, so the
         * XML name of Theme_PageIndicatorDefaults and the two Widget_ styles may differ from these
         * identifiers.
         */
        public static final int Theme_PageIndicatorDefaults=0x7f0c0017;
		public static final int Widget_CirclePageIndicator=0x7f0c0018;
		public static final int Widget_TitlePageIndicator=0x7f0c0019;
		public static final int ChattingUIText=0x7f0c0006;
		public static final int ChattingUILayout=0x7f0c0007;
		public static final int SystemChattingUILayout=0x7f0c0008;
    }
