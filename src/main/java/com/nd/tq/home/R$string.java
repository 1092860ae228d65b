/*
 * Defines named int constants, each set once from a hex literal, so other code can pass an
 * identifier by its Java name instead of a raw number. The class has only public static final int
 * fields: no methods, no mutable state, and no call order to respect. Every literal starts with
 * 0x7f06, and the low 16 bits run from 0x0000 to 0x02af. Declaration order does not follow numeric
 * order. Because each field is a compile-time constant, callers get the number copied into their
 * own compiled code rather than a live reference to this class.
 */
package com.nd.tq.home;

/**
 * No constructor is written, so Java supplies a public no-argument one. An instance still carries
 * no state, so read the fields through the class name, as in R$string.app_name. The $ is an
 * ordinary identifier character here. This is a top-level class, so it is named exactly as
 * written, with no dot form.
 */
public final class R$string {
	/**
	 * Each field is a constant variable in the Java sense: static, final, primitive and
	 * initialised by a literal. The compiler therefore copies its number into every class that
	 * reads it. After a value changes here, those classes must be recompiled, or they keep the old
	 * number. Worked example: 0x7f06008b is 2131099648 + 139 = 2131099787, the decimal form a
	 * debugger or log prints.
	 */
	public static final int action_settings = 0x7f06008b;
	/**
	 * Numbers are not assigned in declaration order. app_name holds 0x7f060059, far below its
	 * neighbours, while hello_world on the next line takes 0x7f06008c, one above action_settings.
	 * Deriving one identifier from another by adding an offset, or by relying on field position,
	 * therefore gives wrong results.
	 */
	public static final int app_name = 0x7f060059;
	public static final int hello_world = 0x7f06008c;
	/**
	 * These four are declared im, me, discovery, address, but they end in 8d, 90, 8f and 8e.
	 * Sorted by value they run im, address, discovery, me. Comparing two of these ints tells
	 * nothing about where they sit in this list.
	 */
	public static final int im = 0x7f06008d;
	public static final int me = 0x7f060090;
	public static final int discovery = 0x7f06008f;
	public static final int address = 0x7f06008e;
	public static final int code = 0x7f060091;
	/**
	 * mycontact (0x7f060092) and mycontacts further down (0x7f060058) are separate fields with
	 * different numbers. Both are plain int, so picking the wrong one compiles without complaint
	 * and yields a different identifier.
	 */
	public static final int mycontact = 0x7f060092;
	/**
	 * myfriends is 0x7f060093, while myfriend in the friend-group block is 0x7f060286. As with the
	 * contact pair, the compiler cannot catch a swap between them.
	 */
	public static final int myfriends = 0x7f060093;
	public static final int mygoodlist = 0x7f060094;
	public static final int oder_manager = 0x7f060095;
	public static final int oder_Detail = 0x7f060096;
	public static final int mycollect = 0x7f060097;
	public static final int set = 0x7f060099;
	public static final int myjaju_date = 0x7f060098;
	/**
	 * qrCode (0x7f06009a) and qrcode (0x7f06003c) differ only in letter case. Java identifiers are
	 * case-sensitive, so these are two constants with different numbers, and auto-completion can
	 * easily land on the other one.
	 */
	public static final int qrCode = 0x7f06009a;
	/**
	 * getQRcode jumps to 0x7f06009e. The three values in between, ending 9b, 9c and 9d, belong to
	 * scanhistorytitle, takePhotos and takePhotosToFloor, declared hundreds of fields later.
	 * Looking for a free number by scanning only nearby lines misses such entries.
	 */
	public static final int getQRcode = 0x7f06009e;
	/**
	 * From quicktool_qr at 0x7f06009f to quicktool_dialog_ok at 0x7f0600a8, the ten fields are
	 * numbered consecutively in declaration order. This is one of the runs where reading order and
	 * numeric order agree.
	 */
	public static final int quicktool_qr = 0x7f06009f;
	public static final int quicktool_qr_describe = 0x7f0600a0;
	public static final int quicktool_takephoto = 0x7f0600a1;
	public static final int quicktool_takephoto_describe = 0x7f0600a2;
	public static final int quicktool_marker = 0x7f0600a3;
	public static final int quicktool_marker_describe = 0x7f0600a4;
	public static final int quicktool_dialog_title = 0x7f0600a5;
	public static final int quicktool_dialog_msg = 0x7f0600a6;
	public static final int quicktool_dialog_cancel = 0x7f0600a7;
	public static final int quicktool_dialog_ok = 0x7f0600a8;
	/**
	 * The marker_paper fields continue that run at a9, aa and ab. contact and commentDetail,
	 * declared at the end of the next group, pick up at ac and ad.
	 */
	public static final int marker_paper_standard = 0x7f0600a9;
	public static final int marker_paper_tips = 0x7f0600aa;
	public static final int marker_paper_save = 0x7f0600ab;
	/**
	 * This group is shuffled against its numbers. By value it runs tip ae, delete af, isDelete b0,
	 * add b1, back b2, clear b3, save b4, noSave b5. contact and commentDetail, at ac and ad, come
	 * last in the source.
	 */
	public static final int add = 0x7f0600b1;
	public static final int back = 0x7f0600b2;
	public static final int clear = 0x7f0600b3;
	public static final int delete = 0x7f0600af;
	public static final int isDelete = 0x7f0600b0;
	public static final int save = 0x7f0600b4;
	public static final int noSave = 0x7f0600b5;
	public static final int tip = 0x7f0600ae;
	public static final int contact = 0x7f0600ac;
	public static final int commentDetail = 0x7f0600ad;
	public static final int changing = 0x7f0600b6;
	public static final int good_add = 0x7f0600b7;
	public static final int button_ok = 0x7f0600b8;
	public static final int good_detail = 0x7f0600b9;
	public static final int geting_good_detail = 0x7f0600ba;
	public static final int update_error = 0x7f0600bb;
	public static final int getting_candidate_list = 0x7f0600bc;
	public static final int adding_goods = 0x7f0600bd;
	public static final int generating_order = 0x7f0600be;
	public static final int businessName = 0x7f0600bf;
	public static final int businessArea = 0x7f0600c0;
	public static final int businessContact = 0x7f0600c1;
	/**
	 * Declared size, color, brand, kind, style, yet numbered c3, c2, c4, c6, c5, so color is one
	 * below size. Constant variables can serve as case labels, and Java rejects a switch whose
	 * labels repeat a value. A switch listing two fields that share a number therefore fails to
	 * compile.
	 */
	public static final int size = 0x7f0600c3;
	public static final int color = 0x7f0600c2;
	public static final int brand = 0x7f0600c4;
	public static final int kind = 0x7f0600c6;
	public static final int style = 0x7f0600c5;
	/**
	 * The settings entries fill c7 to cf, but not in order. clear_cache (ca) is declared before
	 * set_password (c9), and about (cc) before msgPrmt (cb).
	 */
	public static final int setting = 0x7f0600c7;
	public static final int password_setting = 0x7f0600c8;
	public static final int clear_cache = 0x7f0600ca;
	public static final int set_password = 0x7f0600c9;
	public static final int about = 0x7f0600cc;
	public static final int msgPrmt = 0x7f0600cb;
	public static final int setting_share = 0x7f0600cd;
	public static final int setting_checkinvite = 0x7f0600ce;
	public static final int setting_suggest = 0x7f0600cf;
	/**
	 * sina_weibo (0x7f0600d1) and tencent_weibo (0x7f0600d2) are distinct from the unseparated
	 * sinaweibo (0x7f06000f) and tencentweibo (0x7f060010) near the low end of the range.
	 */
	public static final int sina_weibo = 0x7f0600d1;
	public static final int tencent_weibo = 0x7f0600d2;
	public static final int logout = 0x7f0600d3;
	public static final int unbind_confirm = 0x7f0600d4;
	public static final int unbind = 0x7f0600d5;
	/**
	 * The password fields span d6 to dc in a shuffled order. By value: input_password d6,
	 * confirm_password d7, show_password d8, change_password d9, input_oldPwd da, newPwd db,
	 * confirm_newPwd dc.
	 */
	public static final int change_password = 0x7f0600d9;
	public static final int input_password = 0x7f0600d6;
	public static final int input_oldPwd = 0x7f0600da;
	public static final int confirm_password = 0x7f0600d7;
	public static final int confirm_newPwd = 0x7f0600dc;
	public static final int newPwd = 0x7f0600db;
	public static final int show_password = 0x7f0600d8;
	/**
	 * bind_3rd_accout, at 0x7f0600d0, fills the slot between setting_suggest (cf) and sina_weibo
	 * (d1), although it is declared after the password fields.
	 */
	public static final int bind_3rd_accout = 0x7f0600d0;
	public static final int tip_setPwd1 = 0x7f0600dd;
	public static final int tip_setPwd2 = 0x7f0600de;
	public static final int bind3rd_setPwd1 = 0x7f0600df;
	public static final int bind3rd_setPwd2 = 0x7f0600e0;
	public static final int accountPwd_set = 0x7f0600e1;
	public static final int first_canSet = 0x7f0600e2;
	public static final int old_account = 0x7f0600e3;
	public static final int changePwd_success = 0x7f0600e5;
	public static final int changePwd_error = 0x7f0600e4;
	public static final int sns_setting = 0x7f0600e6;
	public static final int sns_needCheck = 0x7f0600e7;
	public static final int msgprmt_conmunication = 0x7f0600e8;
	public static final int msgprmt_push = 0x7f0600e9;
	public static final int sns_blackSetting = 0x7f0600ea;
	public static final int setting_invite_share = 0x7f0600eb;
	/**
	 * This block holds ef to f9 in scrambled order, from acc_safecenter at ef up to
	 * settings_about_more_contact_text at f9. The three fields that close it, input_account,
	 * password and accountPwd, take ec, ed and ee, just below the block's other numbers.
	 */
	public static final int account_existed = 0x7f0600f0;
	public static final int account_avalible = 0x7f0600f1;
	public static final int acc_safecenter = 0x7f0600ef;
	public static final int none_bind3rd = 0x7f0600f2;
	public static final int app_cache_clear_tips = 0x7f0600f7;
	public static final int app_update = 0x7f0600f6;
	public static final int logout_direct = 0x7f0600f5;
	public static final int bind_success = 0x7f0600f3;
	public static final int bind_fail = 0x7f0600f4;
	public static final int settings_about_more_text = 0x7f0600f8;
	public static final int settings_about_more_contact_text = 0x7f0600f9;
	public static final int input_account = 0x7f0600ec;
	public static final int password = 0x7f0600ed;
	public static final int accountPwd = 0x7f0600ee;
	/**
	 * enter_app_first, rotate_to3D and is_save_design hold 109, 10a and 10b. The fields declared
	 * after them here take lower numbers: order_drop_success 107, order_drop_fail 108,
	 * passwords_notMatch 103, then 104 to 106.
	 */
	public static final int enter_app_first = 0x7f060109;
	public static final int rotate_to3D = 0x7f06010a;
	/**
	 * please_enable_network, at 0x7f060261, sits far from its neighbours. It falls between
	 * delete_fail (260) and nd_empty_account (262), both declared near the end of the class.
	 */
	public static final int please_enable_network = 0x7f060261;
	public static final int is_save_design = 0x7f06010b;
	public static final int order_drop_success = 0x7f060107;
	public static final int order_drop_fail = 0x7f060108;
	public static final int passwords_notMatch = 0x7f060103;
	public static final int msg_default_status = 0x7f060104;
	public static final int msg_camera_framework_bug = 0x7f060105;
	public static final int msg_put_qrcode = 0x7f060106;
	/**
	 * login through tip_userNameHasResited are numbered fa to 102 in declaration order, crossing
	 * from ff to 100. Worked example: enter_passwordAgain is 0x7f060100 = 2131099648 + 256 =
	 * 2131099904.
	 */
	public static final int login = 0x7f0600fa;
	public static final int regist = 0x7f0600fb;
	public static final int login_3rd = 0x7f0600fc;
	public static final int anonymous_login = 0x7f0600fd;
	public static final int enter_userName = 0x7f0600fe;
	public static final int enter_password = 0x7f0600ff;
	public static final int enter_passwordAgain = 0x7f060100;
	public static final int tip_userNameNotExist = 0x7f060101;
	public static final int tip_userNameHasResited = 0x7f060102;
	/**
	 * The five contact_ fields take 10c to 110 consecutively, closing the gap left after
	 * is_save_design at 10b.
	 */
	public static final int contact_username = 0x7f06010c;
	public static final int contact_phone = 0x7f06010d;
	public static final int contact_phone1 = 0x7f06010e;
	public static final int contact_area = 0x7f06010f;
	public static final int contact_adress = 0x7f060110;
	/**
	 * overefresh_loading is declared first but numbered last (114). pulltorefresh,
	 * releasetorefresh and update hold 111, 112 and 113.
	 */
	public static final int overefresh_loading = 0x7f060114;
	public static final int overefresh_pulltorefresh = 0x7f060111;
	public static final int overefresh_releasetorefresh = 0x7f060112;
	public static final int overefresh_update = 0x7f060113;
	/**
	 * The ins_ fields run consecutively from 11e to 127. The two values just below, 11c and 11d,
	 * are refresh_down_text and refresh_release_text, declared much later.
	 */
	public static final int ins_end_titleStr = 0x7f06011e;
	public static final int ins_end_BtnStr = 0x7f06011f;
	public static final int ins_filter_short = 0x7f060120;
	public static final int ins_filter_long = 0x7f060121;
	public static final int ins_morePro = 0x7f060122;
	public static final int ins_filter_done = 0x7f060123;
	public static final int ins_filter_all = 0x7f060124;
	public static final int ins_filter_space = 0x7f060125;
	public static final int ins_filter_style = 0x7f060126;
	public static final int ins_filter_rec_label = 0x7f060127;
	/**
	 * By value: shop 128, goods 129, picture 12a, scheme 12b, refresh 12c. The empty-list,
	 * userid_found, logining and auth_ fields follow from 12d to 133. The scheme block then starts
	 * at comment_def, 134.
	 */
	public static final int shop = 0x7f060128;
	public static final int picture = 0x7f06012a;
	public static final int scheme = 0x7f06012b;
	public static final int goods = 0x7f060129;
	public static final int refresh = 0x7f06012c;
	public static final int goodsIsEmpty = 0x7f06012d;
	public static final int goodsCollectionIsEmpty = 0x7f06012e;
	public static final int userid_found = 0x7f06012f;
	public static final int logining = 0x7f060130;
	public static final int auth_cancel = 0x7f060131;
	public static final int auth_error = 0x7f060132;
	public static final int auth_complete = 0x7f060133;
	/**
	 * tencentweibo and sinaweibo hold 0x10 and 0x0f in the low bits. instapager_login_html, at
	 * 0x7f060000 (2131099648 in decimal), is the smallest value in the class.
	 */
	public static final int tencentweibo = 0x7f060010;
	public static final int sinaweibo = 0x7f06000f;
	public static final int instapager_login_html = 0x7f060000;
	public static final int weibo_oauth_regiseter = 0x7f060001;
	public static final int website = 0x7f060002;
	public static final int weibo_upload_content = 0x7f060003;
	/**
	 * The client_inavailable fields cover 04 to 0e but are declared out of order. wechat (04)
	 * comes after kakaostory (0c), and yixin (09) sits between wechat and whatsapp (0d).
	 */
	public static final int google_plus_client_inavailable = 0x7f060005;
	public static final int qq_client_inavailable = 0x7f060006;
	public static final int pinterest_client_inavailable = 0x7f060007;
	public static final int instagram_client_inavailable = 0x7f060008;
	public static final int line_client_inavailable = 0x7f06000a;
	public static final int kakaotalk_client_inavailable = 0x7f06000b;
	public static final int kakaostory_client_inavailable = 0x7f06000c;
	public static final int wechat_client_inavailable = 0x7f060004;
	public static final int yixin_client_inavailable = 0x7f060009;
	public static final int whatsapp_client_inavailable = 0x7f06000d;
	public static final int baidutieba_client_inavailable = 0x7f06000e;
	/**
	 * app_share, mymessage and mycontacts take 56, 57 and 58. The next number, 59, is app_name at
	 * the top of the class, and companynew_title continues at 5a.
	 */
	public static final int app_share = 0x7f060056;
	public static final int mymessage = 0x7f060057;
	public static final int mycontacts = 0x7f060058;
	public static final int companynew_title = 0x7f06005a;
	/**
	 * The platform-name fields fill 11 to 2f in an order unrelated to their numbers. qzone is 11,
	 * the three wechat fields 12 to 14, facebook 15, twitter 16, renren 17, and so on.
	 */
	public static final int renren = 0x7f060017;
	public static final int kaixin = 0x7f060018;
	public static final int qzone = 0x7f060011;
	public static final int douban = 0x7f06001e;
	public static final int neteasemicroblog = 0x7f06001d;
	public static final int sohusuishenkan = 0x7f06001c;
	public static final int sohumicroblog = 0x7f06001b;
	public static final int email = 0x7f060019;
	public static final int shortmessage = 0x7f06001a;
	public static final int twitter = 0x7f060016;
	public static final int facebook = 0x7f060015;
	public static final int wechat = 0x7f060012;
	public static final int wechatmoments = 0x7f060013;
	public static final int wechatfavorite = 0x7f060014;
	public static final int linkedin = 0x7f060021;
	public static final int youdao = 0x7f06001f;
	public static final int evernote = 0x7f060020;
	public static final int googleplus = 0x7f060022;
	public static final int foursquare = 0x7f060023;
	public static final int qq = 0x7f060024;
	public static final int pinterest = 0x7f060025;
	public static final int flickr = 0x7f060026;
	public static final int tumblr = 0x7f060027;
	public static final int dropbox = 0x7f060028;
	public static final int vkontakte = 0x7f060029;
	public static final int instagram = 0x7f06002a;
	public static final int yixin = 0x7f06002b;
	public static final int yixinmoments = 0x7f06002c;
	public static final int mingdao = 0x7f06002d;
	public static final int kakaotalk = 0x7f06002e;
	public static final int kakaostory = 0x7f06002f;
	/**
	 * line is 30 and whatsapp 32. The 31 between them is bluetooth, declared further down among
	 * the network and dialog fields.
	 */
	public static final int line = 0x7f060030;
	public static final int whatsapp = 0x7f060032;
	public static final int pocket = 0x7f060033;
	public static final int instapaper = 0x7f060034;
	public static final int instapaper_email = 0x7f060035;
	public static final int instapaper_pwd = 0x7f060036;
	public static final int instapaper_login = 0x7f060037;
	public static final int instapager_email_or_password_incorrect = 0x7f060039;
	public static final int instapaper_logining = 0x7f060038;
	public static final int facebookmessenger = 0x7f06003a;
	public static final int baidutieba = 0x7f06003b;
	/**
	 * This lowercase qrcode (0x7f06003c) is a different constant from qrCode (0x7f06009a) at the
	 * top of the class.
	 */
	public static final int qrcode = 0x7f06003c;
	public static final int jiajufriend = 0x7f06003d;
	public static final int savePic = 0x7f06003e;
	public static final int share_to_baidutieba = 0x7f06003f;
	public static final int share_to_qzone = 0x7f060040;
	public static final int share_to_qq = 0x7f060041;
	public static final int share_to_mingdao = 0x7f060043;
	public static final int share_to_qzone_default = 0x7f060044;
	public static final int mingdao_share_content = 0x7f060042;
	/**
	 * Within the share fields, mingdao_share_content (42) lies between share_to_qq (41) and
	 * share_to_mingdao (43). use_login_button (45) is declared after cancel and finish (46, 47).
	 */
	public static final int share_to = 0x7f060049;
	public static final int cancel = 0x7f060046;
	public static final int finish = 0x7f060047;
	public static final int use_login_button = 0x7f060045;
	public static final int sharing = 0x7f060048;
	public static final int multi_share = 0x7f06004b;
	public static final int share = 0x7f06004a;
	public static final int share_completed = 0x7f06004c;
	public static final int share_canceled = 0x7f06004d;
	public static final int share_failed = 0x7f060050;
	/**
	 * pull_to_refresh, release_to_refresh and refreshing (51 to 53) are separate from the longer
	 * pull_to_refresh_ fields further down, which hold 7d to 85 and 115 to 11b.
	 */
	public static final int pull_to_refresh = 0x7f060051;
	public static final int release_to_refresh = 0x7f060052;
	public static final int refreshing = 0x7f060053;
	public static final int shake2share = 0x7f060054;
	public static final int select_a_friend = 0x7f060055;
	public static final int list_friends = 0x7f06004f;
	public static final int select_one_plat_at_least = 0x7f06004e;
	/**
	 * ok is 0x7f060061 and reject 0x7f06005f. The 60 between them is comment, declared near the
	 * end of the pull-to-refresh fields. nd_ok, at 0x7f06029d, is another distinct constant.
	 */
	public static final int ok = 0x7f060061;
	public static final int reject = 0x7f06005f;
	public static final int bluetooth = 0x7f060031;
	/**
	 * net_warn_show_page and net_warn_no_network take 63 and 64. netunreach1 to netunreach7 then
	 * step by one from 65 to 6b, so the suffix digit plus 0x64 gives the low byte.
	 */
	public static final int net_warn_show_page = 0x7f060063;
	public static final int net_warn_no_network = 0x7f060064;
	public static final int netunreach1 = 0x7f060065;
	public static final int netunreach2 = 0x7f060066;
	public static final int netunreach3 = 0x7f060067;
	public static final int netunreach4 = 0x7f060068;
	public static final int netunreach5 = 0x7f060069;
	public static final int netunreach6 = 0x7f06006a;
	public static final int netunreach7 = 0x7f06006b;
	/**
	 * cancleload, stillLoad and not_wifi_state are numbered 6e, 6d and 6c, the reverse of their
	 * declaration. load3D then takes 6f.
	 */
	public static final int cancleload = 0x7f06006e;
	public static final int stillLoad = 0x7f06006d;
	public static final int not_wifi_state = 0x7f06006c;
	public static final int load3D = 0x7f06006f;
	public static final int share_ta = 0x7f060071;
	public static final int qrcode_share = 0x7f060070;
	public static final int flag_goods = 0x7f060072;
	public static final int flag_share = 0x7f060073;
	/**
	 * The picture_ fields occupy 86 to 89, with picture_next_album (88) one below
	 * picture_previous_album (89). share_from at 8a leads into action_settings at 8b.
	 */
	public static final int picture_save_succeed = 0x7f060086;
	public static final int picture_save_fail = 0x7f060087;
	public static final int picture_previous_album = 0x7f060089;
	public static final int picture_next_album = 0x7f060088;
	public static final int share_from = 0x7f06008a;
	/**
	 * The header hints run from 7d to 81, and the footer ready hint and refreshing label take 82
	 * and 83. pull_to_refresh_release_label and pull_to_refresh_tap_label jump to 116 and 118, far
	 * from their siblings.
	 */
	public static final int pull_to_refresh_header_hint_normal = 0x7f06007d;
	public static final int pull_to_refresh_header_hint_normal2 = 0x7f06007e;
	public static final int pull_to_refresh_header_hint_ready = 0x7f06007f;
	public static final int pull_to_refresh_header_hint_loading = 0x7f060080;
	public static final int pull_to_refresh_header_last_time = 0x7f060081;
	public static final int pull_to_refresh_refreshing_label = 0x7f060083;
	public static final int pull_to_refresh_tap_label = 0x7f060118;
	public static final int pull_to_refresh_release_label = 0x7f060116;
	public static final int pull_to_refresh_footer_hint_ready = 0x7f060082;
	public static final int picture_image_loading = 0x7f06007c;
	public static final int picture_load_image_failed = 0x7f06007b;
	/**
	 * The pushmsg_center fields cover 74 to 79 with pairs swapped (no_more_msg 74 before
	 * pull_up_text 75). xsearch_loading takes 7a, and the two picture fields after it take 7c and
	 * 7b.
	 */
	public static final int pushmsg_center_pull_up_text = 0x7f060075;
	public static final int pushmsg_center_no_more_msg = 0x7f060074;
	public static final int pushmsg_center_pull_release_text = 0x7f060077;
	public static final int pushmsg_center_pull_down_text = 0x7f060076;
	public static final int pushmsg_center_pull_down_update_time = 0x7f060078;
	public static final int pushmsg_center_load_more_ongoing_text = 0x7f060079;
	public static final int xsearch_loading = 0x7f06007a;
	/**
	 * pull_to_refresh_refreshing_label1 (117) is a separate constant from
	 * pull_to_refresh_refreshing_label (83). The footer fields 119 to 11b and refresh_down_text
	 * and refresh_release_text at 11c and 11d follow.
	 */
	public static final int pull_to_refresh_pull_label = 0x7f060115;
	public static final int pull_to_refresh_refreshing_label1 = 0x7f060117;
	public static final int pull_to_refresh_footer_label = 0x7f060119;
	public static final int pull_to_refresh_footer_pull_label = 0x7f06011a;
	public static final int pull_to_refresh_footer_refreshing_label = 0x7f06011b;
	public static final int refresh_down_text = 0x7f06011c;
	public static final int refresh_release_text = 0x7f06011d;
	/**
	 * These four are declared cause, agress, subjoin_msg, send but numbered 5c, 5e, 5d, 5b, so
	 * send is the lowest.
	 */
	public static final int cause = 0x7f06005c;
	public static final int agress = 0x7f06005e;
	public static final int subjoin_msg = 0x7f06005d;
	public static final int send = 0x7f06005b;
	/**
	 * pull_to_refresh_no_more_data and pull_to_refresh_network_error, at 84 and 85, sit directly
	 * below picture_save_succeed at 86.
	 */
	public static final int pull_to_refresh_no_more_data = 0x7f060084;
	public static final int pull_to_refresh_network_error = 0x7f060085;
	public static final int comment = 0x7f060060;
	public static final int copy = 0x7f060062;
	/**
	 * collect_success (0x7f060295) and collectSuccess (0x7f060154) are two fields with different
	 * numbers. Only the underscore and case tell them apart.
	 */
	public static final int collect_success = 0x7f060295;
	public static final int cancelcollect_success = 0x7f060296;
	public static final int remark_title = 0x7f060294;
	public static final int scanhistorytitle = 0x7f06009b;
	/**
	 * The friend and user fields fill 285 to 29b in a scrambled order. communication is 285 and
	 * goback is 29b.
	 */
	public static final int nickname = 0x7f06028f;
	public static final int changeNickName = 0x7f060292;
	public static final int userInfo = 0x7f060293;
	public static final int from99home = 0x7f060289;
	public static final int cityEditHint = 0x7f06028a;
	public static final int getInfoByqrcode = 0x7f06028c;
	public static final int myRQcode = 0x7f06028d;
	public static final int clean = 0x7f06028e;
	public static final int friendgroup_title_myfriend = 0x7f06028b;
	public static final int myfriend = 0x7f060286;
	public static final int communication = 0x7f060285;
	public static final int business = 0x7f060287;
	public static final int myVerification = 0x7f060288;
	public static final int goback = 0x7f06029b;
	public static final int edit_content_limit = 0x7f060299;
	public static final int input_check = 0x7f060298;
	public static final int send_addfriend = 0x7f06029a;
	public static final int myAccounts = 0x7f060290;
	public static final int getPhotosFromSDcard = 0x7f060291;
	/**
	 * nd_unknow_error, at 0x7f060297, lies inside this friend and user run, not in the nd_ block
	 * from 262 to 284.
	 */
	public static final int nd_unknow_error = 0x7f060297;
	/**
	 * comment_def (134) opens the scheme fields, which reach isDelecteSchemeCollection at 13c and
	 * continue from deleteTips at 13d to copyFail at 167 and replaceFail at 169. no_scheme jumps
	 * to 1f5.
	 */
	public static final int comment_def = 0x7f060134;
	public static final int matchResult = 0x7f060164;
	public static final int no_scheme = 0x7f0601f5;
	public static final int continuetips = 0x7f060160;
	public static final int exptips = 0x7f06015f;
	public static final int userPhotos = 0x7f060162;
	public static final int is_delete_scheme = 0x7f060161;
	public static final int takeAgain = 0x7f060163;
	public static final int userToMyHouse = 0x7f060166;
	public static final int close = 0x7f060165;
	public static final int copyFail = 0x7f060167;
	public static final int replaceFail = 0x7f060169;
	public static final int delFail = 0x7f060168;
	public static final int HouseType = 0x7f060147;
	public static final int HousingEstate = 0x7f060146;
	public static final int briefHint = 0x7f06014b;
	public static final int housingEstateHint = 0x7f06014a;
	public static final int schemeBriefIntrudution = 0x7f060148;
	public static final int schemeNameHint = 0x7f060149;
	public static final int schemeName = 0x7f060145;
	public static final int addToList = 0x7f060140;
	public static final int fail = 0x7f060144;
	public static final int success = 0x7f060143;
	public static final int putmsg = 0x7f060142;
	public static final int goIn3D = 0x7f06013f;
	public static final int edit = 0x7f06013e;
	public static final int deleteTips = 0x7f06013d;
	public static final int delecteScheme = 0x7f060138;
	public static final int delFromList = 0x7f060141;
	public static final int copyScheme = 0x7f060137;
	public static final int isDelecteScheme = 0x7f06013b;
	public static final int isDelecteSchemeCollection = 0x7f06013c;
	public static final int myscheme = 0x7f060135;
	public static final int myschemeCollection = 0x7f060136;
	public static final int changeMsgScheme = 0x7f060139;
	public static final int copyToMyScheme = 0x7f06013a;
	/**
	 * successDel through addFailed take 1b9 to 1bd, ordered successDel 1b9, addSuccess 1ba,
	 * successDelFromGoodsList 1bb, addSuccessFromGoodsList 1bc, addFailed 1bd.
	 */
	public static final int successDel = 0x7f0601b9;
	public static final int successDelFromGoodsList = 0x7f0601bb;
	public static final int addFailed = 0x7f0601bd;
	public static final int addSuccess = 0x7f0601ba;
	public static final int addSuccessFromGoodsList = 0x7f0601bc;
	/**
	 * addScheme, cityName and inputcity hold 14f, 150 and 151. The collect fields are numbered
	 * 153, 154, 152, so hxCollectSuccess is the lowest of the three.
	 */
	public static final int addScheme = 0x7f06014f;
	public static final int cityName = 0x7f060150;
	public static final int inputcity = 0x7f060151;
	public static final int collectFail = 0x7f060153;
	public static final int collectSuccess = 0x7f060154;
	public static final int hxCollectSuccess = 0x7f060152;
	/**
	 * The empty-field checks hold 1ca to 1cd, with copySuccess at 1c9 and accountType and
	 * accountTips at 1c7 and 1c8 just below.
	 */
	public static final int AreaIsEmpty = 0x7f0601cc;
	public static final int addressIsEmpty = 0x7f0601cd;
	public static final int nameIsEmpty = 0x7f0601ca;
	public static final int phoneIsEmpty = 0x7f0601cb;
	public static final int copySuccess = 0x7f0601c9;
	public static final int accountType = 0x7f0601c7;
	public static final int accountTips = 0x7f0601c8;
	/**c3d 部分开始*/
	public static final int hall = 0x7f06014d;
	public static final int bathRoom = 0x7f06014e;
	public static final int room = 0x7f06014c;
	/**
	 * The fields from here on spread between 177 and 1d1 in the low bits. c3dLoadoingTip through
	 * c3d_localSave_suc take 1ce to 1d1, while c3d_model_info drops back to 1b1.
	 */
	public static final int c3dLoadoingTip = 0x7f0601ce;
	public static final int c3dVerandaNotSupport = 0x7f0601cf;
	public static final int c3d_edit_panel = 0x7f0601d0;
	public static final int c3d_localSave_suc = 0x7f0601d1;
	public static final int c3d_model_info = 0x7f0601b1;
	public static final int c3d_select_stores = 0x7f0601af;
	public static final int c3d_match_goods = 0x7f0601b0;
	public static final int c3d_goods_delete_tips = 0x7f0601ae;
	public static final int c3d_smart_error_tips = 0x7f0601b2;
	public static final int c3d_smart_error_confirm = 0x7f0601b3;
	public static final int c3d_smart_loading_text = 0x7f0601b4;
	public static final int c3d_main_res_down_tip = 0x7f0601ad;
	public static final int c3d_home_load_error = 0x7f0601ac;
	public static final int c3d_cure_dialog_title = 0x7f0601a8;
	public static final int c3d_cure_dialog_msg = 0x7f0601a9;
	public static final int c3d_cure_dialog_ok = 0x7f0601aa;
	public static final int c3d_cure_dialog_complete = 0x7f0601ab;
	public static final int c3d_single_text_change = 0x7f0601a5;
	public static final int c3d_single_text_join = 0x7f0601a6;
	public static final int c3d_single_text_join_to_house = 0x7f0601a7;
	public static final int c3d_smart_choose_room_tips = 0x7f0601a0;
	public static final int c3d_smart_choose_room_all = 0x7f0601a1;
	public static final int c3d_smart_choose_room_begin = 0x7f0601a2;
	/**
	 * c3d_wall_choose_room_tips (193) is declared among the smart fields, but its number follows
	 * the floor fields at 190 to 192.
	 */
	public static final int c3d_wall_choose_room_tips = 0x7f060193;
	public static final int c3d_smart_orientation_title = 0x7f0601a3;
	public static final int c3d_smart_orientation_txt = 0x7f0601a4;
	public static final int c3d_smart_dialog_tips_title1 = 0x7f06019c;
	public static final int c3d_smart_dialog_tips_title2 = 0x7f06019d;
	public static final int c3d_smart_dialog_tips_contentDescription = 0x7f06019e;
	public static final int c3d_smart_dialog_tips_comfirm = 0x7f06019f;
	/**
	 * Each style name and its _contentDescription partner are consecutive: tianyuan 194 and 195,
	 * oushi 196 and 197, jianyue 198 and 199, zhongshi 19a and 19b.
	 */
	public static final int c3d_smart_style_tianyuan = 0x7f060194;
	public static final int c3d_smart_style_tianyuan_contentDescription = 0x7f060195;
	public static final int c3d_smart_style_oushi = 0x7f060196;
	public static final int c3d_smart_style_oushi_contentDescription = 0x7f060197;
	public static final int c3d_smart_style_jianyue = 0x7f060198;
	public static final int c3d_smart_style_jianyue_contentDescription = 0x7f060199;
	public static final int c3d_smart_style_zhongshi = 0x7f06019a;
	public static final int c3d_smart_style_zhongshi_contentDescription = 0x7f06019b;
	public static final int c3d_floor_choose_room_tips = 0x7f060191;
	public static final int c3d_floor_choose_room_confirm_empty = 0x7f060192;
	public static final int c3d_floor_choose_room_confirm = 0x7f060190;
	/**
	 * The house collect and cancel fields take 18c to 18f, and the favorate ones 188 to 18b.
	 * c3d_replace_spinner_prompt, at 187, sits just below both groups.
	 */
	public static final int c3d_house_collet_success = 0x7f06018c;
	public static final int c3d_house_collet_fail = 0x7f06018d;
	public static final int c3d_house_cancel_success = 0x7f06018e;
	public static final int c3d_house_cancel_fail = 0x7f06018f;
	public static final int c3d_favorate_collet_success = 0x7f060188;
	public static final int c3d_favorate_collet_fail = 0x7f060189;
	public static final int c3d_favorate_cancel_success = 0x7f06018a;
	public static final int c3d_favorate_cancel_fail = 0x7f06018b;
	public static final int c3d_replace_spinner_prompt = 0x7f060187;
	/**
	 * The selected-panel fields span 179 to 180, with _info (179) declared last. The open-panel
	 * fields take 181 to 185, with _camera (181) likewise declared last.
	 */
	public static final int c3d_fitment_selected_panel_favorate = 0x7f06017a;
	public static final int c3d_fitment_selected_panel_replace = 0x7f06017b;
	public static final int c3d_fitment_selected_panel_copy = 0x7f06017c;
	public static final int c3d_fitment_selected_panel_rotate = 0x7f06017d;
	public static final int c3d_fitment_selected_panel_delete = 0x7f06017e;
	public static final int c3d_fitment_selected_panel_move = 0x7f06017f;
	public static final int c3d_fitment_selected_panel_rep_material = 0x7f060180; // 替换材料
	public static final int c3d_fitment_selected_panel_info = 0x7f060179;
	public static final int c3d_open_panel_wall_design = 0x7f060182;
	public static final int c3d_open_panel_floor_design = 0x7f060183;
	public static final int c3d_open_panel_goods = 0x7f060184;
	public static final int c3d_open_panel_smart_design = 0x7f060185;
	public static final int c3d_open_panel_camera = 0x7f060181;
	public static final int selectedAndMove = 0x7f060186;
	/**
	 * TurnTo3D (1f4) and NoReturn (258) are far from the c3d block. turnVerticalToExit and
	 * screenShotSuc then drop back to 178 and 177.
	 */
	public static final int TurnTo3D = 0x7f0601f4;
	public static final int NoReturn = 0x7f060258;
	public static final int turnVerticalToExit = 0x7f060178;
	public static final int screenShotSuc = 0x7f060177;
	/**
	 * continueCaseCn and continueCaseEn are 15d and 15e, expCaseCn and expCaseEn 15b and 15c.
	 * resetMsg and nameCanNotEmpty hold 159 and 15a.
	 */
	public static final int continueCaseCn = 0x7f06015d;
	public static final int continueCaseEn = 0x7f06015e;
	public static final int expCaseCn = 0x7f06015b;
	public static final int expCaseEn = 0x7f06015c;
	public static final int resetMsg = 0x7f060159;
	public static final int nameCanNotEmpty = 0x7f06015a;
	/**
	 * The room-name fields cover 16a to 175 in mixed order. hovel is 16f, and bathRoom_3d 170.
	 */
	public static final int bedRoom = 0x7f06016a;
	public static final int childRoom = 0x7f06016e;
	public static final int diningRoom = 0x7f06016d;
	public static final int kitchen = 0x7f06016c;
	public static final int guestRoom = 0x7f06016b;
	public static final int bathRoom_3d = 0x7f060170;
	public static final int veranda = 0x7f060173;
	public static final int readingRoom = 0x7f060172;
	public static final int sittingRoom = 0x7f060171;
	public static final int glassRoom = 0x7f060174;
	public static final int noneRoom = 0x7f060175;
	public static final int hovel = 0x7f06016f;
	public static final int thisRoomNoPerspective = 0x7f060176;
	/**
	 * m2 is 158, after roomWidth 155, roomLenght 156 and function 157, although it is declared
	 * first.
	 */
	public static final int m2 = 0x7f060158;
	public static final int roomWidth = 0x7f060155;
	public static final int roomLenght = 0x7f060156;
	public static final int function = 0x7f060157;
	public static final int takePhotos = 0x7f06009c;
	public static final int takePhotosToFloor = 0x7f06009d;
	/**
	 * The goods and store fields fill 1d2 to 1f3 in scrambled order. consult, declared much later,
	 * is the 1d5 between similarGoods (1d4) and putInMyHouse (1d6).
	 */
	public static final int addToCart = 0x7f0601d3;
	public static final int goodslist = 0x7f0601d2;
	public static final int similarGoods = 0x7f0601d4;
	public static final int standardChoose = 0x7f0601d8;
	public static final int thePriceJustFor = 0x7f0601d7;
	public static final int putInMyHouse = 0x7f0601d6;
	public static final int useToMyHouse = 0x7f0601ea;
	public static final int seeTheStore = 0x7f0601d9;
	public static final int goodsDetail = 0x7f0601da;
	public static final int detailInfo = 0x7f0601db;
	public static final int collocationGoods = 0x7f0601dc;
	public static final int similarityGoods = 0x7f0601dd;
	public static final int pattern = 0x7f0601de;
	public static final int producingArea = 0x7f0601df;
	public static final int price = 0x7f0601e0;
	public static final int distance = 0x7f0601e1;
	public static final int referPrice = 0x7f0601e2;
	public static final int storeList = 0x7f0601e3;
	public static final int storeWaiter = 0x7f0601e4;
	public static final int c3d_check_goods = 0x7f0601e5;
	public static final int c3d_check_all = 0x7f0601e6;
	public static final int contactTheShop = 0x7f0601e9;
	public static final int smartTitle = 0x7f0601e8;
	public static final int match_goods = 0x7f0601eb;
	public static final int chooseStyle = 0x7f0601ec;
	public static final int choosePrice = 0x7f0601ed;
	public static final int storeinfo = 0x7f0601ee;
	public static final int c3d = 0x7f0601ef;
	public static final int brandHotGoods = 0x7f0601f0;
	public static final int brandNewGoods = 0x7f0601f1;
	public static final int brandIntroduce = 0x7f0601f2;
	public static final int whereToBuy = 0x7f0601f3;
	/**
	 * jiajuApprove, beginSearch, commitSuccess and commitFail run 1f6 to 1f9, resuming after
	 * no_scheme at 1f5.
	 */
	public static final int jiajuApprove = 0x7f0601f6;
	public static final int beginSearch = 0x7f0601f7;
	public static final int commitSuccess = 0x7f0601f8;
	public static final int commitFail = 0x7f0601f9;
	/**
	 * The floordesign and public save fields take 1c1 to 1c6. The single_error fields below hold
	 * 1c0, 1be and 1bf.
	 */
	public static final int c3d_floordesign_quit_tips = 0x7f0601c1;
	public static final int c3d_floordesign_checkfloor_tips = 0x7f0601c2;
	public static final int c3d_public_save_tips1 = 0x7f0601c4;
	public static final int c3d_public_save_tips = 0x7f0601c3;
	public static final int c3d_public_positive = 0x7f0601c5;
	public static final int c3d_public_negative = 0x7f0601c6;
	public static final int c3d_single_error_tips = 0x7f0601c0;
	public static final int c3d_single_error_retry = 0x7f0601be;
	public static final int c3d_single_error_cancel = 0x7f0601bf;
	/**
	 * buyit (259) and buy_more (251) are far apart. buy_more sits inside the pay fields' range.
	 */
	public static final int buyit = 0x7f060259;
	public static final int buy_more = 0x7f060251;
	public static final int consult = 0x7f0601d5;
	/**
	 * These two hold 1fd and 1fe. modify_wall_text (1fc) and modify_furniture_material_color_text
	 * (1ff), declared further down, frame them.
	 */
	public static final int add_modify_door_window_position_text = 0x7f0601fd;
	public static final int add_modify_light_position_text = 0x7f0601fe;
	
	/**
	 * c3d_marker_misstips, at 1e7, fills the gap between c3d_check_all (1e6) and smartTitle (1e8).
	 */
	public static final int c3d_marker_misstips = 0x7f0601e7;
	
	/**
	 * c3d_more_operation is 203, one above c3d_open_panel_more_operation (202) declared at the end
	 * of the next group.
	 */
	public static final int c3d_more_operation =0x7f060203;
	
	/**
	 * This group mixes 1fa to 1fc with 1ff to 205. The two settings_about fields are swapped:
	 * pc_load_address_text is 205 and more_pc_operation_text 204.
	 */
	public static final int use_pc_more_operation_text = 0x7f0601fa;
	public static final int self_build_apartment_layout_text = 0x7f0601fb;
	public static final int pc_load_address_text = 0x7f060200;
	public static final int pc_load_address_url_text = 0x7f060201;
	public static final int modify_wall_text = 0x7f0601fc;
	public static final int modify_furniture_material_color_text = 0x7f0601ff;
	public static final int settings_about_pc_load_address_text = 0x7f060205;
	public static final int settings_about_more_pc_operation_text = 0x7f060204;
	public static final int c3d_open_panel_more_operation = 0x7f060202;
	
	/**
	 * These four take 1b5 to 1b8. netTips (1b7) is declared before isSynchronizationBy2G (1b6).
	 */
	public static final int noFileSynchronization = 0x7f0601b5;
	public static final int netTips = 0x7f0601b7;
	public static final int isSynchronizationBy2G = 0x7f0601b6;
	public static final int pleasePutinTheTitle = 0x7f0601b8;
	
	/**
	 * noWantStr through noMore step by one from 206 to 20d. The xlistview_ header hints are
	 * separate constants from the pull_to_refresh_header_ ones at 7d to 81.
	 */
	public static final int noWantStr = 0x7f060206;
	public static final int xlistview_header_hint_normal = 0x7f060207;
	public static final int xlistview_header_hint_ready = 0x7f060208;
	public static final int xlistview_header_hint_loading = 0x7f060209;
	public static final int xlistview_header_last_time = 0x7f06020a;
	public static final int xlistview_footer_hint_normal = 0x7f06020b;
	public static final int xlistview_footer_hint_ready = 0x7f06020c;
	public static final int noMore = 0x7f06020d;
	
	/**
	 * The sixty fields from requirementOrientation to peopleUnit step by one in declaration order.
	 * Worked example: 0x20e + 59 = 0x249.
	 */
	public static final int requirementOrientation = 0x7f06020e;
	public static final int requirementStyle = 0x7f06020f;
	public static final int requirementPrice = 0x7f060210;
	public static final int requirementPeople = 0x7f060211;
	public static final int requirementDecoration = 0x7f060212;
	public static final int requirementUse = 0x7f060213;
	public static final int requirementOther = 0x7f060214;
	public static final int requirementPic = 0x7f060215;
	public static final int requirement3D = 0x7f060216;
	public static final int requirementHint = 0x7f060217;
	public static final int requirementWordsLimit = 0x7f060218;
	public static final int budget1 = 0x7f060219;
	public static final int budget2 = 0x7f06021a;
	public static final int budget1Tips = 0x7f06021b;
	public static final int budget2Tips = 0x7f06021c;
	public static final int budgetUnit = 0x7f06021d;
	public static final int budget1Name = 0x7f06021e;
	public static final int budget2Name = 0x7f06021f;
	public static final int budgetHint = 0x7f060220;
	public static final int peopleHint = 0x7f060221;
	public static final int myName = 0x7f060222;
	public static final int myphone = 0x7f060223;
	public static final int myWork = 0x7f060224;
	public static final int myIncome = 0x7f060225;
	public static final int myEducation = 0x7f060226;
	public static final int myNameHint = 0x7f060227;
	public static final int myphoneHint = 0x7f060228;
	public static final int chooseHint = 0x7f060229;
	public static final int hxInfo = 0x7f06022a;
	public static final int requirementInfo = 0x7f06022b;
	public static final int personalInfo = 0x7f06022c;
	public static final int requirementStyleTag = 0x7f06022d;
	public static final int requirementPriceTag = 0x7f06022e;
	public static final int requirementPeopleTag = 0x7f06022f;
	public static final int requirementDecorationTag = 0x7f060230;
	public static final int requirementUseTag = 0x7f060231;
	public static final int requirementOtherTag = 0x7f060232;
	public static final int requirementPicTag = 0x7f060233;
	public static final int requirementOrientationTag = 0x7f060234;
	public static final int loupanTag = 0x7f060235;
	public static final int hxTag = 0x7f060236;
	public static final int sizeTag = 0x7f060237;
	public static final int example = 0x7f060238;
	public static final int requirement3DTag = 0x7f060239;
	public static final int myNameTag = 0x7f06023a;
	public static final int myphoneTag = 0x7f06023b;
	public static final int myWorkTag = 0x7f06023c;
	public static final int myIncomeTag = 0x7f06023d;
	public static final int myEducationTag = 0x7f06023e;
	public static final int noMoreDesign = 0x7f06023f;
	public static final int recommendDesign = 0x7f060240;
	public static final int seekingDesign = 0x7f060241;
	public static final int onlineChat = 0x7f060242;
	public static final int adult = 0x7f060243;
	public static final int old = 0x7f060244;
	public static final int child = 0x7f060245;
	public static final int adultHint = 0x7f060246;
	public static final int oldHint = 0x7f060247;
	public static final int childHint = 0x7f060248;
	public static final int peopleUnit = 0x7f060249;
	/**
	 * adultNumTips, at 25a, lies beyond the pay block, between buyit (259) and more (25b).
	 */
	public static final int adultNumTips = 0x7f06025a;
	
	/**
	 * pay_success to pay_price and goto_order_detail run 24a to 250. The 251 after them is
	 * buy_more, and pay_finish through orderPrice continue from 252 to 257.
	 */
	public static final int pay_success = 0x7f06024a;
	public static final int pay_fail = 0x7f06024b;
	public static final int pay_no = 0x7f06024c;
	public static final int order_no = 0x7f06024d;
	public static final int pay_date = 0x7f06024e;
	public static final int pay_price = 0x7f06024f;
	public static final int goto_order_detail = 0x7f060250;
	public static final int pay_finish = 0x7f060252;
	public static final int building = 0x7f060253;
	public static final int gotoWebsite = 0x7f060254;
	public static final int salesReturn = 0x7f060255;
	public static final int orderStr = 0x7f060256;
	public static final int orderPrice = 0x7f060257;
	
	/**
	 * loadingfail (25d) and loadingFinish (25c) are declared in reverse order. more takes 25b, and
	 * not_login through delete_fail step from 25e to 260.
	 */
	public static final int loadingfail = 0x7f06025d;	
	public static final int loadingFinish = 0x7f06025c;
	
	public static final int more = 0x7f06025b;
	public static final int not_login = 0x7f06025e;
	public static final int delete_success  = 0x7f06025f;
	public static final int delete_fail = 0x7f060260;
	
	/**
	 * From nd_empty_account (262) to nd_login_unlogin (284), all thirty-five fields are
	 * consecutive in declaration order.
	 */
	public static final int nd_empty_account = 0x7f060262;
	public static final int nd_login_logining = 0x7f060263;
	public static final int nd_login_success = 0x7f060264;
	public static final int nd_no_blank_error = 0x7f060265;
	public static final int nd_regist_registing = 0x7f060266;
	public static final int nd_home_illegal_name = 0x7f060267;
	public static final int nd_home_illegal_password = 0x7f060268;
	public static final int nd_regist_success = 0x7f060269;
	public static final int nd_changeing_pwd = 0x7f06026a;
	public static final int nd_exec_sql_error = 0x7f06026b;
	public static final int nd_open_db_error = 0x7f06026c;
	public static final int nd_http_error = 0x7f06026d;
	public static final int nd_socket_timeout_error = 0x7f06026e;
	public static final int nd_socket_error = 0x7f06026f;
	public static final int nd_connect_timeout_error = 0x7f060270;
	public static final int nd_unknown_host_error = 0x7f060271;
	/**
	 * Worked example: login_99_10101 is 0x7f060272 = 2131099648 + 626 = 2131100274. The seven
	 * following fields each add one, up to 279.
	 */
	public static final int login_99_10101 = 0x7f060272;
	public static final int login_99_10102 = 0x7f060273;
	public static final int login_99_10103 = 0x7f060274;
	public static final int login_99_10104 = 0x7f060275;
	public static final int login_99_10105 = 0x7f060276;
	public static final int login_99_10106 = 0x7f060277;
	public static final int login_99_10107 = 0x7f060278;
	public static final int login_99_10108 = 0x7f060279;
	public static final int nd_login_process_error = 0x7f06027a;
	public static final int nd_uap_login_error = 0x7f06027b;
	public static final int nd_json_error = 0x7f06027c;
	public static final int nd_set_user_info_error = 0x7f06027d;
	public static final int nd_login_limit = 0x7f06027e;
	public static final int nd_login_psw_error = 0x7f06027f;
	public static final int nd_login_account_not_exists = 0x7f060280;
	public static final int nd_user_register_error = 0x7f060281;
	public static final int nd_changePwd_error = 0x7f060282;
	public static final int nd_login_uid_notexists = 0x7f060283;
	public static final int nd_login_unlogin = 0x7f060284;
	
	/**
	 * nd_confirm_del (29c) is numbered below nd_ok (29d) and nd_cancel (29e), though declared
	 * after them.
	 */
	public static final int nd_ok  = 0x7f06029d;
	public static final int nd_cancel  = 0x7f06029e;
	public static final int nd_confirm_del  = 0x7f06029c;
	
	/**
	 * The eleven acc_prmt_ fields step by one from 29f to 2a9, continuing the run after nd_cancel.
	 */
	public static final int acc_prmt_net_notconnect  = 0x7f06029f;
	public static final int acc_prmt_acc_empty  = 0x7f0602a0;
	public static final int acc_prmt_acc_invalid  = 0x7f0602a1;
	public static final int acc_prmt_pwd_empty  = 0x7f0602a2;
	public static final int acc_prmt_pwd_invalid  = 0x7f0602a3;
	public static final int acc_prmt_extracode_empty  = 0x7f0602a4;
	public static final int acc_prmt_phone_empty  = 0x7f0602a5;
	public static final int acc_prmt_phone_invalid  = 0x7f0602a6;
	public static final int acc_prmt_checkcode_empty  = 0x7f0602a7;
	public static final int acc_prmt_checkcode_error  = 0x7f0602a8;
	public static final int acc_prmt_protcol_noselect  = 0x7f0602a9;
	
	/**
	 * response and end take 2aa and 2ab, directly after acc_prmt_protcol_noselect.
	 */
	public static final int response = 0x7f0602aa;
	public static final int end = 0x7f0602ab;
	
	/**
	 * game_subject_title, at 0x7f0602af (2131100335 in decimal), is the highest value in the
	 * class. The sort_ fields after it hold 2ac to 2ae.
	 */
	public static final int game_subject_title = 0x7f0602af;	
	public static final int sort_default = 0x7f0602ac;
	public static final int sort_distance = 0x7f0602ad;
	public static final int sort_price = 0x7f0602ae;
	
}
