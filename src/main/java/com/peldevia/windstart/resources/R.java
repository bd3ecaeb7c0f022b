package com.peldevia.windstart.resources;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int hg_float_left_anim = 0x7f01001d;

    public static final int hg_float_right_anim = 0x7f01001e;

    public static final int mk_float_left_anim = 0x7f01001f;

    public static final int mk_float_right_anim = 0x7f010020;

    public static final int mk_progress_move = 0x7f010021;

    public static final int mk_slide_left_in = 0x7f010022;

    public static final int mk_slide_left_out = 0x7f010023;

    public static final int mk_slide_right_in = 0x7f010024;

    public static final int mk_slide_right_out = 0x7f010025;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int colorAccent = 0x7f050032;

    public static final int colorPrimary = 0x7f050033;

    public static final int colorPrimaryDark = 0x7f050034;

    public static final int mk_bg = 0x7f050063;

    public static final int mk_blackColor = 0x7f050064;

    public static final int mk_btn_green_disabled = 0x7f050065;

    public static final int mk_btn_green_highlighted = 0x7f050066;

    public static final int mk_btn_green_normal = 0x7f050067;

    public static final int mk_colorAccent = 0x7f050068;

    public static final int mk_colorPrimary = 0x7f050069;

    public static final int mk_colorPrimaryDark = 0x7f05006a;

    public static final int mk_ed_foreground = 0x7f05006b;

    public static final int mk_light_black = 0x7f05006c;

    public static final int mk_line = 0x7f05006d;

    public static final int mk_listview_bg_color = 0x7f05006e;

    public static final int mk_mainColor = 0x7f05006f;

    public static final int mk_section = 0x7f050070;

    public static final int mk_whiteColor = 0x7f050071;

    public static final int sdkWindowBackground = 0x7f050098;

    public static final int text_accent = 0x7f0500a3;

    public static final int text_common = 0x7f0500a4;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f060051;

    public static final int activity_vertical_margin = 0x7f060052;
  }

  public static final class drawable {
    private drawable() {}

    public static final int anniu = 0x7f070056;

    public static final int anniu2 = 0x7f070057;

    public static final int anniu3 = 0x7f070058;

    public static final int app_icon = 0x7f07005a;

    public static final int dialog_full_holo_light = 0x7f07007e;

    public static final int gridview_layoutborder = 0x7f070081;

    public static final int guanbi3 = 0x7f070082;

    public static final int ic_launcher = 0x7f070083;

    public static final int ic_launcher_background = 0x7f070084;

    public static final int ic_launcher_foreground = 0x7f070085;

    public static final int icon = 0x7f07008a;

    public static final int mk_back_btn = 0x7f07008b;

    public static final int mk_background_stroke = 0x7f07008c;

    public static final int mk_blackbackground_stroke = 0x7f07008d;

    public static final int mk_btn_board = 0x7f07008e;

    public static final int mk_btn_board_disabled = 0x7f07008f;

    public static final int mk_btn_board_highlighted = 0x7f070090;

    public static final int mk_btn_board_normal = 0x7f070091;

    public static final int mk_btn_green = 0x7f070092;

    public static final int mk_btn_green_disabled = 0x7f070093;

    public static final int mk_btn_green_highlighted = 0x7f070094;

    public static final int mk_btn_green_normal = 0x7f070095;

    public static final int mk_close_btn = 0x7f070096;

    public static final int mk_dr_cannel_dialog_btn_bg = 0x7f070097;

    public static final int mk_dr_common_button_border = 0x7f070098;

    public static final int mk_dr_common_button_drak_gray_bg = 0x7f070099;

    public static final int mk_dr_common_button_gray_bg = 0x7f07009a;

    public static final int mk_dr_common_button_lack_orange_bg = 0x7f07009b;

    public static final int mk_dr_common_button_light_gray_bg = 0x7f07009c;

    public static final int mk_dr_common_button_orange_bg = 0x7f07009d;

    public static final int mk_dr_common_dialog_white_bg = 0x7f07009e;

    public static final int mk_dr_common_edittext_gray_bg = 0x7f07009f;

    public static final int mk_dr_common_edittext_gray_bg2 = 0x7f0700a0;

    public static final int mk_dr_common_lack_bottom_white_bg = 0x7f0700a1;

    public static final int mk_dr_common_white_bg = 0x7f0700a2;

    public static final int mk_dr_upadte_dialog_ly_bg = 0x7f0700a3;

    public static final int mk_dr_update_dialog_btn_bg = 0x7f0700a4;

    public static final int mk_edittext_background_radius = 0x7f0700a5;

    public static final int mk_exitdialog_btn_exit_text = 0x7f0700a6;

    public static final int mk_floatlogo_icon = 0x7f0700a7;

    public static final int mk_loading_bg = 0x7f0700a8;

    public static final int mk_loading_bg2 = 0x7f0700a9;

    public static final int mk_p_account_popwin_arrow = 0x7f0700aa;

    public static final int mk_p_dr_account_popwin_bg = 0x7f0700ab;

    public static final int mk_p_dr_common_dialog_white_bg = 0x7f0700ac;

    public static final int mk_p_list_item_bg = 0x7f0700ad;

    public static final int mk_p_list_item_bg_pressed = 0x7f0700ae;

    public static final int mk_p_list_pressed_holo_light = 0x7f0700af;

    public static final int mk_paytype_cell_check = 0x7f0700b0;

    public static final int mk_progress_bar_states = 0x7f0700b1;

    public static final int mk_recharge_uppay = 0x7f0700b2;

    public static final int mk_recharge_wechatpay = 0x7f0700b3;

    public static final int mk_recharge_zhifubao = 0x7f0700b4;

    public static final int mk_sdk_baritem_back_highlighted = 0x7f0700b5;

    public static final int mk_sdk_baritem_back_normal = 0x7f0700b6;

    public static final int mk_sdk_baritem_close_highlighted = 0x7f0700b7;

    public static final int mk_sdk_baritem_close_normal = 0x7f0700b8;

    public static final int mk_sdk_bindbutton = 0x7f0700b9;

    public static final int mk_sdk_logoutbutton = 0x7f0700ba;

    public static final int mk_sdk_mainlogo = 0x7f0700bb;

    public static final int mk_sdk_onekeybutton = 0x7f0700bc;

    public static final int mk_sdk_password = 0x7f0700bd;

    public static final int mk_sdk_phoneregisterbutton = 0x7f0700be;

    public static final int mk_sdk_servicebutton = 0x7f0700bf;

    public static final int mk_sdk_sms = 0x7f0700c0;

    public static final int mk_sdk_updatebutton = 0x7f0700c1;

    public static final int mk_sdk_userloginbutton = 0x7f0700c2;

    public static final int mk_sdk_username = 0x7f0700c3;

    public static final int mk_strip_bg_with_title = 0x7f0700c4;

    public static final int mk_title_back_ic = 0x7f0700c5;

    public static final int mk_title_back_ic2 = 0x7f0700c6;

    public static final int mk_title_close_im = 0x7f0700c7;

    public static final int mk_title_delete = 0x7f0700c8;

    public static final int mk_tv_highlighted = 0x7f0700c9;

    public static final int progressbar_middle = 0x7f0700d9;

    public static final int sample_mofaquan = 0x7f0700da;

    public static final int sdk_back_im = 0x7f0700db;

    public static final int sdk_bg = 0x7f0700dc;

    public static final int sdk_bg2 = 0x7f0700dd;

    public static final int sdk_btn = 0x7f0700de;

    public static final int sdk_btn2 = 0x7f0700df;

    public static final int sdk_delete_im = 0x7f0700e0;

    public static final int sdk_guest_account = 0x7f0700e1;

    public static final int sdk_guest_lock = 0x7f0700e2;

    public static final int sdk_guest_login_bg = 0x7f0700e3;

    public static final int sdk_guest_login_button_bg1 = 0x7f0700e4;

    public static final int sdk_guest_login_button_bg2 = 0x7f0700e5;

    public static final int sdk_guest_login_button_bg3 = 0x7f0700e6;

    public static final int sdk_guest_login_edittext_bg = 0x7f0700e7;

    public static final int sdk_login_facebook = 0x7f0700e8;

    public static final int sdk_login_google = 0x7f0700e9;

    public static final int sdk_login_guest = 0x7f0700ea;

    public static final int sdk_radio_sdk1 = 0x7f0700eb;

    public static final int sdk_radio_sdk2 = 0x7f0700ec;

    public static final int tanchuangdiban02 = 0x7f0700ed;

    public static final int tanchuangdiban03 = 0x7f0700ee;

    public static final int tw_widget_progressbar_effect_holo_light = 0x7f0700f1;

    public static final int tw_widget_progressbar_holo_light = 0x7f0700f2;
  }

  public static final class id {
    private id() {}

    public static final int CropDiscard = 0x7f080002;

    public static final int CropImageView = 0x7f080003;

    public static final int CropSave = 0x7f080004;

    public static final int announcement_dialog_back_im = 0x7f080043;

    public static final int announcement_dialog_delete_im = 0x7f080044;

    public static final int announcement_dialog_head_rl = 0x7f080045;

    public static final int announcement_dialog_msg_tv = 0x7f080046;

    public static final int announcement_dialog_name_sl = 0x7f080047;

    public static final int announcement_dialog_title_tv = 0x7f080048;

    public static final int announcement_dialog_web_ly = 0x7f080049;

    public static final int announcement_dialog_web_progress_bar = 0x7f08004a;

    public static final int announcement_dialog_wv = 0x7f08004b;

    public static final int base_dialog_custom_message = 0x7f08004f;

    public static final int base_dialog_custom_view = 0x7f080050;

    public static final int bind_phone_fragment_content_ly = 0x7f080052;

    public static final int body = 0x7f080054;

    public static final int cancel = 0x7f08005c;

    public static final int click = 0x7f080064;

    public static final int exit_btn = 0x7f08007f;

    public static final int ext_coinnum_et = 0x7f080082;

    public static final int ext_datatype_spr = 0x7f080083;

    public static final int ext_extname_et = 0x7f080084;

    public static final int ext_familyname_et = 0x7f080085;

    public static final int ext_name_et = 0x7f080086;

    public static final int ext_rolecategory_et = 0x7f080087;

    public static final int ext_roleid_et = 0x7f080088;

    public static final int ext_rolelevel_et = 0x7f080089;

    public static final int ext_rolename_et = 0x7f08008a;

    public static final int ext_serverid_et = 0x7f08008b;

    public static final int ext_servername_et = 0x7f08008c;

    public static final int ext_viplevel_et = 0x7f08008d;

    public static final int float_ib = 0x7f080093;

    public static final int getchannel_btn = 0x7f080096;

    public static final int goods_count = 0x7f080099;

    public static final int goods_desc = 0x7f08009a;

    public static final int goods_id = 0x7f08009b;

    public static final int goods_name = 0x7f08009c;

    public static final int guest_act_account_et = 0x7f08009f;

    public static final int guest_act_account_im = 0x7f0800a0;

    public static final int guest_act_account_ly = 0x7f0800a1;

    public static final int guest_act_back_im = 0x7f0800a2;

    public static final int guest_act_content_ly = 0x7f0800a3;

    public static final int guest_act_lock_im = 0x7f0800a4;

    public static final int guest_act_login_btn = 0x7f0800a5;

    public static final int guest_act_login_ly = 0x7f0800a6;

    public static final int guest_act_password_et = 0x7f0800a7;

    public static final int guest_act_password_ly = 0x7f0800a8;

    public static final int guest_act_register_act_btn = 0x7f0800a9;

    public static final int guest_act_register_act_ly = 0x7f0800aa;

    public static final int guest_act_register_btn = 0x7f0800ab;

    public static final int image_view_loading = 0x7f0800b3;

    public static final int image_view_splash = 0x7f0800b4;

    public static final int init_btn = 0x7f0800b6;

    public static final int lin1 = 0x7f0800be;

    public static final int login_act_content_ly = 0x7f0800c3;

    public static final int login_act_google_btn = 0x7f0800c4;

    public static final int login_act_guest_btn = 0x7f0800c5;

    public static final int login_btn = 0x7f0800c6;

    public static final int logout_btn = 0x7f0800c7;

    public static final int message = 0x7f0800c9;

    public static final int mk_back_btn = 0x7f0800cc;

    public static final int mk_base_content = 0x7f0800cd;

    public static final int mk_bindphonebutton_rl = 0x7f0800ce;

    public static final int mk_bottom_line_view = 0x7f0800cf;

    public static final int mk_button_ll = 0x7f0800d0;

    public static final int mk_changereg_tv = 0x7f0800d1;

    public static final int mk_code_et = 0x7f0800d2;

    public static final int mk_code_ll = 0x7f0800d3;

    public static final int mk_copypassword_et = 0x7f0800d4;

    public static final int mk_copypassword_ll = 0x7f0800d5;

    public static final int mk_exit_btn = 0x7f0800d6;

    public static final int mk_exit_cancel_btn = 0x7f0800d7;

    public static final int mk_exit_cancel_img = 0x7f0800d8;

    public static final int mk_forgetpassword_tv = 0x7f0800d9;

    public static final int mk_getcode_tv = 0x7f0800da;

    public static final int mk_green_btn = 0x7f0800db;

    public static final int mk_guest_register_account_tv = 0x7f0800dc;

    public static final int mk_guest_register_password_tv = 0x7f0800dd;

    public static final int mk_guest_register_saveinfo_tv = 0x7f0800de;

    public static final int mk_guest_register_saveinfo_tv2 = 0x7f0800df;

    public static final int mk_guest_register_start_btn = 0x7f0800e0;

    public static final int mk_guest_register_tip_title_tv = 0x7f0800e1;

    public static final int mk_head_top_layout = 0x7f0800e2;

    public static final int mk_head_top_line = 0x7f0800e3;

    public static final int mk_line1_rl = 0x7f0800e4;

    public static final int mk_lineView = 0x7f0800e5;

    public static final int mk_listview = 0x7f0800e6;

    public static final int mk_loading_pregressbar = 0x7f0800e7;

    public static final int mk_loading_progress_ll = 0x7f0800e8;

    public static final int mk_loading_textview = 0x7f0800e9;

    public static final int mk_logincancel_btn = 0x7f0800ea;

    public static final int mk_logininfo_progress = 0x7f0800eb;

    public static final int mk_logoutbutton_rl = 0x7f0800ec;

    public static final int mk_mainlogo_iv = 0x7f0800ed;

    public static final int mk_navigationbar_layout = 0x7f0800ee;

    public static final int mk_newpassword_et = 0x7f0800ef;

    public static final int mk_newpassword_ll = 0x7f0800f0;

    public static final int mk_oldpassword_et = 0x7f0800f1;

    public static final int mk_oldpassword_ll = 0x7f0800f2;

    public static final int mk_onekeyregister_button = 0x7f0800f3;

    public static final int mk_order_layout = 0x7f0800f4;

    public static final int mk_order_price_line_layout = 0x7f0800f5;

    public static final int mk_order_textview = 0x7f0800f6;

    public static final int mk_order_title_line_layout = 0x7f0800f7;

    public static final int mk_p_user_screen_name_btn = 0x7f0800f8;

    public static final int mk_p_user_screen_password_btn = 0x7f0800f9;

    public static final int mk_p_wea_contentview = 0x7f0800fa;

    public static final int mk_password_et = 0x7f0800fb;

    public static final int mk_password_ll = 0x7f0800fc;

    public static final int mk_pay_btn = 0x7f0800fd;

    public static final int mk_pay_type_layout = 0x7f0800fe;

    public static final int mk_pay_type_line_layout = 0x7f0800ff;

    public static final int mk_paytype_list_item_imageview = 0x7f080100;

    public static final int mk_paytype_list_item_text = 0x7f080101;

    public static final int mk_phoneDesc_tv = 0x7f080102;

    public static final int mk_phone_et = 0x7f080103;

    public static final int mk_phone_ll = 0x7f080104;

    public static final int mk_phone_tv = 0x7f080105;

    public static final int mk_phonedesc_tv = 0x7f080106;

    public static final int mk_phoneregister_button = 0x7f080107;

    public static final int mk_popwin_account_tv = 0x7f080108;

    public static final int mk_popwin_list_item_content_layout = 0x7f080109;

    public static final int mk_popwin_list_layout = 0x7f08010a;

    public static final int mk_price_layout = 0x7f08010b;

    public static final int mk_price_textview = 0x7f08010c;

    public static final int mk_product_name_textview = 0x7f08010d;

    public static final int mk_product_title_layout = 0x7f08010e;

    public static final int mk_register_tv = 0x7f08010f;

    public static final int mk_role_layout = 0x7f080110;

    public static final int mk_role_line_layout = 0x7f080111;

    public static final int mk_role_name_textview = 0x7f080112;

    public static final int mk_sdk_bindphone_iv = 0x7f080113;

    public static final int mk_sdk_logout_iv = 0x7f080114;

    public static final int mk_sdk_palyergroupqq_tv = 0x7f080115;

    public static final int mk_sdk_playerqroup_rl = 0x7f080116;

    public static final int mk_sdk_service_iv = 0x7f080117;

    public static final int mk_sdk_servicephone_rl = 0x7f080118;

    public static final int mk_sdk_servicephone_tv = 0x7f080119;

    public static final int mk_sdk_serviceqq_rl = 0x7f08011a;

    public static final int mk_sdk_serviceqq_tv = 0x7f08011b;

    public static final int mk_sdk_sms_iv = 0x7f08011c;

    public static final int mk_sdk_updatepassword_iv = 0x7f08011d;

    public static final int mk_selected_chb = 0x7f08011e;

    public static final int mk_servicebutton_rl = 0x7f08011f;

    public static final int mk_title_back_ly = 0x7f080120;

    public static final int mk_title_ly = 0x7f080121;

    public static final int mk_titlebar_back_btn = 0x7f080122;

    public static final int mk_titlebar_close_btn = 0x7f080123;

    public static final int mk_titlebar_layout = 0x7f080124;

    public static final int mk_titlebar_title = 0x7f080125;

    public static final int mk_updatepasswordbutton_rl = 0x7f080126;

    public static final int mk_userlogin_button = 0x7f080127;

    public static final int mk_username_et = 0x7f080128;

    public static final int mk_username_ll = 0x7f080129;

    public static final int mk_username_tv = 0x7f08012a;

    public static final int mk_wea_progress = 0x7f08012b;

    public static final int mk_web_progress = 0x7f08012c;

    public static final int mk_webview_contentview = 0x7f08012d;

    public static final int ordeid_et = 0x7f08013b;

    public static final int pay_sdk_btn = 0x7f080142;

    public static final int paygoldrate_et = 0x7f080143;

    public static final int paymoney_et = 0x7f080144;

    public static final int paytest_btn = 0x7f080145;

    public static final int paytype_et = 0x7f080146;

    public static final int permission_dialog_agree_btn = 0x7f080148;

    public static final int permission_dialog_bottom_ly = 0x7f080149;

    public static final int permission_dialog_content_ck1 = 0x7f08014a;

    public static final int permission_dialog_content_ck2 = 0x7f08014b;

    public static final int permission_dialog_content_ck3 = 0x7f08014c;

    public static final int permission_dialog_content_ck4 = 0x7f08014d;

    public static final int permission_dialog_content_link1 = 0x7f08014e;

    public static final int permission_dialog_content_link2 = 0x7f08014f;

    public static final int permission_dialog_content_ly1 = 0x7f080150;

    public static final int permission_dialog_content_ly2 = 0x7f080151;

    public static final int permission_dialog_content_ly3 = 0x7f080152;

    public static final int permission_dialog_content_ly4 = 0x7f080153;

    public static final int permission_dialog_title_ck = 0x7f080154;

    public static final int permission_dialog_title_ly = 0x7f080155;

    public static final int permission_info_dialog_content_ly = 0x7f080156;

    public static final int permission_info_dialog_content_tv = 0x7f080157;

    public static final int permission_info_dialog_delete_im = 0x7f080158;

    public static final int pop_list = 0x7f08015a;

    public static final int questlogin_tip_dialog_agree = 0x7f08015d;

    public static final int questlogin_tip_dialog_cancel = 0x7f08015e;

    public static final int questlogin_tip_dialog_content_ly = 0x7f08015f;

    public static final int questlogin_tip_dialog_date_ck = 0x7f080160;

    public static final int real_name_dialog_cancel_btn = 0x7f080162;

    public static final int real_name_dialog_card_et = 0x7f080163;

    public static final int real_name_dialog_certified_btn = 0x7f080164;

    public static final int real_name_dialog_head_rl = 0x7f080165;

    public static final int real_name_dialog_msg_tv = 0x7f080166;

    public static final int real_name_dialog_name_et = 0x7f080167;

    public static final int real_name_dialog_name_ly = 0x7f080168;

    public static final int real_name_dialog_name_sl = 0x7f080169;

    public static final int real_name_dialog_num_et = 0x7f08016a;

    public static final int real_name_dialog_num_ly = 0x7f08016b;

    public static final int real_name_dialog_rule2_tv = 0x7f08016c;

    public static final int real_name_dialog_rule_tv = 0x7f08016d;

    public static final int real_name_dialog_title_tv = 0x7f08016e;

    public static final int rela1 = 0x7f08016f;

    public static final int show_floatview_btn = 0x7f08018c;

    public static final int submit_game_info_btn = 0x7f08019f;

    public static final int sumbit_gameinfo_btn = 0x7f0801a0;

    public static final int tvSdkName = 0x7f0801c4;

    public static final int uni_splash_layout = 0x7f0801c6;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 0x7f090008;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int activity_sdkdemo_layout = 0x7f0b001d;

    public static final int activity_submitgameinfo_layout = 0x7f0b001e;

    public static final int activity_testpay_layout = 0x7f0b001f;

    public static final int base_dialog = 0x7f0b0020;

    public static final int cropimage = 0x7f0b0023;

    public static final int mk_autologin_layout = 0x7f0b0033;

    public static final int mk_codelogin_layout = 0x7f0b0034;

    public static final int mk_exitdialog_layout = 0x7f0b0035;

    public static final int mk_float_view = 0x7f0b0036;

    public static final int mk_game_sdk_announcement_dialog_layout = 0x7f0b0037;

    public static final int mk_game_sdk_bindres_dialog_layout = 0x7f0b0038;

    public static final int mk_game_sdk_real_name_dialog_layout = 0x7f0b0039;

    public static final int mk_game_sdk_tip_dialog_layout = 0x7f0b003a;

    public static final int mk_game_sdk_update_dialog1_layout = 0x7f0b003b;

    public static final int mk_game_sdk_update_dialog_layout = 0x7f0b003c;

    public static final int mk_game_splash_layout = 0x7f0b003d;

    public static final int mk_guest_register_tip_layout = 0x7f0b003e;

    public static final int mk_list_layout = 0x7f0b003f;

    public static final int mk_loading_layout = 0x7f0b0040;

    public static final int mk_login_layout = 0x7f0b0041;

    public static final int mk_main_layout = 0x7f0b0042;

    public static final int mk_navigationbar_layout = 0x7f0b0043;

    public static final int mk_p_account_popwin_list_item_layout = 0x7f0b0044;

    public static final int mk_p_account_popwin_list_layout = 0x7f0b0045;

    public static final int mk_p_game_sdk_tip_dialog_layout = 0x7f0b0046;

    public static final int mk_p_user_screen_hot_view_layout = 0x7f0b0047;

    public static final int mk_p_wea_view_layout = 0x7f0b0048;

    public static final int mk_payfootview_layout = 0x7f0b0049;

    public static final int mk_payheadview_layout = 0x7f0b004a;

    public static final int mk_paytype_list_item = 0x7f0b004b;

    public static final int mk_phonelogin_layout = 0x7f0b004c;

    public static final int mk_realname_dialog_layout = 0x7f0b004d;

    public static final int mk_resetpassword_layout = 0x7f0b004e;

    public static final int mk_service_layout = 0x7f0b004f;

    public static final int mk_title_back_layout = 0x7f0b0050;

    public static final int mk_user_register_layout = 0x7f0b0051;

    public static final int mk_usercenter_layout = 0x7f0b0052;

    public static final int mk_userregister_layout = 0x7f0b0053;

    public static final int mk_userupdate_layout = 0x7f0b0054;

    public static final int mk_webview_layout = 0x7f0b0055;

    public static final int progress_dialog = 0x7f0b005e;

    public static final int sdk_act_guest_layout = 0x7f0b005f;

    public static final int sdk_act_login_layout = 0x7f0b0060;

    public static final int sdk_dialog_guestlogin_tip_layout = 0x7f0b0061;

    public static final int sdk_dialog_permission_info_layout = 0x7f0b0062;

    public static final int sdk_dialog_permission_layout = 0x7f0b0063;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0c0002;

    public static final int ic_launcher_background = 0x7f0c0003;

    public static final int ic_launcher_foreground = 0x7f0c0004;

    public static final int ic_launcher_round = 0x7f0c0005;

    public static final int mk_title_back_ic = 0x7f0c0006;

    public static final int mk_title_delete = 0x7f0c0007;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 0x7f0e001b;

    public static final int app_name = 0x7f0e001c;

    public static final int cancel = 0x7f0e001f;

    public static final int dlg_msg_payment_success = 0x7f0e0035;

    public static final int dream_sapps_body_authenticating_ing = 0x7f0e0036;

    public static final int mids_sapps_body_waiting_ing = 0x7f0e0041;

    public static final int mids_sapps_header_samsung_in_app_purchase_abb = 0x7f0e0042;

    public static final int mids_sapps_header_update_galaxy_apps = 0x7f0e0043;

    public static final int mids_sapps_pop_a_new_version_is_available_galaxy_apps_will_be_updated_to_the_latest_version_to_complete_this_purchase = 0x7f0e0044;

    public static final int mids_sapps_pop_an_invalid_installation_of_in_app_purchase_has_been_detected_check_and_try_again = 0x7f0e0045;

    public static final int mids_sapps_pop_an_invalid_value_has_been_provided_for_samsung_in_app_purchase = 0x7f0e0046;

    public static final int mids_sapps_pop_payment_canceled = 0x7f0e0047;

    public static final int mids_sapps_pop_to_purchase_items_you_need_to_install_samsung_in_app_purchase_install_q = 0x7f0e0048;

    public static final int mids_sapps_pop_unable_to_open_samsung_in_app_purchase_msg = 0x7f0e0049;

    public static final int mids_sapps_pop_unknown_error_occurred = 0x7f0e004a;

    public static final int no_storage_card = 0x7f0e004e;

    public static final int not_enough_space = 0x7f0e004f;

    public static final int please_wait = 0x7f0e0055;

    public static final int preparing_card = 0x7f0e0056;

    public static final int save = 0x7f0e005f;

    public static final int saving_image = 0x7f0e0060;

    public static final int server_client_id = 0x7f0e0062;
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme = 0x7f0f0006;

    public static final int AppTheme = 0x7f0f0007;

    public static final int CropButton = 0x7f0f00c9;

    public static final int FTTheme = 0x7f0f00ca;

    public static final int IapProgressBar = 0x7f0f00cb;

    public static final int LaunchTheme = 0x7f0f00cc;

    public static final int SdkTheme = 0x7f0f00ec;

    public static final int Theme_Empty = 0x7f0f0158;

    public static final int Theme_Transparent = 0x7f0f016f;

    public static final int mk_main_dialog_theme = 0x7f0f0201;
  }
}
