/*
 * Maps each style resource name in the app package to its integer resource ID, so code can name a
 * style through a Java constant rather than a string. Every value shares the top bytes 0x7f0c and
 * differs only in the low 16 bits. In the Android resource ID layout, the first byte marks the app
 * package and the second the resource type. Constants are listed by name, not by ID, so their
 * order in the source says nothing about ID order.
 */
package com.nd.tq.home;

/**
 * Holds only static final int constants and no methods. Each is initialized with a literal, so
 * javac inlines the value into every class that reads it, and a changed ID reaches those callers
 * only after they are recompiled as well.
 */
public final class R$style {
    /**
     * The low halves of the 75 IDs here run from 0x0000 to 0x004a with no gap and no repeat, one
     * constant per entry index. This one takes entry 0x0002, while chat_header_mult_single further
     * down takes entry 0x0000.
     */
    public final static int APPUILayout = 0x7f0c0002;
    public final static int AppBaseTheme = 0x7f0c001a;
    public final static int AppTheme = 0x7f0c001b;
    public final static int Button = 0x7f0c001d;
    public final static int C3Theme_NoTitleBar_CustomBackground = 0x7f0c0027;
    public final static int C3dFitmentSelectedPanel = 0x7f0c002b;
    public final static int C3dHomeOpenPanelText = 0x7f0c002c;
    public final static int C3dMarkerAR_BtnText = 0x7f0c0038;
    public final static int CaptureTheme = 0x7f0c004a;
    public final static int ChattingUIContent = 0x7f0c0001;
    public final static int ChattingUILayout = 0x7f0c0007;
    public final static int ChattingUISplit = 0x7f0c0003;
    public final static int ChattingUIText = 0x7f0c0006;
    public final static int ChoicePreferenceButton = 0x7f0c0021;
    public final static int MMButton = 0x7f0c0042;
    public final static int MMFontPreferenceLarge = 0x7f0c0016;
    public final static int MMFontTipInList = 0x7f0c0023;
    public final static int MMFontTitleInList = 0x7f0c0022;
    public final static int MMFriendListItem = 0x7f0c001f;
    public final static int MMLineActionButton = 0x7f0c0044;
    public final static int MMLineButton = 0x7f0c0043;
    public final static int MMListCatalog = 0x7f0c0020;
    public final static int MMListItem = 0x7f0c001e;
    public final static int NavPage = 0x7f0c0015;
    public final static int PersonalizationTransparent = 0x7f0c0031;
    public final static int SystemChattingUILayout = 0x7f0c0008;
    public final static int Theme_PageIndicatorDefaults = 0x7f0c0017;
    public final static int Widget_CirclePageIndicator = 0x7f0c0018;
    public final static int Widget_TitlePageIndicator = 0x7f0c0019;
    public final static int acc_border_btn = 0x7f0c0049;
    public final static int acc_btn = 0x7f0c0048;
    public final static int acc_textFiled = 0x7f0c0047;
    public final static int addfriend_dialog_nickname = 0x7f0c0010;
    public final static int addfriend_dialog_sign = 0x7f0c0011;
    public final static int appLoading = 0x7f0c0028;
    public final static int c3d_goods_detail_image = 0x7f0c0035;
    public final static int c3d_goods_detail_title = 0x7f0c0034;
    public final static int chat_header_mult_nickname = 0x7f0c0004;
    public final static int chat_header_mult_single = 0x7f0c0000;
    public final static int citydialog = 0x7f0c002f;
    /**
     * An ID like this is passed wherever the Android API expects a style resource, for example as
     * a theme argument. The int carries no style data itself, only the key that the resource table
     * resolves at run time.
     */
    public final static int dialog = 0x7f0c0046;
    public final static int dialogWindowAnim = 0x7f0c0036;
    public final static int dialog_leftanim = 0x7f0c002d;
    public final static int dialog_rightanim = 0x7f0c002e;
    public final static int dialog_style_theme = 0x7f0c0033;
    public final static int floorCheckBox = 0x7f0c0025;
    public final static int fullheightdialog = 0x7f0c0012;
    public final static int goodsCheckBox = 0x7f0c0024;
    public final static int goodsOrderCheckBox = 0x7f0c0026;
    public final static int guid_style = 0x7f0c0030;
    public final static int header_btn_title = 0x7f0c0009;
    public final static int header_centent_title = 0x7f0c000a;
    public final static int image_checkbox = 0x7f0c0005;
    public final static int information_title = 0x7f0c0041;
    public final static int intell_style_theme = 0x7f0c0037;
    public final static int line_view = 0x7f0c003f;
    public final static int ll_item = 0x7f0c0040;
    public final static int main_foot_count = 0x7f0c000c;
    public final static int more_config_layout_icon = 0x7f0c0045;
    public final static int my_design_tv_tag = 0x7f0c003d;
    public final static int my_design_tv_title = 0x7f0c003c;
    public final static int my_design_tv_values = 0x7f0c003e;
    public final static int normal_text_style = 0x7f0c0014;
    public final static int requirement_img_next = 0x7f0c0039;
    public final static int requirement_tv = 0x7f0c003b;
    public final static int requirement_tv_tag = 0x7f0c003a;
    public final static int schemeMenuItemSlty = 0x7f0c0029;
    public final static int schemeResetMsgItemStyle = 0x7f0c002a;
    public final static int sort_style = 0x7f0c0032;
    public final static int title_text_style = 0x7f0c0013;
    public final static int translucent = 0x7f0c001c;
    public final static int user_face = 0x7f0c000b;
    public final static int user_header_comment = 0x7f0c000e;
    public final static int user_header_name = 0x7f0c000d;
    /**
     * Last entry by name, with entry index 0x000f. The numbers come from the resource table, so
     * code should refer to the constant name rather than copy its hex value, which would go stale
     * if the table changes.
     */
    public final static int user_header_small = 0x7f0c000f;
}
