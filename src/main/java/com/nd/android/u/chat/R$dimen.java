/*
 * Maps dimension resource names to IDs. The size in pixels is resolved at run time through
 * Resources.getDimension or getDimensionPixelSize for the current screen density.
 */
package com.nd.android.u.chat;

/**
 * All 43 IDs fill 0x7f0b0000 to 0x7f0b002a without gaps, though not in declaration order.
 */
public final class R$dimen {
		public static final int default_circle_indicator_radius = 0x7f0b0000;
    	public static final int default_circle_indicator_stroke_width = 0x7f0b0001;
        public static final int default_title_indicator_clip_padding = 0x7f0b0002;
        /**
         * footer_indicator_height is 0x7f0b0004 but is declared before footer_line_height, which
         * is 0x7f0b0003. Mixing up the two names would silently read the other size.
         */
        public static final int default_title_indicator_footer_indicator_height = 0x7f0b0004;
        public static final int default_title_indicator_footer_line_height = 0x7f0b0003;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b0005;
        public static final int default_title_indicator_footer_padding = 0x7f0b0006;
        public static final int default_title_indicator_text_size = 0x7f0b0007;
        public static final int default_title_indicator_title_padding = 0x7f0b0008;
        public static final int default_title_indicator_top_padding = 0x7f0b0009;
        public static final int default_title_indicator_bottom_padding = 0x7f0b000a;
        public static final int LargeTextSize = 0x7f0b000b;
        public static final int FaceImgtSize = 0x7f0b000c;
        public static final int BasicTextSize = 0x7f0b000d;
        public static final int TitleTextSize = 0x7f0b000e;
        public static final int SmallTextSize = 0x7f0b000f;
        public static final int SmallerTextSize = 0x7f0b0010;
        public static final int LargestTextSize = 0x7f0b0011;
        public static final int ChattingContentMinHeight = 0x7f0b0012;
        /**
         * The number inside a name such as dimen_18dp is only part of the name. The constant is
         * the ID 0x7f0b0013, a value above two billion, so the size must come from the resource
         * lookup, never from the constant.
         */
        public static final int dimen_18dp = 0x7f0b0013;
        public static final int dimen_25dp = 0x7f0b0014;
        public static final int dimen_27dp = 0x7f0b0015;
        public static final int dimen_8dp = 0x7f0b0016;
        public static final int dimen_276dp = 0x7f0b0017;
        public static final int dimen_250dp = 0x7f0b0018;
        public static final int dimen_43dp = 0x7f0b0019;
        public static final int dimen_9dp = 0x7f0b001a;
        public static final int dimen_10dp = 0x7f0b001b;
        public static final int dimen_11dp = 0x7f0b001c;
        public static final int dimen_12dp = 0x7f0b001d;
        public static final int dimen_13dp = 0x7f0b001e;
        public static final int dimen_14dp = 0x7f0b001f;
        public static final int dimen_15dp = 0x7f0b0020;
        public static final int dimen_16dp = 0x7f0b0021;
        public static final int dimen_3dp = 0x7f0b0022;
        public static final int dimen_6dp = 0x7f0b0023;
        public static final int dimen_7dp = 0x7f0b0024;
        public static final int dimen_100dp = 0x7f0b0025;
        /**
         * The five font_size IDs run from 0x7f0b0026 to 0x7f0b002a in the same order as declared.
         */
        public static final int font_size_xsmall = 0x7f0b0026;
        public static final int font_size_small = 0x7f0b0027;
        public static final int font_size_middle = 0x7f0b0028;
        public static final int font_size_large = 0x7f0b0029;
        public static final int font_size_xlarge = 0x7f0b002a;
	    
    }
