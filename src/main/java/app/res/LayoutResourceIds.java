/*
 * Gives each layout a named integer resource ID as a public static field, so code can refer to a
 * layout by name rather than by its number. The fields are not final, so every read happens at
 * runtime and sees whatever value was last assigned.
 */
package app.res;

/**
 * Layout resource IDs.
 */
public abstract class LayoutResourceIds {
    /**
     * Because these are not compile-time constants, they cannot be used as switch case labels, and
     * an assignment from any class changes the ID every later reader gets.
     */
    public static int activity_about = 2131427356;
    public static int activity_ali_subscribe_web_view = 2131427357;
    public static int activity_common_container = 2131427358;
    public static int activity_drama_detail = 2131427359;
    /**
     * Values rise strictly in the alphabetical order of the names but skip numbers: 2131427360 is
     * missing before activity_login and 2131427369 before activity_splash, so an ID cannot be
     * derived from its neighbour.
     */
    public static int activity_login = 2131427361;
    public static int activity_main = 2131427362;
    public static int activity_mode_container = 2131427363;
    public static int activity_one_tap_login = 2131427364;
    public static int activity_recharge_detail = 2131427365;
    public static int activity_rewards_web_view = 2131427366;
    public static int activity_setting = 2131427367;
    public static int activity_simple_player = 2131427368;
    public static int activity_splash = 2131427370;
    public static int activity_vip_recharge = 2131427372;
    public static int activity_webview = 2131427373;
    /**
     * The dialog_ block starts 27 above the last activity_ value, at 2131427400, and runs without
     * gaps through the fragment_ entries to 2131427436.
     */
    public static int dialog_account_cancel = 2131427400;
    public static int dialog_activity_popup = 2131427401;
    public static int dialog_episo_select = 2131427402;
    public static int dialog_loading = 2131427403;
    public static int dialog_logout = 2131427404;
    public static int dialog_push_notify_guide = 2131427405;
    public static int dialog_readme = 2131427406;
    public static int dialog_readme_browser = 2131427407;
    public static int dialog_recharge_agreement = 2131427408;
    public static int fragment_binge = 2131427409;
    public static int fragment_browse_only_feed = 2131427410;
    public static int fragment_browser_only = 2131427411;
    public static int fragment_dialog_recharge = 2131427412;
    public static int fragment_drama = 2131427413;
    public static int fragment_drama_compliance = 2131427414;
    public static int fragment_drama_detail = 2131427415;
    public static int fragment_drama_play_board = 2131427416;
    public static int fragment_first = 2131427417;
    public static int fragment_follow = 2131427418;
    public static int fragment_history = 2131427419;
    public static int fragment_message_center = 2131427420;
    public static int fragment_message_detail = 2131427421;
    public static int fragment_mine = 2131427422;
    public static int fragment_mine_drama_edit = 2131427423;
    public static int fragment_new_rec = 2131427424;
    public static int fragment_new_theater = 2131427425;
    public static int fragment_new_theater_channel = 2131427426;
    public static int fragment_normal = 2131427427;
    public static int fragment_rank = 2131427428;
    public static int fragment_recommend = 2131427429;
    public static int fragment_rewards = 2131427430;
    public static int fragment_search = 2131427431;
    public static int fragment_system_message_list = 2131427432;
    public static int fragment_teen_mode = 2131427433;
    public static int fragment_teen_mode_intro = 2131427434;
    public static int fragment_teen_password = 2131427435;
    public static int fragment_teen_password_conform = 2131427436;
    /**
     * The item_ entries fill 2131427440 to 2131427463 contiguously, one value per name, so similar
     * names such as item_episode_board and item_episode_board_fullscreen still have distinct IDs.
     */
    public static int item_boutique_large = 2131427440;
    public static int item_boutique_small = 2131427441;
    public static int item_browse_only_video_page = 2131427442;
    public static int item_custom_tab = 2131427443;
    public static int item_drama_grid = 2131427444;
    public static int item_drama_search_grid = 2131427445;
    public static int item_episode_board = 2131427446;
    public static int item_episode_board_fullscreen = 2131427447;
    public static int item_layer_tags = 2131427448;
    public static int item_message_normal = 2131427449;
    public static int item_new_rec_normal = 2131427450;
    public static int item_new_rec_record = 2131427451;
    public static int item_rank = 2131427452;
    public static int item_recharge_option = 2131427453;
    public static int item_recharge_record = 2131427454;
    public static int item_recharge_tier = 2131427455;
    public static int item_search_suggest = 2131427456;
    public static int item_theater_banner = 2131427457;
    public static int item_theater_banner_page = 2131427458;
    public static int item_theater_category_tab = 2131427459;
    public static int item_theater_drama = 2131427460;
    public static int item_theater_rank = 2131427461;
    public static int item_theater_record = 2131427462;
    public static int item_theater_section_title = 2131427463;
    /**
     * The layer_ and layout_ entries together cover 2131427469 to 2131427480 with no gaps.
     */
    public static int layer_drama_detail = 2131427469;
    public static int layer_drama_record_num = 2131427470;
    public static int layer_drama_slide = 2131427471;
    public static int layer_fullscreen_speed_tips = 2131427472;
    public static int layer_fullscreen_tip = 2131427473;
    public static int layer_select_episode = 2131427474;
    public static int layer_speed_tips = 2131427475;
    public static int layout_drama_slide_layer = 2131427476;
    public static int layout_header = 2131427477;
    public static int layout_my_seekbar = 2131427478;
    public static int layout_recommend_load_more = 2131427479;
    public static int layout_sepcial_mode_layer = 2131427480;
    /**
     * From here the blocks are far apart: pop_video_speed alone at 2131427555, then three entries
     * from 2131427576 and seven view_ entries from 2131427600.
     */
    public static int pop_video_speed = 2131427555;
    public static int vevod_mini_drama_video_bottom_select_episode_card = 2131427576;
    public static int vevod_mini_drama_video_bottom_speed_card = 2131427577;
    public static int vevod_mini_drama_video_time_progress_dialog = 2131427578;
    public static int view_base_status = 2131427600;
    public static int view_empty_data = 2131427601;
    public static int view_loading = 2131427602;
    public static int view_network_error = 2131427603;
    public static int view_network_error_dark = 2131427604;
    public static int view_new_rec_no_more_footer = 2131427605;
    /**
     * No two fields here share a value, so an ID read at runtime matches exactly one name in this
     * class, provided none has been reassigned.
     */
    public static int view_no_network = 2131427606;
}
