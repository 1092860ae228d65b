/*
 * Pairs attribute-ID arrays with index constants for reading view attributes from XML. Each int
 * array lists the attribute resource IDs that a view asks for, and each Name_attr constant gives
 * one attribute's position in that array. A caller passes an array such as Panel to
 * obtainStyledAttributes, then reads the returned TypedArray at Panel_handle or another matching
 * index. Array and indices must stay in step, because reordering one without the other makes a
 * read return a different attribute's value.
 */
package com.nd.tq.home;

/**
 * Holds no methods and no instance state. The index ints are compile-time constants that are
 * inlined into callers, while the arrays are ordinary static objects shared by every reader. Here
 * final fixes only the reference and leaves the array elements writable.
 */
public final class R$styleable {
    /**
     * Eleven consecutive attribute IDs. The AbsListView_ constants below use positions 0 through
     * 10 once each, listed in name order rather than index order.
     */
    public final static int[] AbsListView = {0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099};
    /**
     * Worked case: the value 6 selects AbsListView[6], which is 0x7f01008f + 6 = 0x7f010095, so
     * TypedArray slot 6 holds the value set for cacheColorHint.
     */
    public final static int AbsListView_cacheColorHint = 6;
    public final static int AbsListView_choiceMode = 9;
    public final static int AbsListView_drawSelectorOnTop = 1;
    public final static int AbsListView_fastScrollAlwaysVisible = 10;
    public final static int AbsListView_fastScrollEnabled = 7;
    public final static int AbsListView_listSelector = 0;
    public final static int AbsListView_scrollingCache = 3;
    public final static int AbsListView_smoothScrollbar = 8;
    public final static int AbsListView_stackFromBottom = 2;
    public final static int AbsListView_textFilterEnabled = 4;
    public final static int AbsListView_transcriptMode = 5;
    /**
     * The C-style declarator int Name[] declares the same int[] type as int[] Name; the file mixes
     * both forms with no difference in behavior.
     */
    public final static int BitmapFlowIndicator[] = {0x7f01001c, 0x7f01001d, 0x7f01001e};
    public final static int BitmapFlowIndicator_activeRes = 1;
    public final static int BitmapFlowIndicator_fadeOutTime = 2;
    public final static int BitmapFlowIndicator_inactiveRes = 0;
    /**
     * Three IDs indexed 0 to 2. The index constants are listed alphabetically, so radius appears
     * before strokeColor even though strokeColor is slot 1 and radius is slot 2.
     */
    public final static int CircleFlowIndicator[] = {0x7f010001, 0x7f010002, 0x7f010003};
    public final static int CircleFlowIndicator_fillColor = 0;
    public final static int CircleFlowIndicator_radius = 2;
    public final static int CircleFlowIndicator_strokeColor = 1;
    public final static int CirclePageIndicator[] = {0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
    public final static int CirclePageIndicator_centered = 0;
    public final static int CirclePageIndicator_orientation = 1;
    public final static int CirclePageIndicator_snap = 2;
    public final static int CirclePageIndicator_strokeWidth = 3;
    /**
     * A one-element array goes through the same lookup; its only index is 0.
     */
    public final static int[] CustomFadeListView = {0x7f01003b};
    public final static int CustomFadeListView_top_fading_edge_strength = 0;
    /**
     * Unlike the other arrays, this one holds a framework attribute. Its ID comes from the
     * platform's android.R.attr class, not from this package's attribute range.
     */
    public final static int[] CustomGallery = {android.R.attr.galleryItemBackground};
    /**
     * The android_ segment in the name marks the framework attribute; index 0 reads it from the
     * TypedArray built from CustomGallery.
     */
    public final static int CustomGallery_android_galleryItemBackground = 0;
    /**
     * Five IDs. ListView and AbsListView are separate arrays, so an index from one does not fit
     * the other's TypedArray: ListView_dividerHeight is 0, but AbsListView[0] is a different
     * attribute.
     */
    public final static int[] ListView = {0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e};
    public final static int ListView_dividerHeight = 0;
    public final static int ListView_footerDividersEnabled = 2;
    public final static int ListView_headerDividersEnabled = 1;
    public final static int ListView_overScrollFooter = 4;
    public final static int ListView_overScrollHeader = 3;
    /**
     * Eight IDs, and indices 0 to 7 each have one name. Panel_handle at 2 selects 0x7f010026, and
     * Panel_content at 3 selects 0x7f010027.
     */
    public final static int[] Panel = {0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b};
    public final static int Panel_animationDuration = 0;
    public final static int Panel_closedHandle = 7;
    public final static int Panel_content = 3;
    public final static int Panel_handle = 2;
    public final static int Panel_linearFlying = 4;
    public final static int Panel_openedHandle = 6;
    public final static int Panel_position = 1;
    public final static int Panel_weight = 5;
    /**
     * Four IDs: plaColumnNumber and plaLandscapeColumnNumber take slots 0 and 1, and the left and
     * right paddings take slots 2 and 3.
     */
    public final static int[] PinterestLikeAdapterView = {0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041};
    public final static int PinterestLikeAdapterView_plaColumnNumber = 0;
    public final static int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public final static int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    public final static int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    /**
     * Seven IDs, 0x7f010004 through 0x7f01000a, indexed 0 to 6. titlePadding holds slot 0 even
     * though it sorts last by name.
     */
    public final static int TitleFlowIndicator[] = {0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a};
    public final static int TitleFlowIndicator_footerColor = 5;
    public final static int TitleFlowIndicator_footerLineHeight = 4;
    public final static int TitleFlowIndicator_footerTriangleHeight = 6;
    public final static int TitleFlowIndicator_selectedColor = 1;
    public final static int TitleFlowIndicator_textColor = 2;
    public final static int TitleFlowIndicator_textSize = 3;
    public final static int TitleFlowIndicator_titlePadding = 0;
    /**
     * Eight IDs indexed 0 to 7; bottomPadding at 7 reads 0x7f010018, the last element.
     */
    public final static int TitlePageIndicator[] = {0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018};
    public final static int TitlePageIndicator_bottomPadding = 7;
    public final static int TitlePageIndicator_clipPadding = 0;
    public final static int TitlePageIndicator_footerIndicatorHeight = 2;
    public final static int TitlePageIndicator_footerIndicatorStyle = 1;
    public final static int TitlePageIndicator_footerIndicatorUnderlinePadding = 3;
    public final static int TitlePageIndicator_footerPadding = 4;
    public final static int TitlePageIndicator_selectedBold = 5;
    public final static int TitlePageIndicator_topPadding = 6;
    /**
     * Five IDs; index 4, remove_mode, reads 0x7f010023.
     */
    public final static int TouchInterceptor[] = {0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023};
    public final static int TouchInterceptor_dragndrop_background = 3;
    public final static int TouchInterceptor_expanded_height = 1;
    public final static int TouchInterceptor_grabber = 2;
    public final static int TouchInterceptor_normal_height = 0;
    public final static int TouchInterceptor_remove_mode = 4;
    /**
     * Three IDs in reverse name order: title at 0, subtitle at 1, image at 2.
     */
    public final static int UIButton[] = {0x7f010038, 0x7f010039, 0x7f01003a};
    public final static int UIButton_image = 2;
    public final static int UIButton_subtitle = 1;
    public final static int UIButton_title = 0;
    /**
     * The largest group holds 67 consecutive IDs from 0x7f010042 to 0x7f010084. Position i
     * therefore holds 0x7f010042 + i, and the View_ constants cover 0 through 66 exactly once.
     */
    public final static int[] View = {0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084};
    public final static int View_accessibilityFocusable = 66;
    /**
     * Worked case: alpha is slot 50, and 0x42 + 50 = 0x42 + 0x32 = 0x74, which gives attribute
     * 0x7f010074.
     */
    public final static int View_alpha = 50;
    public final static int View_clickable = 36;
    public final static int View_contentDescription = 47;
    public final static int View_drawingCacheQuality = 40;
    public final static int View_duplicateParentState = 42;
    public final static int View_fadeScrollbars = 18;
    public final static int View_fadingEdge = 28;
    public final static int View_fadingEdgeLength = 30;
    public final static int View_filterTouchesWhenObscured = 39;
    public final static int View_fitsSystemWindows = 14;
    public final static int View_focusable = 11;
    public final static int View_focusableInTouchMode = 12;
    public final static int View_hapticFeedbackEnabled = 46;
    public final static int View_id = 0;
    public final static int View_importantForAccessibility = 65;
    public final static int View_isScrollContainer = 17;
    public final static int View_keepScreenOn = 41;
    public final static int View_layerType = 61;
    public final static int View_layoutDirection = 62;
    public final static int View_longClickable = 37;
    public final static int View_minHeight = 43;
    public final static int View_minWidth = 44;
    public final static int View_nextFocusDown = 34;
    public final static int View_nextFocusForward = 35;
    public final static int View_nextFocusLeft = 31;
    public final static int View_nextFocusRight = 32;
    public final static int View_nextFocusUp = 33;
    public final static int View_onClick = 48;
    public final static int View_overScrollMode = 49;
    public final static int View_padding = 4;
    public final static int View_paddingBottom = 8;
    public final static int View_paddingEnd = 10;
    public final static int View_paddingLeft = 5;
    public final static int View_paddingRight = 7;
    public final static int View_paddingStart = 9;
    public final static int View_paddingTop = 6;
    public final static int View_requiresFadingEdge = 29;
    public final static int View_rotation = 55;
    public final static int View_rotationX = 56;
    public final static int View_rotationY = 57;
    public final static int View_saveEnabled = 38;
    public final static int View_scaleX = 58;
    public final static int View_scaleY = 59;
    public final static int View_scrollX = 2;
    public final static int View_scrollY = 3;
    public final static int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public final static int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public final static int View_scrollbarDefaultDelayBeforeFade = 20;
    public final static int View_scrollbarFadeDuration = 19;
    public final static int View_scrollbarSize = 21;
    public final static int View_scrollbarStyle = 16;
    public final static int View_scrollbarThumbHorizontal = 22;
    public final static int View_scrollbarThumbVertical = 23;
    public final static int View_scrollbarTrackHorizontal = 24;
    public final static int View_scrollbarTrackVertical = 25;
    public final static int View_scrollbars = 15;
    public final static int View_soundEffectsEnabled = 45;
    public final static int View_tag = 1;
    public final static int View_textAlignment = 64;
    public final static int View_textDirection = 63;
    public final static int View_transformPivotX = 53;
    public final static int View_transformPivotY = 54;
    public final static int View_translationX = 51;
    public final static int View_translationY = 52;
    public final static int View_verticalScrollbarPosition = 60;
    public final static int View_visibility = 13;
    /**
     * A single ID at 0x7f010000, the lowest attribute value in the file, read at index 0.
     */
    public final static int[] ViewFlow = {0x7f010000};
    public final static int ViewFlow_sidebuffer = 0;
    /**
     * Ten consecutive IDs from 0x7f010085 to 0x7f01008e, ending just before AbsListView's first
     * ID, 0x7f01008f. Indices 0 to 9 each name one slot.
     */
    public final static int[] ViewGroup = {0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e};
    public final static int ViewGroup_addStatesFromChildren = 7;
    public final static int ViewGroup_alwaysDrawnWithCache = 6;
    public final static int ViewGroup_animateLayoutChanges = 0;
    public final static int ViewGroup_animationCache = 4;
    public final static int ViewGroup_clipChildren = 1;
    public final static int ViewGroup_clipToPadding = 2;
    public final static int ViewGroup_descendantFocusability = 8;
    public final static int ViewGroup_layoutAnimation = 3;
    public final static int ViewGroup_persistentDrawingCache = 5;
    public final static int ViewGroup_splitMotionEvents = 9;
    /**
     * Twelve IDs. fadeOutDelay and fadeOutDuration take slots 0 and 1, and outsideOffset takes
     * slot 11, so reading outsideOffset returns the attribute at 0x7f010037.
     */
    public final static int[] ViewPagerExtensions = {0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037};
    public final static int ViewPagerExtensions_dividerColor = 7;
    public final static int ViewPagerExtensions_dividerDrawable = 10;
    public final static int ViewPagerExtensions_dividerMarginBottom = 9;
    public final static int ViewPagerExtensions_dividerMarginTop = 8;
    public final static int ViewPagerExtensions_fadeOutDelay = 0;
    public final static int ViewPagerExtensions_fadeOutDuration = 1;
    public final static int ViewPagerExtensions_lineColor = 3;
    public final static int ViewPagerExtensions_lineColorSelected = 4;
    public final static int ViewPagerExtensions_lineHeight = 5;
    public final static int ViewPagerExtensions_lineHeightSelected = 6;
    public final static int ViewPagerExtensions_outsideOffset = 11;
    public final static int ViewPagerExtensions_textColorSelected = 2;
    /**
     * Two IDs, read at index 0 for circlePageIndicatorStyle and index 1 for
     * titlePageIndicatorStyle.
     */
    public final static int ViewPagerIndicator[] = {0x7f01000b, 0x7f01000c};
    public final static int ViewPagerIndicator_circlePageIndicatorStyle = 0;
    public final static int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    /**
     * Three IDs: border_thickness is slot 0, followed by the inside and outside colors at 1 and 2.
     * The TypedArray order therefore differs from the alphabetical order of the constants.
     */
    public final static int[] roundedimageview = {0x7f010019, 0x7f01001a, 0x7f01001b};
    public final static int roundedimageview_border_inside_color = 1;
    public final static int roundedimageview_border_outside_color = 2;
    public final static int roundedimageview_border_thickness = 0;
}
