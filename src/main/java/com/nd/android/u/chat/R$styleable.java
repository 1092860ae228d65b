/*
 * Groups attribute IDs from R$attr into arrays for obtainStyledAttributes, with index constants
 * naming each attribute's slot in the returned TypedArray. Each array must stay in ascending ID
 * order, which every array here does. Each index constant must equal its attribute's position in
 * its array.
 */
package com.nd.android.u.chat;

public final class R$styleable {

		/**
		 * fillColor 0x7f010001, strokeColor 0x7f010002 and radius 0x7f010003 sit at indexes 0, 1
		 * and 2. The three constants below record those indexes, though they are declared in name
		 * order.
		 */
		public static final int[] CircleFlowIndicator = { R$attr.fillColor, R$attr.strokeColor, R$attr.radius };
		
		public static final int CircleFlowIndicator_fillColor = 0;
		
		public static final int CircleFlowIndicator_radius = 2;
		
		public static final int CircleFlowIndicator_strokeColor = 1;
		
		public static final int[] ViewFlow = { R$attr.sidebuffer };
		
		public static final int ViewFlow_sidebuffer = 0;
		
		/**
		 * TitleFlowIndicator_footerColor is 5, and index 5 of this array is R$attr.footerColor,
		 * 0x7f010009, so TypedArray.getColor with that index reads the footer color. Inserting an
		 * attribute earlier in the array would move footerColor to 6 and require every later index
		 * to be renumbered.
		 */
		public static final int[] TitleFlowIndicator = { R$attr.titlePadding, R$attr.selectedColor, R$attr.textColor, R$attr.textSize, R$attr.footerLineHeight, R$attr.footerColor, R$attr.footerTriangleHeight };
		
		public static final int TitleFlowIndicator_footerColor = 5;
		
		public static final int TitleFlowIndicator_footerLineHeight = 4;
		
		public static final int TitleFlowIndicator_footerTriangleHeight = 6;
		
		public static final int TitleFlowIndicator_selectedColor = 1;
		
		public static final int TitleFlowIndicator_textColor = 2;
		
		public static final int TitleFlowIndicator_textSize = 3;
		
		public static final int TitleFlowIndicator_titlePadding = 0;
	
		/**
		 * The four attributes here, 0x7f01000d to 0x7f010010, ascend as the ordering rule
		 * requires.
		 */
		public static final int[] CirclePageIndicator = { R$attr.centered, R$attr.orientation, R$attr.snap, R$attr.strokeWidth };
		
		public static final int CirclePageIndicator_centered = 0;

		public static final int CirclePageIndicator_orientation = 1;
		
		public static final int CirclePageIndicator_snap = 2;
		
		public static final int CirclePageIndicator_strokeWidth = 3;
		
		public static final int[] ViewPagerIndicator = { R$attr.circlePageIndicatorStyle, R$attr.titlePageIndicatorStyle };
		
		public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
		
		public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;

		/**
		 * Eight entries from 0x7f010011 to 0x7f010018; TitlePageIndicator_bottomPadding, at index
		 * 7, is the last.
		 */
		public static final int[] TitlePageIndicator = { R$attr.clipPadding, R$attr.footerIndicatorStyle, R$attr.footerIndicatorHeight, R$attr.footerIndicatorUnderlinePadding, R$attr.footerPadding, R$attr.selectedBold, R$attr.topPadding, R$attr.bottomPadding };
		
		public static final int TitlePageIndicator_bottomPadding = 7;
		
		public static final int TitlePageIndicator_clipPadding = 0;
		
		public static final int TitlePageIndicator_footerIndicatorHeight = 2;
		
		public static final int TitlePageIndicator_footerIndicatorStyle = 1;
		
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 3;
		
		public static final int TitlePageIndicator_footerPadding = 4;
		
		public static final int TitlePageIndicator_selectedBold = 5;
		
		public static final int TitlePageIndicator_topPadding = 6;

        /**
         * border_thickness, border_inside_color and border_outside_color keep ascending order at
         * indexes 0 to 2.
         */
        public static final int[] roundedimageview = { R$attr.border_thickness, R$attr.border_inside_color, R$attr.border_outside_color };

        public static final int roundedimageview_border_thickness = 0;

        public static final int roundedimageview_border_inside_color = 1;

        public static final int roundedimageview_border_outside_color = 2;
    }
