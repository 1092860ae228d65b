/*
 * Declares the custom XML attribute IDs that the int arrays in R$styleable list. Each value must
 * equal the ID the resource compiler assigned, because attribute lookups match by number, not by
 * name.
 */
package com.nd.android.u.chat;

/**
 * The binary name R$attr is the one a nested class attr inside R would get. A lookup by class name
 * through reflection, such as Class.forName on the package plus R$attr, therefore finds this
 * class. Java source must still write R$attr, because R declares no members.
 */
public final class R$attr {
        /**
         * The 28 IDs run without gaps from 0x7f010000 to 0x7f01001b in declaration order, which
         * keeps every R$styleable array built from them in ascending order.
         */
        public static final int sidebuffer = 0x7f010000;
        public static final int fillColor = 0x7f010001;
        public static final int strokeColor = 0x7f010002;
        public static final int radius = 0x7f010003;
        public static final int titlePadding = 0x7f010004;
        public static final int selectedColor = 0x7f010005;
        public static final int textColor = 0x7f010006;
        public static final int textSize = 0x7f010007;
        public static final int footerLineHeight = 0x7f010008;
        public static final int footerColor = 0x7f010009;
        public static final int footerTriangleHeight = 0x7f01000a;
        public static final int circlePageIndicatorStyle = 0x7f01000b;
        public static final int titlePageIndicatorStyle = 0x7f01000c;
        public static final int centered = 0x7f01000d;
        public static final int orientation = 0x7f01000e;
        public static final int snap = 0x7f01000f;
        public static final int strokeWidth = 0x7f010010;
        public static final int clipPadding = 0x7f010011;
        public static final int footerIndicatorStyle = 0x7f010012;
        public static final int footerIndicatorHeight = 0x7f010013;
        public static final int footerIndicatorUnderlinePadding = 0x7f010014;
        public static final int footerPadding = 0x7f010015;
        public static final int selectedBold = 0x7f010016;
        public static final int topPadding = 0x7f010017;
        public static final int bottomPadding = 0x7f010018;
        /**
         * The three border attributes, 0x7f010019 to 0x7f01001b, make up
         * R$styleable.roundedimageview at indexes 0 to 2.
         */
        public static final int border_thickness = 0x7f010019;
        public static final int border_inside_color = 0x7f01001a;
        public static final int border_outside_color = 0x7f01001b;
    }
