/*
 * Holds named integer identifiers for images, shapes, selectors and icons as static fields with no
 * methods, so callers read a field such as DrawableResources.ic_back wherever an image identifier
 * is wanted. Some values are written in hex and others in decimal, but both are one number space:
 * 0x7f0700aa and 2131165354 are the same int. Across both notations, every field listed here has a
 * distinct value. The fields are not final, so each read happens at run time and sees whatever
 * value was last assigned.
 */
package app.res;

/**
 * The class is abstract and declares no constructor or methods, so it is never instantiated and
 * only its static fields are used. Because the fields are not final, they are not compile-time
 * constants and cannot appear as switch case labels; compare them with if/else instead.
 */
public abstract class DrawableResources {
    /**
     * This hex run climbs by one per line, from 0x7f070086 to 0x7f070099. In decimal that is
     * 2131165318 through 2131165337, which sits below every decimal value in this class, so none
     * of them repeats here.
     */
    public static int bg_gradient_drama_hot = 0x7f070086;
    public static int bg_gradient_drama_record = 0x7f070087;
    public static int bg_mine_head = 0x7f070088;
    public static int bg_one_tap_auth_gradient = 0x7f070089;
    public static int bg_one_tap_log_btn = 0x7f07008a;
    /**
     * Names such as bg_r_10_ffffff and bg_r_10_top_ffffff differ only in a middle token. Each
     * still has its own value (0x7f07008b and 0x7f07008c), so a lookup by name must match the
     * exact spelling.
     */
    public static int bg_r_10_ffffff = 0x7f07008b;
    public static int bg_r_10_top_ffffff = 0x7f07008c;
    public static int bg_r_15_fcfcfc = 0x7f07008d;
    public static int bg_r_15_ffffff = 0x7f07008e;
    public static int bg_r_24_edeef0 = 0x7f07008f;
    public static int bg_r_50_ffffff = 0x7f070090;
    public static int bg_r_8_ffffff = 0x7f070091;
    public static int bg_splash = 0x7f070092;
    public static int bg_tag_hot = 0x7f070093;
    public static int bg_teen_exist = 0x7f070094;
    public static int bg_teen_password_box = 0x7f070095;
    public static int bg_theater_banner_card = 0x7f070096;
    public static int bg_theater_banner_hot_pill = 0x7f070097;
    public static int bg_tier_desc_selected = 0x7f070098;
    public static int bg_tier_desc_unselected = 0x7f070099;

    /**
     * This hex group is not sorted by value. ic_back is 0x7f0700ad, and icon_layer_book is
     * 0x7f0700f4, yet icon_default_img, listed after it, is the smaller 0x7f0700d6. Do not assume
     * that list order follows numeric order.
     */
    public static int ic_back = 0x7f0700ad;
    public static int icon_layer_book = 0x7f0700f4;
    /**
     * For example, 0x7f0700d6 is 2131165398 in decimal. It falls between icon_checked (2131165397)
     * and icon_dialog_recharge_1 (2131165399) further down, which is why no decimal field uses
     * 2131165398.
     */
    public static int icon_default_img = 0x7f0700d6;
    public static int icon_drama_record_play = 0x7f0700e2;
    /**
     * img_1 is 0x7f070144, which is 2131165508 in decimal. That is one above img (2131165507) and
     * below layer_switch_thumb (2131165518), so the two similarly named fields hold different,
     * adjacent values.
     */
    public static int img_1 = 0x7f070144;
    public static int ic_full_player_pause = 0x7f0700bc;
    public static int ic_full_player_play = 0x7f0700bd;
    public static int ic_full_player_episode_menu = 0x7f0700bb;
    public static int ic_full_player_speed = 0x7f0700be;
    public static int icon_dialog_recharge_dialog = 0x7f0700dc;
    public static int icon_alipay_dialog = 0x7f0700d3;
    /**
     * ic_no_network, 0x7f0700cb, equals 2131165387. That is one below ic_sda_drama_serise_playing
     * (2131165388) near the end of the class.
     */
    public static int ic_no_network = 0x7f0700cb;
    public static int icon_vip_center_bg = 0x7f070134;
    public static int pic_bg_error = 0x7f07019b;

    /**
     * From here, values are written in decimal. To compare one with a hex field, subtract
     * 2131165184 (0x7f070000) and read the remainder in hex. For example, 2131165354 − 2131165184
     * = 170 = 0xaa, so fan_popup_claim_btn equals 0x7f0700aa.
     */
    public static int fan_popup_claim_btn = 2131165354;
    public static int fan_popup_close = 2131165355;
    public static int ic_launcher_background = 2131165377;
    public static int ic_launcher_foreground = 2131165378;
    public static int icon_banner_rec_hot = 2131165396;
    public static int img = 2131165507;
    public static int layer_switch_thumb = 2131165518;
    /**
     * The field name layer_swith_track is spelled as shown, while its neighbour is
     * layer_switch_thumb. Code that refers to the track must use this exact identifier.
     */
    public static int layer_swith_track = 2131165519;
    public static int pb_web_loading = 2131165593;
    /**
     * pi_bg_login (2131165594) and pic_bg_login (2131165596) differ by one letter and hold
     * different values. Choosing the wrong one compiles without error but selects a different
     * image.
     */
    public static int pi_bg_login = 2131165594;
    public static int pic_bg_login = 2131165596;
    public static int pic_bg_setting = 2131165597;
    public static int pic_splash = 2131165599;
    public static int pic_theater_tab_selected = 2131165600;
    public static int seekbar_progress = 2131165603;
    public static int seekbar_progress_drag = 2131165604;
    public static int seekbar_thumb = 2131165605;
    public static int seekbar_thumb_drag = 2131165606;
    /**
     * The selector_ fields run without gaps from 2131165607 to 2131165617. The shape_ fields that
     * follow continue at 2131165618.
     */
    public static int selector_addiction = 2131165607;
    public static int selector_edit_selected = 2131165608;
    public static int selector_episode_board = 2131165609;
    public static int selector_episode_board_fullscreen = 2131165610;
    public static int selector_episode_collect = 2131165611;
    public static int selector_icon_drama = 2131165612;
    public static int selector_icon_home = 2131165613;
    public static int selector_icon_mine = 2131165614;
    public static int selector_icon_rewards = 2131165615;
    public static int selector_like = 2131165616;
    public static int selector_login_btn = 2131165617;
    /**
     * The shape_ block is contiguous, from 2131165618 to 2131165683: 66 fields, one value each,
     * with no gaps. Only inside a gap-free run like this does base plus offset arithmetic land on
     * a field listed here.
     */
    public static int shape_bg_454140_4 = 2131165618;
    public static int shape_bg_board = 2131165619;
    public static int shape_bg_dialog_10 = 2131165620;
    public static int shape_bg_red_r24 = 2131165621;
    public static int shape_bg_white_10_half = 2131165622;
    public static int shape_bg_white_29 = 2131165623;
    public static int shape_bg_white_r8 = 2131165624;
    public static int shape_bottom_sheet_indicator = 2131165625;
    public static int shape_btn_cancel = 2131165626;
    public static int shape_btn_confirm = 2131165627;
    public static int shape_btn_gradient_teen_mode = 2131165628;
    public static int shape_btn_gradient_teen_mode_gray = 2131165629;
    public static int shape_btn_orange_21 = 2131165630;
    public static int shape_btn_red_25 = 2131165631;
    public static int shape_btn_white_14 = 2131165632;
    public static int shape_capsule_pink = 2131165633;
    public static int shape_dot_circle = 2131165634;
    public static int shape_flag_end_vip = 2131165635;
    public static int shape_full_screen_end_dialog = 2131165636;
    public static int shape_gradient_accent = 2131165637;
    public static int shape_gradient_line1 = 2131165638;
    public static int shape_gradient_line2 = 2131165639;
    public static int shape_grey_4 = 2131165640;
    public static int shape_indicator_red = 2131165641;
    public static int shape_message_content_bg = 2131165642;
    public static int shape_message_system_icon_bg = 2131165643;
    public static int shape_message_unread_dot = 2131165644;
    public static int shape_orange_23 = 2131165645;
    public static int shape_push_notify_badge = 2131165646;
    public static int shape_push_notify_benefit_bg = 2131165647;
    public static int shape_push_notify_enable_btn = 2131165648;
    public static int shape_push_notify_icon_circle = 2131165649;
    public static int shape_push_notify_sheet_bg = 2131165650;
    public static int shape_recharge_dialog_pay = 2131165651;
    public static int shape_search_clear_shadow = 2131165652;
    public static int shape_stroke_gray_18 = 2131165653;
    public static int shape_stroke_white_14 = 2131165654;
    public static int shape_text_primary_14 = 2131165655;
    public static int shape_theater_banner_dot = 2131165656;
    public static int shape_theater_banner_dot_active = 2131165657;
    public static int shape_theater_banner_play = 2131165658;
    /**
     * The tier shapes come in plain and _full variants, each with its own value. For example,
     * shape_tier_center_selected is 2131165659 and shape_tier_center_selected_full is 2131165660.
     */
    public static int shape_tier_center_selected = 2131165659;
    public static int shape_tier_center_selected_full = 2131165660;
    public static int shape_tier_center_unselected_dark = 2131165661;
    public static int shape_tier_center_unselected_dark_full = 2131165662;
    public static int shape_tier_dialog_selected = 2131165663;
    public static int shape_tier_dialog_selected_full = 2131165664;
    public static int shape_tier_dialog_unselected = 2131165665;
    public static int shape_tier_dialog_unselected_full = 2131165666;
    public static int shape_tier_selected = 2131165667;
    public static int shape_tier_selected_full = 2131165668;
    public static int shape_tier_unselected = 2131165669;
    public static int shape_tier_unselected_dark = 2131165670;
    public static int shape_tier_unselected_dark_full = 2131165671;
    public static int shape_tier_unselected_full = 2131165672;
    public static int shape_trans10_white_6 = 2131165673;
    public static int shape_trans20_black_20 = 2131165674;
    public static int shape_trans20_white_20 = 2131165675;
    public static int shape_trans_black_3 = 2131165676;
    public static int shape_trans_grey_2 = 2131165677;
    public static int shape_trans_grey_25 = 2131165678;
    public static int shape_trans_white_3 = 2131165679;
    public static int shape_trans_white_6 = 2131165680;
    public static int shape_vip_bg_14 = 2131165681;
    public static int shape_vip_center_pay = 2131165682;
    public static int shape_vip_recharge_bg_14 = 2131165683;
    /**
     * The splash fields resume at 2131165685. The value 2131165684 belongs to no field here, so
     * code should not reach it by counting on from shape_vip_recharge_bg_14 (2131165683).
     */
    public static int splash_brand_icon = 2131165685;
    public static int splash_icon_transparent = 2131165686;
    public static int splash_screen = 2131165687;
    /**
     * The icon_ block starts at 2131165390, which is lower than the fields just above it. Its
     * values interleave with hex fields: icon_alipay_dialog (0x7f0700d3 = 2131165395) sits between
     * icon_alipay (2131165394) and icon_banner_rec_hot (2131165396).
     */
    public static int icon_about_logo = 2131165390;
    public static int icon_activity_bg = 2131165391;
    public static int icon_addiction_select = 2131165392;
    public static int icon_addiction_un_select = 2131165393;
    public static int icon_alipay = 2131165394;
    public static int icon_checked = 2131165397;
    /**
     * icon_dialog_recharge_1 through _4 are consecutive (2131165399 to 2131165402), so index 1 to
     * 4 maps to base + index − 1. icon_dialog_recharge_dialog (0x7f0700dc = 2131165404) sits right
     * after icon_dialog_recharge_close.
     */
    public static int icon_dialog_recharge_1 = 2131165399;
    public static int icon_dialog_recharge_2 = 2131165400;
    public static int icon_dialog_recharge_3 = 2131165401;
    public static int icon_dialog_recharge_4 = 2131165402;
    public static int icon_dialog_recharge_close = 2131165403;
    public static int icon_dialog_vip_open = 2131165405;
    public static int icon_drama_arrow_down = 2131165406;
    public static int icon_drama_arrow_expand = 2131165407;
    public static int icon_drama_full_screen = 2131165408;
    public static int icon_drama_normal = 2131165409;
    public static int icon_drama_selected = 2131165411;
    public static int icon_edit_back = 2131165412;
    public static int icon_edit_selected = 2131165413;
    public static int icon_edit_unselected = 2131165414;
    public static int icon_empty_default = 2131165415;
    public static int icon_episode_collected = 2131165416;
    public static int icon_episode_lock = 2131165417;
    public static int icon_episode_un_collect = 2131165418;
    public static int icon_episode_unlock = 2131165419;
    public static int icon_error_api = 2131165420;
    public static int icon_error_net = 2131165421;
    public static int icon_home_normal = 2131165422;
    public static int icon_home_selected = 2131165423;
    public static int icon_input_clear = 2131165424;
    public static int icon_input_ok = 2131165425;
    public static int icon_layer2_hide = 2131165426;
    public static int icon_layer_arrow_white = 2131165427;
    public static int icon_like_select = 2131165429;
    public static int icon_like_un_select = 2131165430;
    public static int icon_load_more_error = 2131165431;
    public static int icon_login_logo = 2131165432;
    public static int icon_logo = 2131165433;
    public static int icon_mine_arrow_right = 2131165434;
    public static int icon_mine_creator = 2131165435;
    public static int icon_mine_gift = 2131165436;
    public static int icon_mine_header = 2131165437;
    public static int icon_mine_msg = 2131165438;
    public static int icon_mine_normal = 2131165439;
    public static int icon_mine_selected = 2131165440;
    public static int icon_mine_setting = 2131165441;
    public static int icon_mine_suport = 2131165442;
    public static int icon_mine_system_msg = 2131165443;
    public static int icon_mine_vip_bg = 2131165444;
    public static int icon_msg_deduction_tips = 2131165445;
    public static int icon_msg_vip_tips = 2131165446;
    public static int icon_player_fullscreen = 2131165447;
    public static int icon_push_notify_close = 2131165448;
    public static int icon_push_notify_fire = 2131165449;
    public static int icon_push_notify_gift = 2131165450;
    /**
     * The rank icons 1 to 3 are consecutive, from 2131165451 to 2131165453. For example, rank 2 is
     * 2131165451 + 1.
     */
    public static int icon_rank_1 = 2131165451;
    public static int icon_rank_2 = 2131165452;
    public static int icon_rank_3 = 2131165453;
    public static int icon_rank_follow = 2131165454;
    public static int icon_rank_hot = 2131165455;
    public static int icon_rank_title = 2131165456;
    public static int icon_rec_hot = 2131165457;
    /**
     * icon_recharge_1 through _4 run from 2131165458 to 2131165461. These are separate from the
     * icon_dialog_recharge_ values above, though the names are close.
     */
    public static int icon_recharge_1 = 2131165458;
    public static int icon_recharge_2 = 2131165459;
    public static int icon_recharge_3 = 2131165460;
    public static int icon_recharge_4 = 2131165461;
    public static int icon_recharge_close = 2131165462;
    public static int icon_recharge_icons = 2131165463;
    public static int icon_recommend_refresh = 2131165464;
    public static int icon_rewards_arrow_back = 2131165465;
    public static int icon_rewards_normal = 2131165466;
    public static int icon_rewards_selected = 2131165467;
    public static int icon_search_clear = 2131165468;
    public static int icon_search_empty = 2131165469;
    public static int icon_search_history_delete = 2131165470;
    public static int icon_search_home = 2131165471;
    public static int icon_search_hot = 2131165472;
    public static int icon_search_recommend = 2131165473;
    public static int icon_search_search = 2131165474;
    public static int icon_select = 2131165475;
    public static int icon_setting_arrow_right = 2131165476;
    public static int icon_speed = 2131165477;
    public static int icon_speed_down = 2131165478;
    public static int icon_speed_lock = 2131165479;
    public static int icon_speed_up = 2131165480;
    public static int icon_splash_bottom = 2131165481;
    public static int icon_splash_logo = 2131165482;
    public static int icon_teen_mode_bg = 2131165483;
    public static int icon_teen_mode_profile = 2131165484;
    public static int icon_unselect = 2131165486;
    public static int icon_unselect_dark = 2131165487;
    /**
     * The four benefit icons run from 2131165488 to 2131165491. The next value, 2131165492, is the
     * hex field icon_vip_center_bg (0x7f070134), and icon_vip_center_expired follows at
     * 2131165493.
     */
    public static int icon_vip_center_benefit_1 = 2131165488;
    public static int icon_vip_center_benefit_2 = 2131165489;
    public static int icon_vip_center_benefit_3 = 2131165490;
    public static int icon_vip_center_benefit_4 = 2131165491;
    public static int icon_vip_center_expired = 2131165493;
    public static int icon_vip_center_open = 2131165494;
    public static int icon_vip_center_records = 2131165495;
    public static int icon_vip_center_subing = 2131165496;
    public static int icon_vip_expired = 2131165497;
    public static int icon_vip_open = 2131165498;
    public static int icon_vip_records = 2131165499;
    public static int icon_vip_show = 2131165500;
    public static int icon_vip_subing = 2131165501;
    public static int icon_vip_unregister = 2131165502;
    public static int icon_web_inner_close = 2131165503;
    public static int icon_wx_enable_cb = 2131165504;
    public static int icon_wx_pay = 2131165505;
    public static int icon_wx_vip = 2131165506;
    /**
     * pic_push_notify_hero (2131165598) fills the gap between pic_bg_setting (2131165597) and
     * pic_splash (2131165599) above.
     */
    public static int pic_push_notify_hero = 2131165598;
    /**
     * icon_theater_banner_play (2131165485) lies between icon_teen_mode_profile (2131165484) and
     * icon_unselect (2131165486), although it is listed far from them.
     */
    public static int icon_theater_banner_play = 2131165485;
    public static int ic_sda_drama_serise_playing = 2131165388;
    /**
     * The hex values resume here. 0x7f07020d is 2131165709 and 0x7f07020e is 2131165710, both
     * above the highest decimal value, splash_screen at 2131165687.
     */
    public static int vevod_mini_drama_video_bottom_bar_card_bg = 0x7f07020d;
    public static int vevod_mini_drama_video_episode_select_card_arrow = 0x7f07020e;
}
