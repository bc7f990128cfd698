/*
 * Holds a flat table of named int values, one public static field per name, for other code to read
 * as ViewIds.name. There are no methods and no instance state. Each field gets its value from the
 * class's static initializer the first time the class is used, and that value is shared by every
 * reader in the same class loader. The fields are declared in strictly ascending order of value,
 * and no two share a number, so each name maps to exactly one distinct value.
 */
package app.res;

/**
 * Abstract with no declared constructor, so it cannot be created directly with new and serves only
 * as a namespace for its static fields. The fields are not final, so they are not compile-time
 * constants. They cannot be used as case labels in a Java switch, and the compiler does not inline
 * them into callers, so every read fetches the field at run time. Assigning to any field changes
 * the value that all other code sees from then on.
 */
public abstract class ViewIds {
    /**
     * This is the first field and holds the smallest value in the table. Each later field holds a
     * larger number than the one declared before it, so the table stays sorted by value from here
     * to the end.
     */
    public static int appbar_mine = 2131230825;
    public static int arrow = 2131230831;
    public static int banner_card = 2131230863;
    public static int banner_host = 2131230865;
    public static int banner_pager = 2131230866;
    /**
     * Camel-case names and underscore names sit side by side: bottomBar here is 2131230876 and
     * bottom_sheet below is 2131230879. They are separate fields with separate values, so a
     * reference must match the exact spelling, including case and underscores.
     */
    public static int bottomBar = 2131230876;
    public static int bottomBarCardSelectEpisode = 2131230877;
    public static int bottomBarCardSpeedIndicator = 2131230878;
    public static int bottom_sheet = 2131230879;
    public static int btnEnableTeenMode = 2131230887;
    public static int btn_banner_play = 2131230888;
    public static int btn_custom_service = 2131230890;
    public static int btn_login = 2131230891;
    public static int btn_login_code = 2131230892;
    public static int btn_net_retry = 2131230893;
    public static int btn_open_network_settings = 2131230895;
    public static int btn_retry = 2131230897;
    public static int card_cover = 2131230904;
    public static int cb_agreement = 2131230907;
    public static int cb_alipay = 2131230908;
    public static int cb_enter = 2131230909;
    public static int cb_login_term = 2131230910;
    public static int cb_vip_alipay = 2131230911;
    public static int cb_vip_wx_pay = 2131230912;
    public static int chip_group_history = 2131230923;
    public static int cl_push_notify_benefit_gift = 2131230926;
    public static int cl_push_notify_benefit_gift_content = 2131230927;
    public static int cl_push_notify_benefit_hot = 2131230928;
    public static int cl_push_notify_benefit_hot_content = 2131230929;
    public static int cl_push_notify_sheet = 2131230930;
    public static int cl_teen_mode = 2131230931;
    /**
     * close (2131230936), ivClose (2131231135) and iv_close (2131231143) are three separate fields
     * with three different values. Referring to the wrong one still compiles but yields another
     * number.
     */
    public static int close = 2131230936;
    public static int collectNum = 2131230940;
    public static int collect_IV = 2131230941;
    public static int community_container_tab_container = 2131230945;
    /**
     * container (2131230949), fl_container (2131231047) and fragment_container (2131231070) share
     * a word but not a value. Each must be chosen by its exact name.
     */
    public static int container = 2131230949;
    public static int continue_play = 2131230954;
    public static int cover_IV = 2131230962;
    public static int currentProgress = 2131230965;
    public static int cv_dialog_episode = 2131230970;
    public static int desc_TV = 2131230981;
    public static int dim_bg = 2131230989;
    public static int divider = 2131230999;
    public static int duration = 2131231010;
    /**
     * edt_login_code and edt_login_phone hold adjacent values, 2131231018 and 2131231019. Nothing
     * in this class defines one value in terms of the other; both are literals, so changing one
     * leaves the other as it is.
     */
    public static int edt_login_code = 2131231018;
    public static int edt_login_phone = 2131231019;
    public static int et_query = 2131231031;
    public static int fl_collect = 2131231046;
    public static int fl_container = 2131231047;
    public static int fl_dialog = 2131231048;
    public static int fl_drama_net_error = 2131231049;
    public static int fl_drama_server_error = 2131231050;
    public static int fl_drama_speed = 2131231051;
    public static int fl_footer_anim = 2131231052;
    public static int fl_layer2_bottom_area = 2131231053;
    public static int fl_layer2_clearScreen = 2131231054;
    public static int fl_loading_overlay = 2131231055;
    public static int fl_login = 2131231056;
    public static int fl_mine_board = 2131231057;
    public static int fl_push_notify_root = 2131231058;
    public static int fl_recharge_dialog_bg = 2131231059;
    public static int fl_recharge_vip_bg = 2131231060;
    public static int fl_search_panel = 2131231061;
    public static int fl_top_bar = 2131231062;
    public static int fl_vip = 2131231063;
    public static int fl_vip_alipay = 2131231064;
    public static int fl_vip_un_register = 2131231065;
    public static int fragment_container = 2131231070;
    public static int gl_search_bar_bottom = 2131231078;
    public static int gl_search_bar_top = 2131231079;
    public static int group_hot = 2131231085;
    public static int group_search = 2131231086;
    public static int group_tag = 2131231087;
    public static int guideline_rank = 2131231090;
    /**
     * head (2131231092) and header (2131231093) differ only by a suffix in the name and by one in
     * value. They are still independent fields.
     */
    public static int head = 2131231092;
    public static int header = 2131231093;
    public static int hsv_desc = 2131231104;
    public static int indexView = 2131231124;
    public static int indicator_top = 2131231125;
    /**
     * ivBack (2131231134) and iv_back (2131231138) are different fields with different values.
     * Swapping one for the other compiles cleanly but passes a different number.
     */
    public static int ivBack = 2131231134;
    public static int ivClose = 2131231135;
    public static int ivPlayState = 2131231136;
    public static int ivTeenIcon = 2131231137;
    public static int iv_back = 2131231138;
    public static int iv_banner_cover = 2131231139;
    public static int iv_banner_hot = 2131231140;
    public static int iv_clear_history = 2131231141;
    public static int iv_clear_query = 2131231142;
    public static int iv_close = 2131231143;
    public static int iv_collect = 2131231145;
    public static int iv_cover = 2131231146;
    public static int iv_dialog_episode = 2131231147;
    public static int iv_drama_back = 2131231148;
    public static int iv_drama_channel_dot = 2131231149;
    public static int iv_drama_img = 2131231150;
    public static int iv_drama_record_img = 2131231151;
    public static int iv_drama_record_play = 2131231152;
    public static int iv_drama_record_play_bg = 2131231153;
    public static int iv_drama_tag = 2131231154;
    public static int iv_empty_icon = 2131231155;
    public static int iv_error = 2131231156;
    public static int iv_footer_img = 2131231157;
    public static int iv_full_screen_back = 2131231158;
    public static int iv_full_screen_player_state = 2131231159;
    public static int iv_hot = 2131231160;
    public static int iv_img = 2131231161;
    public static int iv_layer1_img = 2131231162;
    public static int iv_layer2_clearScreen = 2131231163;
    public static int iv_layer2_img = 2131231164;
    public static int iv_login_clear = 2131231165;
    public static int iv_logo = 2131231166;
    public static int iv_mine_avatar = 2131231167;
    public static int iv_mine_avatar_collapsed = 2131231168;
    public static int iv_msg_icon = 2131231169;
    public static int iv_push_notify_close = 2131231171;
    public static int iv_push_notify_gift_icon = 2131231172;
    public static int iv_push_notify_hot_icon = 2131231173;
    public static int iv_rank_cover = 2131231174;
    public static int iv_rank_hot = 2131231175;
    public static int iv_rank_icon = 2131231176;
    public static int iv_rewards_back = 2131231177;
    public static int iv_search = 2131231178;
    public static int iv_search_bg = 2131231179;
    public static int iv_search_icon = 2131231180;
    public static int iv_select = 2131231181;
    public static int iv_shadow = 2131231182;
    public static int iv_system_arrow = 2131231184;
    public static int iv_system_icon = 2131231185;
    public static int iv_tab_drama = 2131231186;
    public static int iv_tab_home = 2131231187;
    public static int iv_tab_mine = 2131231189;
    public static int iv_tab_rewards = 2131231190;
    public static int iv_tab_selected_bg = 2131231191;
    public static int iv_teen_mode = 2131231192;
    public static int iv_vip_back = 2131231193;
    public static int iv_vip_bg = 2131231194;
    public static int layout_empty_data = 2131231199;
    public static int layout_no_network = 2131231200;
    public static int layout_search_history_section = 2131231201;
    public static int layout_system_entry = 2131231202;
    public static int likeNum = 2131231208;
    public static int like_IV = 2131231209;
    public static int ll_about_contact_us = 2131231216;
    public static int ll_about_current_version = 2131231217;
    public static int ll_about_icp = 2131231218;
    public static int ll_about_privacy = 2131231219;
    public static int ll_about_subscribe_term = 2131231220;
    public static int ll_about_user_term = 2131231221;
    public static int ll_about_vip_term = 2131231222;
    public static int ll_banner_indicator = 2131231223;
    public static int ll_banner_meta = 2131231224;
    public static int ll_bottom_bar = 2131231225;
    public static int ll_browser_only = 2131231226;
    public static int ll_dev_h5_debug = 2131231227;
    public static int ll_dev_popup_preview = 2131231228;
    public static int ll_full_screen = 2131231229;
    public static int ll_full_screen_info = 2131231230;
    public static int ll_info = 2131231231;
    public static int ll_info_collapsed = 2131231232;
    public static int ll_info_mine = 2131231233;
    public static int ll_layer2_bottom = 2131231234;
    public static int ll_layer2_lock_frame = 2131231235;
    public static int ll_payment_alipay = 2131231236;
    public static int ll_payment_wx = 2131231237;
    public static int ll_phone = 2131231238;
    public static int ll_privacy = 2131231239;
    public static int ll_rank_hot = 2131231240;
    public static int ll_recharge = 2131231241;
    public static int ll_search_loading = 2131231242;
    /**
     * Values in this run climb by one per field from ll_about_contact_us (2131231216) onward. That
     * step pattern comes only from the literals themselves; inserting or removing a field here
     * does not shift any other value.
     */
    public static int ll_series_info_area = 2131231243;
    public static int ll_setting_about_us = 2131231244;
    public static int ll_setting_account_cancel = 2131231245;
    public static int ll_setting_clear_cache = 2131231246;
    public static int ll_setting_logout = 2131231247;
    public static int ll_setting_privacy = 2131231248;
    public static int ll_setting_share = 2131231249;
    public static int ll_setting_teen_mode = 2131231250;
    public static int ll_sms = 2131231252;
    public static int ll_tags = 2131231253;
    public static int ll_test_id = 2131231255;
    public static int ll_test_pom = 2131231256;
    public static int ll_vip_agreement = 2131231257;
    public static int ll_vip_alipay = 2131231258;
    public static int ll_vip_wx_pay = 2131231259;
    public static int loadingBar = 2131231264;
    public static int lockView = 2131231267;
    public static int lottie_footer_loading = 2131231269;
    public static int lottie_loading = 2131231271;
    public static int main = 2131231273;
    public static int mine_CL = 2131231304;
    public static int passwordInput = 2131231389;
    public static int playingView = 2131231397;
    public static int popupCard = 2131231405;
    public static int popupClaim = 2131231406;
    public static int popupClose = 2131231407;
    public static int popupImage = 2131231408;
    public static int popupLater = 2131231409;
    public static int popupLoading = 2131231410;
    public static int popupMask = 2131231411;
    public static int progressBar = 2131231415;
    public static int progress_fallback = 2131231418;
    /**
     * recyclerView (2131231426), recycler_view (2131231427) and recyclerview (2131231428) differ
     * only in case and underscores. Each is its own field, so a typo between them silently picks a
     * neighbouring value instead of failing.
     */
    public static int recyclerView = 2131231426;
    public static int recycler_view = 2131231427;
    public static int recyclerview = 2131231428;
    public static int refresh_layout = 2131231429;
    public static int rl_drama = 2131231440;
    public static int rl_layer1_playMore = 2131231441;
    public static int rl_layer2_header = 2131231442;
    public static int rl_mine = 2131231443;
    public static int rl_new_rec = 2131231444;
    public static int rl_recommend = 2131231445;
    public static int rl_root = 2131231446;
    public static int root_mode = 2131231447;
    public static int rv_dialog_recharge_option = 2131231451;
    public static int rv_empty_hot = 2131231452;
    public static int rv_episodes_board = 2131231453;
    public static int rv_hot = 2131231454;
    public static int rv_layer1_tags = 2131231456;
    public static int rv_layer2_tags = 2131231457;
    public static int rv_list = 2131231458;
    public static int rv_normal_messages = 2131231459;
    public static int rv_recharge_tiers = 2131231460;
    public static int rv_records = 2131231461;
    public static int rv_search_result = 2131231462;
    public static int rv_suggest = 2131231463;
    public static int sceneView = 2131231468;
    public static int scroll_initial = 2131231474;
    public static int scroll_search_empty = 2131231475;
    public static int seekBar = 2131231488;
    public static int selectEpisodeDesc = 2131231490;
    public static int share_IV = 2131231521;
    public static int space_holder = 2131231538;
    public static int space_left = 2131231539;
    public static int space_pom = 2131231540;
    public static int space_status = 2131231541;
    public static int space_title = 2131231542;
    public static int speedArrow = 2131231546;
    public static int speedDesc = 2131231548;
    public static int status_bar = 2131231572;
    public static int stl_mine_follow = 2131231574;
    public static int sv_scene = 2131231582;
    public static int swipeRefresh = 2131231583;
    public static int switch_dev_h5_debug = 2131231585;
    public static int switch_setting_push = 2131231586;
    public static int switch_setting_recommend = 2131231587;
    public static int tab_layout = 2131231590;
    public static int tags_TV = 2131231605;
    public static int tb_dialog_episode_tab = 2131231606;
    /**
     * text1 and text2 hold 2131231608 and 2131231609. Like every field here, they are plain ints
     * that any code can overwrite.
     */
    public static int text1 = 2131231608;
    public static int text2 = 2131231609;
    public static int title_TV = 2131231632;
    public static int toolbar_area = 2131231639;
    /**
     * tvDesc (2131231655) and tv_desc (2131231683) are distinct. The same split applies to tvTitle
     * (2131231662) and tv_title (2131231813).
     */
    public static int tvDesc = 2131231655;
    public static int tvDesc1 = 2131231656;
    public static int tvDesc2 = 2131231657;
    public static int tvState = 2131231659;
    public static int tvTeenTitle = 2131231660;
    public static int tvTip = 2131231661;
    public static int tvTitle = 2131231662;
    public static int tvUrl = 2131231663;
    public static int tv_about_current_version = 2131231664;
    public static int tv_about_icp = 2131231665;
    public static int tv_agreement = 2131231666;
    public static int tv_amount = 2131231667;
    public static int tv_banner_desc = 2131231668;
    public static int tv_banner_hot = 2131231669;
    public static int tv_banner_tags = 2131231670;
    public static int tv_banner_title = 2131231671;
    public static int tv_cancel = 2131231672;
    public static int tv_collect = 2131231673;
    public static int tv_common_dialog_cancel = 2131231674;
    public static int tv_common_dialog_confirm = 2131231675;
    public static int tv_common_dialog_content = 2131231676;
    public static int tv_common_dialog_title = 2131231677;
    public static int tv_confirm = 2131231678;
    public static int tv_content = 2131231679;
    public static int tv_corner = 2131231680;
    public static int tv_count = 2131231681;
    public static int tv_delete = 2131231682;
    public static int tv_desc = 2131231683;
    public static int tv_desc_holder = 2131231684;
    public static int tv_detail_content = 2131231685;
    public static int tv_detail_footer = 2131231686;
    public static int tv_detail_time = 2131231687;
    public static int tv_detail_title = 2131231688;
    public static int tv_dev_h5_debug = 2131231689;
    public static int tv_dev_popup_preview = 2131231690;
    public static int tv_dialog_episode_des = 2131231691;
    public static int tv_dialog_episode_title = 2131231692;
    public static int tv_dialog_recharge_title = 2131231693;
    public static int tv_do_search = 2131231694;
    public static int tv_drama = 2131231695;
    public static int tv_drama_channel = 2131231696;
    public static int tv_drama_episode = 2131231697;
    public static int tv_drama_error_refresh = 2131231698;
    public static int tv_drama_name = 2131231699;
    public static int tv_drama_play = 2131231700;
    public static int tv_drama_server = 2131231701;
    public static int tv_drama_speed = 2131231702;
    public static int tv_drama_tags = 2131231703;
    public static int tv_drama_title = 2131231704;
    public static int tv_drama_type = 2131231705;
    public static int tv_edit = 2131231706;
    public static int tv_empty_des = 2131231707;
    public static int tv_empty_hint = 2131231708;
    public static int tv_empty_hot_title = 2131231709;
    public static int tv_enter_agree = 2131231710;
    public static int tv_enter_cancel = 2131231711;
    public static int tv_episodes_total = 2131231712;
    public static int tv_error_msg = 2131231713;
    public static int tv_exist_teen_mode = 2131231715;
    public static int tv_footer_status = 2131231716;
    public static int tv_full_screen = 2131231717;
    public static int tv_full_screen_episode = 2131231718;
    public static int tv_full_screen_speed = 2131231719;
    public static int tv_full_screen_title = 2131231720;
    public static int tv_heat = 2131231721;
    public static int tv_history_section_title = 2131231722;
    public static int tv_hot = 2131231723;
    public static int tv_hot_count = 2131231724;
    public static int tv_hot_title = 2131231725;
    public static int tv_id = 2131231726;
    public static int tv_introduce = 2131231727;
    public static int tv_ipom = 2131231728;
    public static int tv_item_layer_tag = 2131231729;
    public static int tv_layer1_all_series = 2131231730;
    public static int tv_layer1_des = 2131231731;
    public static int tv_layer1_expanded = 2131231732;
    public static int tv_layer1_title = 2131231733;
    public static int tv_layer1_title_compliance = 2131231734;
    public static int tv_layer2_all_series = 2131231735;
    public static int tv_layer2_coin_value = 2131231736;
    public static int tv_layer2_des = 2131231737;
    public static int tv_layer2_expanded = 2131231738;
    public static int tv_layer2_title = 2131231739;
    public static int tv_layer2_unlock_btn = 2131231740;
    public static int tv_like = 2131231741;
    public static int tv_load_more = 2131231742;
    public static int tv_login_term = 2131231743;
    public static int tv_mine = 2131231744;
    public static int tv_mine_creator = 2131231745;
    public static int tv_mine_id = 2131231746;
    public static int tv_mine_login = 2131231747;
    public static int tv_mine_login_collapsed = 2131231748;
    public static int tv_mine_member = 2131231749;
    public static int tv_mine_message = 2131231750;
    public static int tv_mine_setting = 2131231751;
    public static int tv_mine_vip_btn = 2131231752;
    public static int tv_mine_vip_date = 2131231753;
    public static int tv_mine_vip_state = 2131231754;
    public static int tv_mine_welfare = 2131231755;
    public static int tv_net_error_refresh = 2131231756;
    public static int tv_new_rec = 2131231757;
    public static int tv_no_network_msg = 2131231758;
    public static int tv_normal_empty = 2131231759;
    public static int tv_order_no = 2131231760;
    public static int tv_pay_way = 2131231761;
    public static int tv_preview = 2131231763;
    public static int tv_price_symbol = 2131231764;
    public static int tv_progress = 2131231765;
    public static int tv_push_notify_enable = 2131231766;
    public static int tv_push_notify_gift_desc = 2131231767;
    public static int tv_push_notify_gift_title = 2131231768;
    public static int tv_push_notify_hot_badge = 2131231769;
    public static int tv_push_notify_hot_desc = 2131231770;
    public static int tv_push_notify_hot_title = 2131231771;
    public static int tv_push_notify_title = 2131231772;
    public static int tv_rank_hot = 2131231773;
    public static int tv_rank_index = 2131231774;
    public static int tv_rank_intro = 2131231775;
    public static int tv_rank_name = 2131231776;
    public static int tv_rank_number = 2131231777;
    public static int tv_rank_tags = 2131231778;
    public static int tv_recharge_dialog_desc = 2131231779;
    public static int tv_recharge_dialog_price = 2131231780;
    public static int tv_recharge_dialog_price_old = 2131231781;
    public static int tv_recharge_dialog_tag = 2131231782;
    public static int tv_recharge_dialog_title = 2131231783;
    public static int tv_recharge_vip_desc = 2131231784;
    public static int tv_recharge_vip_price = 2131231785;
    public static int tv_recharge_vip_price_old = 2131231786;
    public static int tv_recharge_vip_tag = 2131231787;
    public static int tv_recharge_vip_title = 2131231788;
    public static int tv_recommend = 2131231789;
    public static int tv_record_number = 2131231790;
    public static int tv_search = 2131231791;
    public static int tv_section_title = 2131231792;
    public static int tv_select_all = 2131231793;
    public static int tv_setting_cache_left = 2131231794;
    public static int tv_setting_push_desc = 2131231795;
    public static int tv_setting_push_title = 2131231796;
    /**
     * These five fields hold the consecutive values 2131231797 through 2131231801, in declaration
     * order. The digits and underscores are part of each identifier, so each field must be
     * referenced by its full name.
     */
    public static int tv_speed_1_0 = 2131231797;
    public static int tv_speed_1_25 = 2131231798;
    public static int tv_speed_1_5 = 2131231799;
    public static int tv_speed_2_0 = 2131231800;
    public static int tv_speed_3_0 = 2131231801;
    public static int tv_speed_tip = 2131231802;
    public static int tv_suggest = 2131231803;
    public static int tv_system_entry_preview = 2131231804;
    public static int tv_system_entry_title = 2131231805;
    public static int tv_tab_title = 2131231806;
    public static int tv_tag1 = 2131231807;
    public static int tv_tag2 = 2131231808;
    public static int tv_tag_name = 2131231809;
    public static int tv_tags = 2131231810;
    public static int tv_teen_mode_name = 2131231811;
    public static int tv_time = 2131231812;
    /**
     * tv_title (2131231813) is not the same field as tvTitle (2131231662) above, nor tv_title_bar
     * (2131231814) just below.
     */
    public static int tv_title = 2131231813;
    public static int tv_title_bar = 2131231814;
    public static int tv_user_and_privacy = 2131231815;
    public static int tv_user_privacy_tips = 2131231816;
    public static int tv_vip_des_item = 2131231817;
    public static int tv_vip_isSubscribe = 2131231818;
    public static int tv_vip_records_btn = 2131231819;
    public static int tv_vip_state = 2131231820;
    public static int tv_vip_userid = 2131231821;
    public static int tv_vip_username = 2131231822;
    /**
     * Past the long run of tv_ names, values keep rising: unlock_bg is 2131231826, and the v_
     * fields follow from 2131231831 upward.
     */
    public static int unlock_bg = 2131231826;
    public static int v_divider = 2131231831;
    public static int v_land_speed = 2131231832;
    public static int v_mine_message_dot = 2131231833;
    public static int v_push_notify_gift_circle = 2131231834;
    public static int v_push_notify_hot_circle = 2131231835;
    public static int v_selected_shadow = 2131231836;
    public static int v_shadow = 2131231837;
    public static int v_system_unread = 2131231838;
    public static int videoView = 2131231844;
    /**
     * viewPager (2131231846) and view_pager (2131231852) are separate fields. view_empty_data,
     * view_loading, view_login_disable and view_network_error fall between them by value, matching
     * their place in the declaration order.
     */
    public static int viewPager = 2131231846;
    public static int view_empty_data = 2131231847;
    public static int view_loading = 2131231848;
    public static int view_login_disable = 2131231849;
    public static int view_network_error = 2131231850;
    public static int view_pager = 2131231852;
    public static int vip_flag = 2131231858;
    public static int vp_mine_follow = 2131231863;
    /**
     * This is the last field and the largest value in the table, 2131231864. The class has no
     * other members after it.
     */
    public static int webView = 2131231864;

}
