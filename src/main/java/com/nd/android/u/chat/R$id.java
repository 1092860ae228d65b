/*
 * Lists view IDs that layouts give their widgets, for lookups such as findViewById. A view is
 * found only when the constant equals the ID compiled into the inflated layout, and a miss returns
 * null. The constants are grouped by name prefix, but their values do not follow declaration
 * order, so each must be copied exactly from the resource table.
 */
package com.nd.android.u.chat;

/**
 * Every value has the 0x7f07 prefix. findViewById searches only the view tree it is called on, so
 * even a correct ID returns null when its view lives in another layout.
 */
public final class R$id {
	    /**
	     * chat_foot, 0x7f070216, is declared before lv_chat, 0x7f070215. The block from
	     * chat_sugguetnotice_tv at 0x7f070214 to chat_btn_send at 0x7f07021f has every value, but
	     * not in the order written.
	     */
	    public static final int chat_foot=0x7f070216;
        public static final int lv_chat=0x7f070215;
        public static final int chat_foot_layout_btn_talk_audio=0x7f07021e;
        public static final int chat_foot_layout_talk_btn=0x7f07021c;
        public static final int chat_foot_layout_btn_talk_video=0x7f07021d;
        public static final int chat_sugguetnotice_tv=0x7f070214;
        public static final int chat_layout_audio=0x7f070217;
        public static final int chat_img_audio=0x7f070218;
        public static final int chat_img_type_selected=0x7f07021a;
        public static final int chat_edit=0x7f07021b;
        public static final int chat_layout_type_selected=0x7f070219;
        public static final int chat_btn_send=0x7f07021f;
        /**
         * showPic, chat_grid_app and fragmentcontainer_stub are 0x7f070222, 0x7f070220 and
         * 0x7f070221. chat_app_img and chat_app_name continue at 0x7f070223 and 0x7f070224.
         */
        public static final int showPic=0x7f070222;
        public static final int chat_grid_app=0x7f070220;
        public static final int chat_app_img=0x7f070223;
        public static final int chat_app_name=0x7f070224;
        public static final int fragmentcontainer_stub=0x7f070221;


        /**
         * The image and location item IDs run from 0x7f070236 to 0x7f07023a. chat_list_image
         * shares its name with R$layout.chat_list_image, 0x7f03005f, which is a layout, not a
         * view.
         */
        public static final int chat_list_image=0x7f070236;
        public static final int chat_list_image_size=0x7f070237;
        public static final int chat_list_image_tx=0x7f070238;
        public static final int chat_location_image=0x7f070239;
        public static final int chat_location_addr=0x7f07023a;

        /**
         * The chat_single_header IDs span 0x7f07023b to 0x7f070241. bt_message, at 0x7f07023f,
         * falls between tx_nickname and tx_sign, so declaration order again differs from ID order.
         */
        public static final int chat_single_header = 0x7f07023b;
        public static final int chat_single_header_img_face = 0x7f07023c;
        public static final int chat_single_header_img_status = 0x7f07023d;
        public static final int chat_single_header_tx_nickname = 0x7f07023e;
        public static final int chat_single_header_tx_sign = 0x7f070240;
        public static final int chat_single_header_bt_close = 0x7f070241;
        public static final int chat_single_header_bt_message = 0x7f07023f;
        /**
         * The thirteen chat_history IDs cover 0x7f070229 to 0x7f070235 with no gap. tx_page,
         * declared last, is 0x7f07022f, between layout_page and layout_next.
         */
        public static final int chat_history_list = 0x7f070229;
        public static final int chat_history_layout_first = 0x7f07022a;
        public static final int chat_history_bt_first = 0x7f07022b;
        public static final int chat_history_layout_pre = 0x7f07022c;
        public static final int chat_history_bt_pre = 0x7f07022d;
        public static final int chat_history_layout_page = 0x7f07022e;
        public static final int chat_history_layout_next = 0x7f070230;
        public static final int chat_history_bt_next = 0x7f070231;
        public static final int chat_history_layout_last = 0x7f070232;
        public static final int chat_history_bt_last = 0x7f070233;
        public static final int chat_history_layout_exportrecord = 0x7f070234;
        public static final int chat_history_bt_exportrecord = 0x7f070235;
        public static final int chat_history_tx_page = 0x7f07022f;
        
	    /**
	     * ivLine, tvBottom, ivQrcode and ivClose take 0x7f07064b to 0x7f07064e in that numeric
	     * order, which is not the order written.
	     */
	    public static final int ivClose = 0x7f07064e;
        public static final int ivLine = 0x7f07064b;
        public static final int ivQrcode = 0x7f07064d;
        public static final int tvBottom = 0x7f07064c;
        public static final int frameLayout=0x7f0706e3;

        public static final int titleBar=0x7f070046;

        /**
         * The audio item IDs run from 0x7f0700b4 to 0x7f0700b7, with volumeView, 0x7f0700b5,
         * between the layout and the small image.
         */
        public static final int audio_item_layout=0x7f0700b4;
        public static final int audio_item_img_small=0x7f0700b6;
        public static final int volumeView=0x7f0700b5;
        public static final int audio_item_img_big=0x7f0700b7;
        public static final int tvTitle=0x7f0700bb;
        public static final int backBtn=0x7f070297;


        /**
         * btn_cancle, btn_ok and tv_msg are 0x7f070510, 0x7f07050f and 0x7f07050e, descending in
         * the order written.
         */
        public static final int btn_cancle=0x7f070510;
        public static final int btn_ok=0x7f07050f;
        public static final int tv_msg=0x7f07050e;

        public static final int view_content=0x7f0707ce;

        /**
         * The nineteen write_ IDs fill 0x7f07086c to 0x7f07087e. The first three are declared in
         * numeric order, while write_bt_back, the fourth value at 0x7f07086f, is declared last.
         */
        public static final int write_layout = 0x7f07086c;
        public static final int write_handwriteview = 0x7f07086d;
        public static final int write_overlayinputview = 0x7f07086e;
        public static final int write_layout_skip = 0x7f07087b;
        public static final int write_bt_skip = 0x7f07087c;
        public static final int write_layout_delete = 0x7f070879;
        public static final int write_bt_delete = 0x7f07087a;
        public static final int write_layout_enter = 0x7f07087d;
        public static final int write_bt_enter = 0x7f07087e;
        public static final int write_bt_size_micro = 0x7f070876;
        public static final int write_bt_size_small = 0x7f070877;
        public static final int write_bt_size_big = 0x7f070878;
        public static final int write_bt_color = 0x7f070875;
        /**
         * The color buttons write_bt_red to write_bt_black are consecutive, 0x7f070870 to
         * 0x7f070874, in declaration order.
         */
        public static final int write_bt_red = 0x7f070870;
        public static final int write_bt_yellow = 0x7f070871;
        public static final int write_bt_green = 0x7f070872;
        public static final int write_bt_blue = 0x7f070873;
        public static final int write_bt_black = 0x7f070874;
        public static final int write_bt_back = 0x7f07086f;

        /**
         * The eighteen scrawl_ IDs cover 0x7f0706d0 to 0x7f0706e1 with none missing. The red to
         * black buttons are again consecutive, 0x7f0706da to 0x7f0706de.
         */
        public static final int scrawl_layout = 0x7f0706d6;
        public static final int scrawl_handwriteview = 0x7f0706d8;
        public static final int scrawl_bg_img = 0x7f0706d7;
        public static final int scrawl_layout_send = 0x7f0706d2;
        public static final int scrawl_bt_send = 0x7f0706d3;
        public static final int scrawl_layout_clear = 0x7f0706d0;
        public static final int scrawl_bt_clear = 0x7f0706d1;
        public static final int scrawl_layout_collect = 0x7f0706d4;
        public static final int scrawl_bt_collect = 0x7f0706d5;
        public static final int scrawl_bt_red = 0x7f0706da;
        public static final int scrawl_bt_yellow = 0x7f0706db;
        public static final int scrawl_bt_green = 0x7f0706dc;
        public static final int scrawl_bt_blue = 0x7f0706dd;
        public static final int scrawl_bt_black = 0x7f0706de;
        public static final int scrawl_bt_eraser = 0x7f0706e0;
        public static final int scrawl_seekbar_size = 0x7f0706e1;
        public static final int scrawl_bt_backgroup = 0x7f0706d9;
        public static final int scrawl_bt_color = 0x7f0706df;


        /**
         * The messagedetail_ and chatting_ IDs lie between 0x7f07048c and 0x7f0704ab and are split
         * across several blocks below. For example, messagedetail_row_text_he is 0x7f070495, while
         * messagedetail_row_text_me is 0x7f0704a2.
         */
        public static final int messagedetail_heusername_tv=0x7f07048c;
        public static final int goToBtn=0x7f070476;
        public static final int messagedetail_row_layout_me=0x7f07049b;
        public static final int messagedetail_row_layout_meface=0x7f07049c;
        /**
         * chatting_from_ takes 0x7f070496 to 0x7f070498, and chatting_to_ runs from 0x7f070499 to
         * 0x7f0704a0. messagedetail_row_layout_me and messagedetail_row_layout_meface sit at
         * 0x7f07049b and 0x7f07049c, in the middle of that second run.
         */
        public static final int chatting_from_anim_area=0x7f070496;
        public static final int chatting_from_voice_duration=0x7f070498;
        public static final int chatting_from_voice_loading=0x7f070497;
        public static final int chatting_to_voice_progressbar=0x7f07049a;
        public static final int chatting_to_voice_undownload=0x7f070499;
        public static final int chatting_to_voice_unupload=0x7f07049d;
        public static final int chatting_to_voice_duration=0x7f07049e;
        public static final int chatting_to_anim_area=0x7f07049f;
        public static final int chatting_to_voice_loading=0x7f0704a0;

        /**
         * The image_look group spans 0x7f0703ce to 0x7f0703d7. zoomview, 0x7f0703cf, and
         * zoomControls1, 0x7f0703d0, are declared far apart but fill the values between
         * image_layout and image_look_text_lable.
         */
        public static final int image_layout = 0x7f0703ce;
        public static final int image_look_text_lable = 0x7f0703d1;
        public static final int image_look_text_name = 0x7f0703d2;
        public static final int image_look_text_size = 0x7f0703d4;
        public static final int image_look_text_dimensions = 0x7f0703d5;
        public static final int image_look_img = 0x7f0703d3;
        public static final int image_look_checkbox_compress = 0x7f0703d7;
        public static final int zoomview = 0x7f0703cf;
        public static final int image_look_layout_compress = 0x7f0703d6;
        public static final int gridview = 0x7f0707d8;
        /**
         * vertical, horizontal, none, triangle and underline hold the five lowest IDs, 0x7f070000
         * to 0x7f070004, with horizontal numbered below vertical.
         */
        public static final int vertical = 0x7f070001;
        public static final int horizontal = 0x7f070000;
        public static final int none = 0x7f070002;
        public static final int triangle = 0x7f070003;
        public static final int underline = 0x7f070004;
        /**
         * The head_ IDs run from 0x7f0706e2 to 0x7f0706e7, except 0x7f0706e3, which is
         * frameLayout, declared earlier.
         */
        public static final int head_contentLayout = 0x7f0706e2;
        public static final int head_arrowImageView = 0x7f0706e4;
        public static final int head_progressBar = 0x7f0706e5;
        public static final int head_tipsTextView = 0x7f0706e6;
        public static final int head_lastUpdatedTextView = 0x7f0706e7;
        public static final int zoomControls1 = 0x7f0703d0;

        public static final int messagedetail_row_face_he=0x7f070490;
        public static final int messagedetail_row_text_he=0x7f070495;
        public static final int msg_send_failed_img=0x7f070665;

        public static final int messagedetail_row_layout_he=0x7f07048f;
        public static final int copy_layout=0x7f07028e;
        public static final int status_list_tx_name=0x7f07028f;

        public static final int messagedetail_myusername_tv=0x7f07048e;
        public static final int messagedetail_row_face_me=0x7f0704a3;
        public static final int messagedetail_row_text_me = 0x7f0704a2;
        public static final int msg_state_failed_img=0x7f0704a1;
        public static final int goods_layout = 0x7f0704a8;
        public static final int goods_img = 0x7f0704a9;
        public static final int goods_info = 0x7f0704aa;
        public static final int msg_layout = 0x7f070213;
        public static final int message_bt_layout=0x7f0703ab;
        public static final int system_message_item_img_unread=0x7f07081a;

        /**
         * he_share_ and me_share_ each hold four consecutive IDs, 0x7f070491 to 0x7f070494 and
         * 0x7f0704a4 to 0x7f0704a7, in layout, img, title, price order.
         */
        public static final int he_share_layout = 0x7f070491;
        public static final int he_share_img = 0x7f070492;
        public static final int he_share_title = 0x7f070493;
        public static final int he_share_price = 0x7f070494;
        public static final int me_share_layout = 0x7f0704a4;
        public static final int me_share_img = 0x7f0704a5;
        public static final int me_share_title = 0x7f0704a6;
        public static final int me_share_price = 0x7f0704a7;

        /**
         * holder, 0x7f0707cf, sits next to the smiley dialog IDs. img, discribeLayout, discribe
         * and referen_price take 0x7f070225 to 0x7f070228, with discribeLayout lowest.
         */
        public static final int holder = 0x7f0707cf;
        public static final int img = 0x7f070226;
        public static final int discribeLayout = 0x7f070225;
        public static final int goods_price = 0x7f0704ab;
        public static final int discribe = 0x7f070227;
        public static final int referen_price = 0x7f070228;
        public static final int tv_title=0x7f0703b3;

        /**
         * The smiley_dialog_ IDs run from 0x7f0707d0 to 0x7f0707d3. viewflow at 0x7f0707d4,
         * header_layout at 0x7f0707d5 and viewflowindic at 0x7f0707d6 follow, then
         * collect_gridview, gridview and smiley_img at 0x7f0707d7 to 0x7f0707d9.
         */
        public static final int smiley_dialog_layout=0x7f0707d0;
        public static final int smiley_dialog_title=0x7f0707d1;
        public static final int smiley_dialog_title_smiley=0x7f0707d2;
        public static final int smiley_dialog_title_image=0x7f0707d3;
        public static final int smiley_img=0x7f0707d9;

        public static final int viewflow=0x7f0707d4;
        public static final int viewflowindic=0x7f0707d6;

        /**
         * The addfriend_ dialog sets use separate runs: confirm at 0x7f07008f to 0x7f070096,
         * rejected at 0x7f07009b to 0x7f07009e and sucess at 0x7f07009f to 0x7f0700a2. The
         * addgroup_ confirm set follows at 0x7f0700a3 to 0x7f0700a9.
         */
        public static final int addfriend_confirm_dialog_img_face=0x7f07008f;
        public static final int addfriend_confirm_dialog_tx_nickname=0x7f070090;
        public static final int addfriend_confirm_dialog_tx_sign=0x7f070091;
        public static final int addfriend_confirm_dialog_edit_check=0x7f070092;
        public static final int addfriend_confirm_dialog_radioGroup1=0x7f070093;
        public static final int addfriend_confirm_dialog_radio_agress=0x7f070094;
        public static final int addfriend_confirm_dialog_radio_reject=0x7f070095;
        public static final int addfriend_confirm_dialog_edit=0x7f070096;

        public static final int addfriend_sucess_dialog_img_face=0x7f07009f;
        public static final int addfriend_sucess_dialog_tx_nickname=0x7f0700a0;
        public static final int addfriend_sucess_dialog_tx_sign=0x7f0700a1;
        public static final int addfriend_sucess_dialog_edit_check=0x7f0700a2;

        public static final int addfriend_rejected_dialog_img_face=0x7f07009b;
        public static final int addfriend_rejected_dialog_tx_nickname=0x7f07009c;
        public static final int addfriend_rejected_dialog_tx_sign=0x7f07009d;
        public static final int addfriend_rejected_dialog_rejected_check=0x7f07009e;

        public static final int addgroup_confirm_dialog_img_face=0x7f0700a3;
        public static final int addgroup_confirm_dialog_tx_nickname=0x7f0700a4;
        public static final int addgroup_confirm_dialog_edit_check=0x7f0700a5;
        public static final int addgroup_confirm_dialog_radioGroup1=0x7f0700a6;
        public static final int addgroup_confirm_dialog_radio_agress=0x7f0700a7;
        public static final int addgroup_confirm_dialog_radio_reject=0x7f0700a8;
        public static final int addgroup_confirm_dialog_edit=0x7f0700a9;

        public static final int group_system_msg_img_group=0x7f07038e;
        public static final int group_system_msg_tx_content = 0x7f07038f;
        public static final int group_system_dialog_layout_reject=0x7f070390;
        public static final int group_system_dialog_edit_reject = 0x7f070391;

        /**
         * header_layout, at 0x7f0707d5, is far from the other header_ IDs, which lie between
         * 0x7f0703a5 and 0x7f0703ad, so a shared prefix says nothing about nearby values.
         */
        public static final int header_layout=0x7f0707d5;
        public static final int header_btn_left=0x7f0703a5;
        public static final int header_layout_right = 0x7f0703a7;
        public static final int header_btn_right = 0x7f0703a8;
        public static final int header_didi_right = 0x7f0703ad;

        public static final int header_text_title = 0x7f0703a6;
        public static final int header_btn_right2=0x7f0703a9;

        public static final int identity_bt_refresh=0x7f0703aa;
        public static final int identity_bt_refresh2=0x7f0703ac;

        public static final int menu_foot_layout=0x7f0704f5;
        public static final int menu_layout=0x7f0704fc;
        public static final int menu_gridview=0x7f0704fd;
        public static final int menu_item_tv=0x7f0700d1;
        
        public static final int rlTitle=0x7f0702f7;

        public static final int nwview = 0x7f070571;
        public static final int nw_icon = 0x7f070572;
        public static final int nw_detail = 0x7f070573;
        public static final int nw_btn = 0x7f070574;

        /**
         * The seven pop_message_ IDs are consecutive from 0x7f070635 to 0x7f07063b. bottom_bar is
         * the second value, 0x7f070636, but is declared fourth.
         */
        public static final int pop_message_listview = 0x7f070635;
        public static final int pop_message_layout_smiley = 0x7f070637;
        public static final int pop_message_img_smiley = 0x7f070638;
        public static final int pop_message_bottom_bar = 0x7f070636;
        public static final int pop_message_edit = 0x7f070639;
        public static final int pop_message_btn_send = 0x7f07063a;
        public static final int pop_message_btn_into = 0x7f07063b;

        public static final int recentcontact_list=0x7f070668;
        public static final int recentcontact_prompt=0x7f070669;

        /**
         * recent_header here is the view ID 0x7f07065c, while R$layout.recent_header is the layout
         * 0x7f030138, and the two are not interchangeable.
         */
        public static final int recent_header = 0x7f07065c;
        public static final int recent_header_btn_left = 0x7f07065d;
        public static final int recent_header_layout_right = 0x7f07065e;
        public static final int recent_header_btn_right = 0x7f07065f;

        /**
         * The user_item_ IDs span 0x7f070660 to 0x7f070667. msg_send_failed_img, at 0x7f070665,
         * falls inside that span, and user_item_tx_msg, at 0x7f070666, is declared after tx_time.
         */
        public static final int user_item_layout = 0x7f070660;
        public static final int user_img_layout=0x7f070661;
        public static final int user_item_img_face = 0x7f070662;
        public static final int user_item_tx_msgcount = 0x7f070663;
        public static final int user_item_tx_name = 0x7f070664;
        public static final int user_item_tx_time = 0x7f070667;
        public static final int user_item_tx_msg = 0x7f070666;

        /**
         * The group_item_ IDs and groupmsg_send_failed_img fill 0x7f070656 to 0x7f07065b.
         */
        public static final int group_item_layout=0x7f070656;
        public static final int group_item_img_contact=0x7f070657;
        public static final int group_item_tx_msgcount=0x7f070658;
        public static final int group_item_tx_name=0x7f070659;
        public static final int group_item_tx_desc=0x7f07065b;
        public static final int groupmsg_send_failed_img=0x7f07065a;

        public static final int delete=0x7f070697;


        public static final int collectimage_item_layout=0x7f070270;
        public static final int collectimage_item_img=0x7f070271;

        public static final int messagedetail_time_tv=0x7f07048d;
        /**
         * The system_message_item IDs occupy 0x7f070813 to 0x7f07081a, and
         * system_message_item_img_unread, 0x7f07081a, is declared much earlier in the file.
         */
        public static final int system_message_item_layout_he=0x7f070814;
        public static final int system_message_item_layout_unread=0x7f070815;

        public static final int system_message_item_face=0x7f070816;
        public static final int system_message_item_username=0x7f070817;
        public static final int system_message_item_content=0x7f070818;
        public static final int system_message_item_cause=0x7f070819;
        public static final int system_message_item_tv=0x7f070813;

        /**
         * tvLeft is 0x7f07082a, tvRight 0x7f07082b and tvMiddle 0x7f07082c, a numeric order that
         * differs from their declaration.
         */
        public static final int tvLeft=0x7f07082a;
        public static final int tvMiddle=0x7f07082c;
        public static final int tvRight=0x7f07082b;
        public static final int thirdBtn=0x7f07082d;
        public static final int todo_message_list=0x7f070833;

        public static final int titleTxt = 0x7f0702f9;
        public static final int titleTxt2 = 0x7f07082e;

        public static final int collect_gridview=0x7f0707d7;
    }
