/*
 * Lists drawable resource IDs for images, state variants and animation frames. Each constant is
 * handed to lookups such as Resources.getDrawable or ImageView.setImageResource, which resolve it
 * through the compiled resource table. The constants are compile-time ints inlined into their
 * callers, so changing a value requires recompiling those callers. IDs roughly follow alphabetical
 * name order but skip values, so no ID can be derived from a neighbor's.
 */
package com.nd.android.u.chat;

/**
 * Every value carries the 0x7f02 prefix shared by the drawables in this table. An ID from another
 * R$ class, such as R$color.black, names a different resource even when the name matches.
 */
public final class R$drawable {
        /**
         * amp1 to amp7 occupy 0x7f020012 to 0x7f020018 in numeric order, forming one unbroken run
         * of seven.
         */
        public static final int amp1 = 0x7f020012;
        public static final int amp2 = 0x7f020013;
        public static final int amp3 = 0x7f020014;
        public static final int amp4 = 0x7f020015;
        public static final int amp5 = 0x7f020016;
        public static final int amp6 = 0x7f020017;
        public static final int amp7 = 0x7f020018;
        public static final int app_91pp = 0x7f020019;
        public static final int app_capture = 0x7f02001a;
        public static final int app_locate = 0x7f02001b;
        /**
         * app_panel_shade_normal and app_panel_shade_pressed are adjacent, at 0x7f02001e and
         * 0x7f02001f, and each is its own resource.
         */
        public static final int app_panel_bg = 0x7f02001c;
        public static final int app_panel_pic_icon = 0x7f02001d;
        public static final int app_panel_shade_normal = 0x7f02001e;
        public static final int app_panel_shade_pressed = 0x7f02001f;
        public static final int app_photo = 0x7f020020;
        public static final int app_scrawl = 0x7f020021;
        public static final int app_smiley = 0x7f020022;
        public static final int app_write = 0x7f020023;
        /**
         * arrow jumps to 0x7f020026 after app_write at 0x7f020023, so 0x7f020024 and 0x7f020025
         * are not named in this class.
         */
        public static final int arrow = 0x7f020026;
        /**
         * The bg_ IDs are sparse; bg_common is 0x7f020060 and bg_connectpeople is 0x7f020062, so
         * each value must be copied exactly rather than counted.
         */
        public static final int bg_common = 0x7f020060;
        public static final int bg_connectpeople = 0x7f020062;
        public static final int bg_inputbox608_58 = 0x7f020072;
        public static final int bg_normal = 0x7f02007e;
        public static final int bg_pic = 0x7f020080;
        public static final int bg_pop = 0x7f020082;
        public static final int bg_qrcode = 0x7f020085;
        public static final int bg_shangjia = 0x7f02008a;
        public static final int bg_tipnumber = 0x7f020095;
        public static final int bg_userinfo = 0x7f020096;
        public static final int bg_video = 0x7f020097;
        public static final int bg_yzmsg = 0x7f02009b;
        public static final int black = 0x7f02009d;
        public static final int black_bg = 0x7f02009e;
        public static final int bottle_throw_close_btn = 0x7f0200a7;
        public static final int bt_add = 0x7f0200a9;
        /**
         * bt_audio_bg_normal and bt_audio_bg_over are the separate IDs 0x7f0200aa and 0x7f0200ab,
         * so code that shows one or the other picks between two distinct constants.
         */
        public static final int bt_audio_bg_normal = 0x7f0200aa;
        public static final int bt_audio_bg_over = 0x7f0200ab;
        public static final int bt_audio_btn = 0x7f0200ac;
        public static final int bt_chat_close = 0x7f0200ad;
        /**
         * The six color sets, black, blue, default, green, red and yellow, each have a normal and
         * an over ID. Together they make twelve values from 0x7f0200ae to 0x7f0200b9 with no gap.
         */
        public static final int bt_color_black_normal = 0x7f0200ae;
        public static final int bt_color_black_over = 0x7f0200af;
        public static final int bt_color_blue_normal = 0x7f0200b0;
        public static final int bt_color_blue_over = 0x7f0200b1;
        public static final int bt_color_default_normal = 0x7f0200b2;
        public static final int bt_color_default_over = 0x7f0200b3;
        public static final int bt_color_green_normal = 0x7f0200b4;
        public static final int bt_color_green_over = 0x7f0200b5;
        public static final int bt_color_red_normal = 0x7f0200b6;
        public static final int bt_color_red_over = 0x7f0200b7;
        public static final int bt_color_yellow_normal = 0x7f0200b8;
        public static final int bt_color_yellow_over = 0x7f0200b9;
        public static final int bt_contact = 0x7f0200ba;
        public static final int bt_eraser_normal = 0x7f0200bb;
        public static final int bt_eraser_over = 0x7f0200bc;
        /**
         * A bare base name is its own ID, next to its variants. bt_export is 0x7f0200bd,
         * bt_export_normal is 0x7f0200be and bt_export_over is 0x7f0200bf.
         */
        public static final int bt_export = 0x7f0200bd;
        public static final int bt_export_normal = 0x7f0200be;
        public static final int bt_export_over = 0x7f0200bf;
        public static final int bt_gray_bg = 0x7f0200c0;
        public static final int bt_gray_bg_normal = 0x7f0200c1;
        public static final int bt_gray_bg_over = 0x7f0200c2;
        public static final int bt_gray_write_bg = 0x7f0200c3;
        public static final int bt_gray_write_bg_normal = 0x7f0200c4;
        public static final int bt_gray_write_bg_over = 0x7f0200c5;
        public static final int bt_header_return_bg = 0x7f0200c6;
        public static final int bt_header_return_bg_normal = 0x7f0200c7;
        public static final int bt_header_return_bg_over = 0x7f0200c8;
        public static final int bt_header_right_bg = 0x7f0200c9;
        public static final int bt_header_right_bg_normal = 0x7f0200ca;
        public static final int bt_header_right_bg_over = 0x7f0200cb;
        public static final int bt_home = 0x7f0200cc;
        public static final int bt_more_message = 0x7f0200cd;
        /**
         * The page buttons first, last, next and pre each take three consecutive IDs: base, then
         * normal, then over. Together they cover 0x7f0200ce to 0x7f0200d9.
         */
        public static final int bt_page_first = 0x7f0200ce;
        public static final int bt_page_first_normal = 0x7f0200cf;
        public static final int bt_page_first_over = 0x7f0200d0;
        public static final int bt_page_last = 0x7f0200d1;
        public static final int bt_page_last_normal = 0x7f0200d2;
        public static final int bt_page_last_over = 0x7f0200d3;
        public static final int bt_page_next = 0x7f0200d4;
        public static final int bt_page_next_normal = 0x7f0200d5;
        public static final int bt_page_next_over = 0x7f0200d6;
        public static final int bt_page_pre = 0x7f0200d7;
        public static final int bt_page_pre_normal = 0x7f0200d8;
        public static final int bt_page_pre_over = 0x7f0200d9;
        public static final int bt_search = 0x7f0200da;
        public static final int bt_send_bg = 0x7f0200db;
        public static final int bt_send_bg_normal = 0x7f0200dc;
        public static final int bt_send_bg_over = 0x7f0200dd;
        public static final int bt_size_big = 0x7f0200de;
        public static final int bt_size_small = 0x7f0200df;
        public static final int bt_smiley_left_normal = 0x7f0200e0;
        public static final int bt_smiley_left_over = 0x7f0200e1;
        public static final int bt_smiley_right_normal = 0x7f0200e2;
        public static final int bt_smiley_right_over = 0x7f0200e3;
        public static final int bt_talk_bg_normal = 0x7f0200e4;
        public static final int bt_talk_bg_over = 0x7f0200e5;
        public static final int bt_talk_normal = 0x7f0200e6;
        public static final int bt_talk_over = 0x7f0200e7;
        public static final int bt_text_bg_normal = 0x7f0200e8;
        public static final int bt_text_bg_over = 0x7f0200e9;
        public static final int bt_text_btn = 0x7f0200ea;
        /**
         * The write_delete, write_enter and write_skip groups follow the same three-ID pattern
         * from 0x7f0200eb to 0x7f0200f3, each base followed by its bg_normal and bg_over IDs.
         */
        public static final int bt_write_delete = 0x7f0200eb;
        public static final int bt_write_delete_bg_normal = 0x7f0200ec;
        public static final int bt_write_delete_bg_over = 0x7f0200ed;
        public static final int bt_write_enter = 0x7f0200ee;
        public static final int bt_write_enter_bg_normal = 0x7f0200ef;
        public static final int bt_write_enter_bg_over = 0x7f0200f0;
        public static final int bt_write_skip = 0x7f0200f1;
        public static final int bt_write_skip_bg_normal = 0x7f0200f2;
        public static final int bt_write_skip_bg_over = 0x7f0200f3;
        public static final int btn_back_normal = 0x7f0200fb;
        public static final int btn_blue_back = 0x7f0200ff;
        /**
         * The seven btn_check IDs, 0x7f02012d to 0x7f020133, are the base plus on and off, each in
         * plain, disabled and selected forms.
         */
        public static final int btn_check = 0x7f02012d;
        public static final int btn_check_off = 0x7f02012e;
        public static final int btn_check_off_disabled = 0x7f02012f;
        public static final int btn_check_off_selected = 0x7f020130;
        public static final int btn_check_on = 0x7f020131;
        public static final int btn_check_on_disabled = 0x7f020132;
        public static final int btn_check_on_selected = 0x7f020133;
        public static final int btn_top = 0x7f020199;
        public static final int btn_topme = 0x7f0201a0;
        public static final int btn_topwancheng = 0x7f0201a1;
        /**
         * bule_fouced, 0x7f0206b5, has a higher ID than bule_normal, 0x7f0206b4, though it is
         * declared first. Both lie in the 0x7f0206b4 to 0x7f0206be block with the item_ colors and
         * list_line, all above white_bg at 0x7f0206ad, so ID order does not follow the names
         * there.
         */
        public static final int bule_fouced = 0x7f0206b5;
        public static final int bule_normal = 0x7f0206b4;
        public static final int bulletin = 0x7f0201ae;
        /**
         * chatfrom_ spans 0x7f020218 to 0x7f020226 and chatto_ spans 0x7f020227 to 0x7f020235,
         * fifteen IDs each. chatfrom_bg_voice has no chatto_ counterpart, and chatto_fg has no
         * chatfrom_ counterpart.
         */
        public static final int chatfrom_bg = 0x7f020218;
        public static final int chatfrom_bg_focused = 0x7f020219;
        public static final int chatfrom_bg_normal = 0x7f02021a;
        public static final int chatfrom_bg_pressed = 0x7f02021b;
        public static final int chatfrom_bg_voice = 0x7f02021c;
        public static final int chatfrom_bg_voice_downloading = 0x7f02021d;
        public static final int chatfrom_bg_voice_downloading_back = 0x7f02021e;
        public static final int chatfrom_bg_voice_focused = 0x7f02021f;
        public static final int chatfrom_bg_voice_normal = 0x7f020220;
        public static final int chatfrom_bg_voice_playing = 0x7f020221;
        public static final int chatfrom_bg_voice_pressed = 0x7f020222;
        /**
         * chatfrom_voice_playing is followed by its frames _f1 to _f3 at the next three IDs,
         * 0x7f020224 to 0x7f020226. The chatto_ set repeats this pattern at 0x7f020232 to
         * 0x7f020235.
         */
        public static final int chatfrom_voice_playing = 0x7f020223;
        public static final int chatfrom_voice_playing_f1 = 0x7f020224;
        public static final int chatfrom_voice_playing_f2 = 0x7f020225;
        public static final int chatfrom_voice_playing_f3 = 0x7f020226;
        public static final int chatto_bg = 0x7f020227;
        public static final int chatto_bg_focused = 0x7f020228;
        public static final int chatto_bg_normal = 0x7f020229;
        public static final int chatto_bg_pressed = 0x7f02022a;
        public static final int chatto_bg_voice_downloading = 0x7f02022b;
        public static final int chatto_bg_voice_downloading_back = 0x7f02022c;
        public static final int chatto_bg_voice_focused = 0x7f02022d;
        public static final int chatto_bg_voice_normal = 0x7f02022e;
        public static final int chatto_bg_voice_playing = 0x7f02022f;
        public static final int chatto_bg_voice_pressed = 0x7f020230;
        public static final int chatto_fg = 0x7f020231;
        public static final int chatto_voice_playing = 0x7f020232;
        public static final int chatto_voice_playing_f1 = 0x7f020233;
        public static final int chatto_voice_playing_f2 = 0x7f020234;
        public static final int chatto_voice_playing_f3 = 0x7f020235;
        public static final int collectimage_item_bg = 0x7f020243;
        public static final int collectimage_item_bg_normal = 0x7f020244;
        public static final int collectimage_item_bg_over = 0x7f020245;
        public static final int common_custom_bg = 0x7f020246;
        public static final int dark_dot = 0x7f02024a;
        public static final int delete_title_bg = 0x7f02025a;
        public static final int detail = 0x7f020261;
        public static final int dividing_line = 0x7f020267;
        /**
         * The f_bean_ group fills 0x7f020273 to 0x7f020282, sixteen IDs in the same alphabetical
         * order as the names.
         */
        public static final int f_bean_admir = 0x7f020273;
        public static final int f_bean_angry = 0x7f020274;
        public static final int f_bean_dizzy = 0x7f020275;
        public static final int f_bean_excited = 0x7f020276;
        public static final int f_bean_fault = 0x7f020277;
        public static final int f_bean_happy = 0x7f020278;
        public static final int f_bean_helpless = 0x7f020279;
        public static final int f_bean_ignore = 0x7f02027a;
        public static final int f_bean_laugh = 0x7f02027b;
        public static final int f_bean_offense = 0x7f02027c;
        public static final int f_bean_secret = 0x7f02027d;
        public static final int f_bean_shy = 0x7f02027e;
        public static final int f_bean_surprise = 0x7f02027f;
        public static final int f_bean_sweat = 0x7f020280;
        public static final int f_bean_thanks = 0x7f020281;
        public static final int f_bean_titter = 0x7f020282;
        /**
         * The f_n_ group follows directly with thirty IDs, 0x7f020283 to 0x7f0202a0.
         */
        public static final int f_n_admir = 0x7f020283;
        public static final int f_n_agree = 0x7f020284;
        public static final int f_n_angry = 0x7f020285;
        public static final int f_n_burstout = 0x7f020286;
        public static final int f_n_clap = 0x7f020287;
        public static final int f_n_confused = 0x7f020288;
        public static final int f_n_cool = 0x7f020289;
        public static final int f_n_cry = 0x7f02028a;
        public static final int f_n_disagree = 0x7f02028b;
        public static final int f_n_dizzy = 0x7f02028c;
        public static final int f_n_encourage = 0x7f02028d;
        public static final int f_n_excited = 0x7f02028e;
        public static final int f_n_flighty = 0x7f02028f;
        public static final int f_n_freeze = 0x7f020290;
        public static final int f_n_greedy = 0x7f020291;
        public static final int f_n_happy = 0x7f020292;
        public static final int f_n_helpless = 0x7f020293;
        public static final int f_n_imagine = 0x7f020294;
        public static final int f_n_laugh = 0x7f020295;
        public static final int f_n_makeface = 0x7f020296;
        public static final int f_n_question = 0x7f020297;
        public static final int f_n_sad = 0x7f020298;
        public static final int f_n_shutup = 0x7f020299;
        public static final int f_n_shy = 0x7f02029a;
        public static final int f_n_sorry = 0x7f02029b;
        public static final int f_n_surprise = 0x7f02029c;
        public static final int f_n_sweat = 0x7f02029d;
        public static final int f_n_titter = 0x7f02029e;
        public static final int f_n_unhappy = 0x7f02029f;
        public static final int f_n_yawn = 0x7f0202a0;
        /**
         * The f_nof_ group follows with thirty-three IDs, 0x7f0202a1 to 0x7f0202c1. Its _fix and
         * numbered entries are separate resources with their own IDs.
         */
        public static final int f_nof_angary = 0x7f0202a1;
        public static final int f_nof_curllips = 0x7f0202a2;
        public static final int f_nof_dancing = 0x7f0202a3;
        public static final int f_nof_despise = 0x7f0202a4;
        public static final int f_nof_despise_fix = 0x7f0202a5;
        public static final int f_nof_dumbbell = 0x7f0202a6;
        public static final int f_nof_excited = 0x7f0202a7;
        public static final int f_nof_freeze = 0x7f0202a8;
        public static final int f_nof_hit = 0x7f0202a9;
        public static final int f_nof_horrify = 0x7f0202aa;
        public static final int f_nof_horror = 0x7f0202ab;
        public static final int f_nof_kiss = 0x7f0202ac;
        public static final int f_nof_kiss2 = 0x7f0202ad;
        public static final int f_nof_kiss2_fix = 0x7f0202ae;
        public static final int f_nof_makefaces = 0x7f0202af;
        public static final int f_nof_naughty = 0x7f0202b0;
        public static final int f_nof_no = 0x7f0202b1;
        public static final int f_nof_numb = 0x7f0202b2;
        public static final int f_nof_pedant = 0x7f0202b3;
        public static final int f_nof_picknose = 0x7f0202b4;
        public static final int f_nof_proud = 0x7f0202b5;
        public static final int f_nof_rotateeye = 0x7f0202b6;
        public static final int f_nof_shake = 0x7f0202b7;
        public static final int f_nof_showoff = 0x7f0202b8;
        public static final int f_nof_sign = 0x7f0202b9;
        public static final int f_nof_sleepy = 0x7f0202ba;
        public static final int f_nof_smoking = 0x7f0202bb;
        public static final int f_nof_smoking2 = 0x7f0202bc;
        public static final int f_nof_strike = 0x7f0202bd;
        public static final int f_nof_superman = 0x7f0202be;
        public static final int f_nof_unhappy = 0x7f0202bf;
        public static final int f_nof_unhappy_fix = 0x7f0202c0;
        public static final int f_nof_wronged = 0x7f0202c1;
        /**
         * face, 0x7f0202c2, comes right after the f_nof_ block, and the faceback_ IDs after it
         * skip 0x7f0202c3.
         */
        public static final int face = 0x7f0202c2;
        public static final int faceback_app_item = 0x7f0202c4;
        public static final int faceback_app_normal = 0x7f0202c5;
        public static final int faceback_app_over = 0x7f0202c6;
        public static final int faceback_manager = 0x7f0202c7;
        public static final int faceback_manager_normal = 0x7f0202c8;
        public static final int faceback_manager_over = 0x7f0202c9;
        public static final int failed = 0x7f0202ca;
        /**
         * After failed at 0x7f0202ca, the next ID here is group_face at 0x7f0202e2, so the 23
         * values between them are not declared in this class.
         */
        public static final int group_face = 0x7f0202e2;
        public static final int hand_write_gest_bg = 0x7f0202f4;
        public static final int header_bg = 0x7f0202f5;
        public static final int ic_launcher = 0x7f0202f7;
        public static final int icon_add = 0x7f020308;
        public static final int icon_back_back = 0x7f020315;
        public static final int icon_back_normal = 0x7f020316;
        public static final int icon_back_press = 0x7f020317;
        public static final int icon_close = 0x7f020342;
        public static final int icon_searchsmall = 0x7f0203eb;
        public static final int icon_unread = 0x7f020408;
        public static final int item_bule_normal = 0x7f0206ba;
        public static final int item_bule_pressed = 0x7f0206bb;
        /**
         * item_green_back, 0x7f020431, sits in the main alphabetical run, far below
         * item_green_normal at 0x7f0206b6; names sharing a prefix do not imply nearby IDs.
         */
        public static final int item_green_back = 0x7f020431;
        public static final int item_green_normal = 0x7f0206b6;
        public static final int item_green_pressed = 0x7f0206b7;
        public static final int item_orange_normal = 0x7f0206b8;
        public static final int item_orange_pressed = 0x7f0206b9;
        public static final int item_red_normal = 0x7f0206bc;
        public static final int item_red_pressed = 0x7f0206bd;
        public static final int line_pop = 0x7f020457;
        /**
         * line_size1 to line_size3 each pair with an _over ID, giving six consecutive values from
         * 0x7f02045a to 0x7f02045f.
         */
        public static final int line_size1 = 0x7f02045a;
        public static final int line_size1_over = 0x7f02045b;
        public static final int line_size2 = 0x7f02045c;
        public static final int line_size2_over = 0x7f02045d;
        public static final int line_size3 = 0x7f02045e;
        public static final int line_size3_over = 0x7f02045f;
        public static final int list_line = 0x7f0206be;
        /**
         * The loading frames are ordered by text, not by number. loading1 is 0x7f0204c1, loading10
         * to loading19 take 0x7f0204c2 to 0x7f0204cb, and loading2 to loading9 take 0x7f0204cc to
         * 0x7f0204d3. Adding 1 to loading1 therefore yields loading10, so a frame list in 1-to-19
         * order must be built from the named constants.
         */
        public static final int loading1 = 0x7f0204c1;
        public static final int loading10 = 0x7f0204c2;
        public static final int loading11 = 0x7f0204c3;
        public static final int loading12 = 0x7f0204c4;
        public static final int loading13 = 0x7f0204c5;
        public static final int loading14 = 0x7f0204c6;
        public static final int loading15 = 0x7f0204c7;
        public static final int loading16 = 0x7f0204c8;
        public static final int loading17 = 0x7f0204c9;
        public static final int loading18 = 0x7f0204ca;
        public static final int loading19 = 0x7f0204cb;
        public static final int loading2 = 0x7f0204cc;
        public static final int loading3 = 0x7f0204cd;
        public static final int loading4 = 0x7f0204ce;
        public static final int loading5 = 0x7f0204cf;
        public static final int loading6 = 0x7f0204d0;
        public static final int loading7 = 0x7f0204d1;
        public static final int loading8 = 0x7f0204d2;
        public static final int loading9 = 0x7f0204d3;
        public static final int logo_no_data_bg = 0x7f0204e9;
        public static final int main_bottom_bg = 0x7f020500;
        public static final int main_foot_bg = 0x7f020501;
        public static final int menu_dialog_bg = 0x7f020529;
        public static final int menu_dialog_bg2 = 0x7f02052a;
        public static final int menu_item_bg = 0x7f02052b;
        public static final int menu_item_bg_normal = 0x7f02052c;
        public static final int menu_item_bg_over = 0x7f02052d;
        public static final int menu_item_layout_bg = 0x7f02052e;
        public static final int message = 0x7f020530;
        public static final int message_normal = 0x7f020531;
        public static final int message_over = 0x7f020532;
        public static final int message_records = 0x7f020533;
        public static final int msg_send_failed = 0x7f020540;
        public static final int msg_state_failed = 0x7f020541;
        public static final int msgcount_bg = 0x7f020542;
        /**
         * The nd_ group runs from 0x7f020547 to 0x7f020585 with gaps; for example, nd_bs is
         * 0x7f020548 and nd_by is 0x7f02054a. Its 55 entries spread over a 63-value span.
         */
        public static final int nd_am = 0x7f020547;
        public static final int nd_bs = 0x7f020548;
        public static final int nd_by = 0x7f02054a;
        public static final int nd_bz = 0x7f02054b;
        public static final int nd_ch = 0x7f02054c;
        public static final int nd_cy = 0x7f02054e;
        public static final int nd_db = 0x7f02054f;
        public static final int nd_dk = 0x7f020550;
        public static final int nd_dy = 0x7f020551;
        public static final int nd_fd = 0x7f020552;
        public static final int nd_fendou = 0x7f020553;
        public static final int nd_fn = 0x7f020554;
        public static final int nd_gg = 0x7f020555;
        public static final int nd_gz = 0x7f020556;
        public static final int nd_hq = 0x7f020557;
        public static final int nd_huaix = 0x7f020558;
        public static final int nd_hunx = 0x7f020559;
        public static final int nd_hx = 0x7f02055a;
        public static final int nd_jie = 0x7f02055b;
        public static final int nd_jk = 0x7f02055c;
        public static final int nd_jy = 0x7f02055d;
        public static final int nd_ka = 0x7f02055e;
        public static final int nd_kb = 0x7f02055f;
        public static final int nd_kel = 0x7f020560;
        public static final int nd_kk = 0x7f020561;
        public static final int nd_kl = 0x7f020562;
        public static final int nd_kuk = 0x7f020563;
        public static final int nd_kun = 0x7f020564;
        public static final int nd_lengh = 0x7f020565;
        public static final int nd_lh = 0x7f020566;
        public static final int nd_ll = 0x7f020567;
        public static final int nd_ng = 0x7f02056c;
        public static final int nd_pz = 0x7f02056d;
        public static final int nd_qd = 0x7f02056e;
        public static final int nd_qiao = 0x7f02056f;
        public static final int nd_qq = 0x7f020570;
        public static final int nd_s = 0x7f020571;
        public static final int nd_shuai = 0x7f020574;
        public static final int nd_shui = 0x7f020575;
        public static final int nd_tp = 0x7f020576;
        public static final int nd_tu = 0x7f020577;
        public static final int nd_tx = 0x7f020578;
        public static final int nd_wq = 0x7f020579;
        public static final int nd_wx = 0x7f02057a;
        public static final int nd_xia = 0x7f02057b;
        public static final int nd_xu = 0x7f02057c;
        public static final int nd_yhh = 0x7f02057d;
        public static final int nd_yiw = 0x7f02057e;
        public static final int nd_yun = 0x7f02057f;
        public static final int nd_yx = 0x7f020580;
        public static final int nd_zhem = 0x7f020581;
        public static final int nd_zhh = 0x7f020582;
        public static final int nd_zhm = 0x7f020583;
        public static final int nd_zj = 0x7f020584;
        public static final int nd_zk = 0x7f020585;
        /**
         * The five net_warn_ IDs are consecutive, 0x7f020586 to 0x7f02058a.
         */
        public static final int net_warn_background = 0x7f020586;
        public static final int net_warn_background_click = 0x7f020587;
        public static final int net_warn_btn = 0x7f020588;
        public static final int net_warn_detail_btn = 0x7f020589;
        public static final int net_warn_icon = 0x7f02058a;
        /**
         * opt_selectitem and its bg_normal and bg_over variants take 0x7f02058f to 0x7f020591.
         */
        public static final int opt_selectitem = 0x7f02058f;
        public static final int opt_selectitem_bg_normal = 0x7f020590;
        public static final int opt_selectitem_bg_over = 0x7f020591;
        public static final int pic_loading = 0x7f020599;
        public static final int ptt_error_button_selector = 0x7f0205ab;
        public static final int rcd_cancel_icon = 0x7f0205b3;
        public static final int refresh = 0x7f0205b7;
        /**
         * resend_normal and resend_press are adjacent, at 0x7f0205b8 and 0x7f0205b9.
         */
        public static final int resend_normal = 0x7f0205b8;
        public static final int resend_press = 0x7f0205b9;
        public static final int roominfo_back = 0x7f0205c5;
        public static final int scheme_title_bg = 0x7f0205ce;
        /**
         * smiley here, 0x7f02064e, is a drawable, while R$raw.smiley, 0x7f05000c, names a raw
         * resource, so one cannot stand in for the other in a lookup.
         */
        public static final int smiley = 0x7f02064e;
        public static final int smiley_bg = 0x7f02064f;
        /**
         * smiley_btn and type_select_btn each have _nor and _pressed IDs right after the base, at
         * 0x7f020650 to 0x7f020652 and 0x7f0206a4 to 0x7f0206a6.
         */
        public static final int smiley_btn = 0x7f020650;
        public static final int smiley_btn_nor = 0x7f020651;
        public static final int smiley_btn_pressed = 0x7f020652;
        public static final int solid_black = 0x7f020653;
        public static final int start = 0x7f02067d;
        public static final int system_msg = 0x7f02068e;
        public static final int trans = 0x7f0206a2;
        public static final int type_select_btn = 0x7f0206a4;
        public static final int type_select_btn_nor = 0x7f0206a5;
        public static final int type_select_btn_pressed = 0x7f0206a6;
        public static final int uu_6 = 0x7f0206a7;
        public static final int voice_rcd_hint = 0x7f0206a9;
        /**
         * white_bg at 0x7f0206ad is the last name alphabetically, yet the bule_ and item_ colors
         * and list_line carry higher IDs, from 0x7f0206b4 up.
         */
        public static final int white_bg = 0x7f0206ad;
    }
