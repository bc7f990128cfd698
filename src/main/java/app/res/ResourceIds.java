/*
 * Groups named int ids as static fields of one abstract class that has no methods, so callers read
 * them directly as ResourceIds.name and never make an instance. Each field gets its value from its
 * own initializer when the class is first initialized. The fields are sorted by name, and their
 * values rise in the same order. Because no field is final, none of them is a compile-time
 * constant. javac reads each one at run time instead of inlining it, the ids cannot serve as
 * switch case labels, and an assignment from any other class changes the value for every later
 * reader.
 */
package app.res;

/**
 * Color resource ids.
 */
public abstract class ResourceIds {
    /**
     * This is the smallest value in the table, and every later field holds a larger one. With
     * 2131034148 here and 2131035427 for white at the end, every id falls in that closed range of
     * 1280 numbers. Only 285 of those numbers are held by the fields, so a value inside the range
     * is not proof that it belongs to a field.
     */
    public static int bg_black_1 = 2131034148;
    /**
     * Neighbouring names often differ by exactly one, as with 2131034148 for bg_black_1 and
     * 2131034149 here. That step of one is not a rule of the table, so code must not find a
     * field's neighbour by adding or subtracting one.
     */
    public static int bg_divider = 2131034149;
    public static int bg_divider_light = 2131034150;
    public static int bg_gradient_drama_hot_gradient_start = 2131034151;
    /**
     * A _2 suffix marks a separate field with its own value: 2131034152 here against 2131034151
     * for the name without the suffix. Nothing links the two, so each can be read or reassigned on
     * its own.
     */
    public static int bg_gradient_drama_hot_gradient_start_2 = 2131034152;
    public static int bg_gradient_drama_record_gradient_center = 2131034153;
    public static int bg_gradient_drama_record_gradient_center_2 = 2131034154;
    public static int bg_gradient_drama_record_gradient_start = 2131034155;
    public static int bg_loading_mask = 2131034156;
    public static int bg_one_tap_auth_gradient_gradient_end = 2131034157;
    public static int bg_one_tap_auth_gradient_gradient_start = 2131034158;
    public static int bg_one_tap_log_btn_gradient_end = 2131034159;
    public static int bg_one_tap_log_btn_gradient_start = 2131034160;
    public static int bg_overlay_scrim = 2131034161;
    public static int bg_page = 2131034162;
    public static int bg_page_dark = 2131034163;
    public static int bg_r_10_ffffff_color = 2131034164;
    public static int bg_r_10_top_ffffff_color = 2131034165;
    public static int bg_r_15_ffffff_color = 2131034166;
    public static int bg_r_50_ffffff_color = 2131034167;
    public static int bg_r_8_ffffff_color = 2131034168;
    public static int bg_surface = 2131034169;
    public static int bg_tag_hot_color = 2131034170;
    public static int bg_tier_desc_selected_color = 2131034171;
    public static int bg_tier_desc_unselected_color = 2131034172;
    public static int black = 2131034173;
    /**
     * The values skip here. black is 2131034173 and black_40 is 2131034176, so 2131034174 and
     * 2131034175 belong to no field in this class.
     */
    public static int black_40 = 2131034176;
    public static int brand_primary = 2131034183;
    /**
     * A larger gap starts here. brand_primary holds 2131034183 and this field holds 2131034204, a
     * jump of 21 with no field between.
     */
    public static int color_1677ff = 2131034204;
    public static int color_2b241f = 2131034205;
    public static int color_333333 = 2131034206;
    public static int color_545454 = 2131034207;
    public static int color_545665 = 2131034208;
    public static int color_573321 = 2131034209;
    public static int color_575757 = 2131034210;
    public static int color_656565 = 2131034211;
    public static int color_666666 = 2131034212;
    public static int color_714b1f = 2131034213;
    public static int color_8e4213 = 2131034214;
    public static int color_999999 = 2131034215;
    /**
     * Sorting goes by character code, so the uppercase name color_F1F5F4 comes after color_999999
     * and before color_a6a6a6. Its value, 2131034216, keeps the rising order. A new field whose
     * name has capitals must follow the same rule to keep names and values in step.
     */
    public static int color_F1F5F4 = 2131034216;
    public static int color_a6a6a6 = 2131034217;
    public static int color_a7a0a0 = 2131034218;
    public static int color_ab9383 = 2131034219;
    public static int color_b3b3b3 = 2131034220;
    public static int color_bfbfbf = 2131034221;
    public static int color_black_1 = 2131034222;
    public static int color_black_50 = 2131034223;
    public static int color_btn_login = 2131034224;
    public static int color_cccccc = 2131034225;
    public static int color_d8beaf = 2131034226;
    public static int color_d9d9d9 = 2131034227;
    public static int color_dddddd = 2131034228;
    public static int color_e0e0e0 = 2131034229;
    public static int color_e6e6e6 = 2131034230;
    /**
     * Because names are compared character by character, color_e6ffffff lands between color_e6e6e6
     * and color_ebebeb even though it is longer. Its value, 2131034231, sits between their
     * 2131034230 and 2131034232.
     */
    public static int color_e6ffffff = 2131034231;
    public static int color_ebebeb = 2131034232;
    public static int color_edecec = 2131034233;
    public static int color_edeef0 = 2131034234;
    public static int color_eeeeee = 2131034235;
    public static int color_episode_board = 2131034236;
    public static int color_episode_board_color = 2131034237;
    public static int color_episode_board_color_2 = 2131034238;
    public static int color_episode_board_fullscreen = 2131034239;
    public static int color_episode_board_fullscreen_color = 2131034240;
    public static int color_f0f0f0 = 2131034241;
    public static int color_f2d4c3 = 2131034242;
    public static int color_f2f2f2 = 2131034243;
    public static int color_f4f6f8 = 2131034244;
    public static int color_f5f5f5 = 2131034245;
    public static int color_f7f8fa = 2131034246;
    public static int color_f85016 = 2131034247;
    public static int color_f8f8f8 = 2131034248;
    public static int color_fc8434 = 2131034249;
    public static int color_fcfcfc_0 = 2131034250;
    public static int color_ff000c = 2131034251;
    public static int color_ff0034 = 2131034252;
    public static int color_ff4081 = 2131034253;
    public static int color_ffeee5 = 2131034254;
    public static int color_fff9f6 = 2131034255;
    public static int color_font_3 = 2131034256;
    public static int color_font_6 = 2131034257;
    public static int color_font_9 = 2131034258;
    public static int color_grey_1 = 2131034259;
    public static int color_grey_2 = 2131034260;
    public static int color_line_1 = 2131034261;
    public static int color_line_2 = 2131034262;
    public static int color_line_3 = 2131034263;
    public static int color_main_tab_selected = 2131034264;
    public static int color_privacy = 2131034265;
    public static int color_red_1 = 2131034266;
    public static int color_sms_code = 2131034267;
    public static int color_tab_episode = 2131034268;
    public static int color_tab_selector = 2131034269;
    public static int color_tab_selector_color = 2131034270;
    public static int color_teen_bg = 2131034271;
    public static int color_teen_btn = 2131034272;
    public static int color_text_theme_primary = 2131034273;
    public static int color_vip_color_1 = 2131034274;
    public static int color_vip_color_2 = 2131034275;
    public static int color_web_progress = 2131034276;
    public static int comic_color_primary = 2131034277;
    /**
     * Another gap starts here. comic_color_primary is 2131034277 and ic_back_fill is 2131034337,
     * 60 apart. From here through icon_web_inner_close_tint at 2131034352 the values then run in
     * steps of one.
     */
    public static int ic_back_fill = 2131034337;
    public static int ic_no_network_fill = 2131034338;
    public static int icon_rank_muted = 2131034339;
    public static int icon_select_fill = 2131034340;
    public static int icon_select_fill_2 = 2131034341;
    public static int icon_select_stroke = 2131034342;
    public static int icon_select_stroke_2 = 2131034343;
    public static int icon_unselect_dark_fill = 2131034344;
    public static int icon_unselect_dark_fill_2 = 2131034345;
    public static int icon_unselect_dark_stroke = 2131034346;
    public static int icon_unselect_dark_stroke_2 = 2131034347;
    public static int icon_unselect_fill = 2131034348;
    public static int icon_unselect_fill_2 = 2131034349;
    public static int icon_unselect_stroke = 2131034350;
    public static int icon_unselect_stroke_2 = 2131034351;
    public static int icon_web_inner_close_tint = 2131034352;
    /**
     * After icon_web_inner_close_tint at 2131034352 the values jump to 2131034355, skipping two
     * numbers, before the layer_ and layout_ fields continue in steps of one.
     */
    public static int layer_switch_thumb_color = 2131034355;
    public static int layer_swith_track_color = 2131034356;
    public static int layer_swith_track_color_2 = 2131034357;
    public static int layout_activity_login_hint_text = 2131034358;
    public static int layout_activity_simple_player_scrim = 2131034359;
    public static int layout_activity_simple_player_text = 2131034360;
    public static int layout_dialog_loading_bg_tint = 2131034361;
    public static int layout_dialog_readme_title_text = 2131034362;
    public static int layout_fragment_dialog_recharge_alipay_tint = 2131034363;
    public static int layout_land_dialog_episo_select_subtitle_text = 2131034364;
    public static int layout_land_dialog_episo_select_title_text = 2131034365;
    public static int link_alipay = 2131034366;
    /**
     * This is the largest gap in the table. link_alipay holds 2131034366 and main_bottom_bar_dark
     * holds 2131034973, 607 apart. The number of fields therefore cannot be worked out from the
     * difference between the first and last values.
     */
    public static int main_bottom_bar_dark = 2131034973;
    /**
     * main_bottom_bar_dark at 2131034973 and pb_web_loading_color at 2131035230 differ by 257, the
     * second-largest step in the table.
     */
    public static int pb_web_loading_color = 2131035230;
    public static int popup_later_text = 2131035232;
    public static int popup_mask = 2131035233;
    public static int primary = 2131035234;
    /**
     * privacy_alert_blue at 2131035246 sits 12 above primary at 2131035234. The privacy_alert_
     * fields then run in steps of one through the purple_ fields.
     */
    public static int privacy_alert_blue = 2131035246;
    public static int privacy_alert_btn_color = 2131035247;
    public static int privacy_alert_btn_color_color = 2131035248;
    public static int privacy_alert_btn_color_color_2 = 2131035249;
    public static int privacy_alert_btn_color_color_3 = 2131035250;
    public static int privacy_alert_orange = 2131035251;
    /**
     * Names such as purple_200, purple_500 and purple_700 sort as text. Their order matches the
     * numbers in them only because each has the same count of digits.
     */
    public static int purple_200 = 2131035252;
    public static int purple_500 = 2131035253;
    public static int purple_700 = 2131035254;
    public static int recharge_dialog_benefit_text = 2131035255;
    public static int recharge_dialog_tier_accent = 2131035256;
    public static int recharge_dialog_tier_desc = 2131035257;
    public static int recharge_dialog_tier_text_old = 2131035258;
    /**
     * seekbar_progress_color at 2131035270 follows recharge_dialog_tier_text_old at 2131035258,
     * another step of 12.
     */
    public static int seekbar_progress_color = 2131035270;
    public static int seekbar_progress_color_2 = 2131035271;
    public static int seekbar_progress_drag_color = 2131035272;
    public static int seekbar_progress_drag_color_2 = 2131035273;
    public static int seekbar_thumb_color = 2131035274;
    public static int seekbar_thumb_drag_color = 2131035275;
    /**
     * selector_episode_board_color at 2131035277 sits two above seekbar_thumb_drag_color at
     * 2131035275, so 2131035276 belongs to no field.
     */
    public static int selector_episode_board_color = 2131035277;
    public static int selector_episode_board_color_2 = 2131035278;
    public static int selector_episode_board_fullscreen_color = 2131035279;
    public static int selector_episode_board_fullscreen_color_2 = 2131035280;
    /**
     * The shape_ fields run from 2131035281 here to 2131035357 for shape_vip_recharge_14_color, 77
     * names on 77 consecutive values. Inside this run, adjacent names do differ by exactly one, so
     * adding a field in the middle would need every later value in the run to move to keep the
     * order.
     */
    public static int shape_bg_454140_4_color = 2131035281;
    public static int shape_bg_dialog_10_gradient_end = 2131035282;
    public static int shape_bg_dialog_10_gradient_start = 2131035283;
    public static int shape_bg_white_29_color = 2131035284;
    public static int shape_bottom_sheet_indicator_color = 2131035285;
    public static int shape_btn_cancel_color = 2131035286;
    public static int shape_btn_confirm_color = 2131035287;
    public static int shape_btn_gradient_teen_mode_gradient_end = 2131035288;
    public static int shape_btn_gradient_teen_mode_gradient_start = 2131035289;
    public static int shape_btn_gradient_teen_mode_gray_gradient_start = 2131035290;
    public static int shape_btn_gradient_teen_mode_gray_gradient_start_2 = 2131035291;
    public static int shape_btn_orange_21_color = 2131035292;
    public static int shape_btn_red_25_gradient_end = 2131035293;
    public static int shape_btn_red_25_gradient_start = 2131035294;
    public static int shape_btn_white_14_color = 2131035295;
    public static int shape_dot_circle_color = 2131035296;
    public static int shape_flag_end_vip_color = 2131035297;
    public static int shape_full_screen_end_dialog_color = 2131035298;
    public static int shape_gradient_accent_gradient_end = 2131035299;
    public static int shape_gradient_accent_gradient_start = 2131035300;
    public static int shape_gradient_line1_gradient_end = 2131035301;
    public static int shape_gradient_line1_gradient_start = 2131035302;
    public static int shape_gradient_line2_gradient_end = 2131035303;
    public static int shape_gradient_line2_gradient_start = 2131035304;
    public static int shape_grey_4_color = 2131035305;
    public static int shape_message_system_icon_bg_color = 2131035306;
    public static int shape_orange_14_color = 2131035307;
    public static int shape_recharge_dialog_pay_color = 2131035308;
    public static int shape_search_clear_shadow_gradient_end = 2131035309;
    public static int shape_stroke_gray_18_color = 2131035310;
    public static int shape_stroke_gray_18_color_2 = 2131035311;
    public static int shape_tier_center_selected_color = 2131035312;
    public static int shape_tier_center_selected_color_2 = 2131035313;
    public static int shape_tier_center_selected_color_3 = 2131035314;
    public static int shape_tier_center_selected_full_color = 2131035315;
    public static int shape_tier_center_selected_full_color_2 = 2131035316;
    public static int shape_tier_center_unselected_dark_color = 2131035317;
    public static int shape_tier_center_unselected_dark_color_2 = 2131035318;
    public static int shape_tier_center_unselected_dark_color_3 = 2131035319;
    public static int shape_tier_center_unselected_dark_full_color = 2131035320;
    public static int shape_tier_center_unselected_dark_full_color_2 = 2131035321;
    public static int shape_tier_dialog_selected_color = 2131035322;
    public static int shape_tier_dialog_selected_color_2 = 2131035323;
    public static int shape_tier_dialog_selected_color_3 = 2131035324;
    public static int shape_tier_dialog_selected_full_color = 2131035325;
    public static int shape_tier_dialog_selected_full_color_2 = 2131035326;
    public static int shape_tier_dialog_unselected_color = 2131035327;
    public static int shape_tier_dialog_unselected_color_2 = 2131035328;
    public static int shape_tier_dialog_unselected_full_color = 2131035329;
    /**
     * shape_tier_selected_color comes after the shape_tier_dialog_ names because, at the first
     * differing character, d sorts before s. Its value, 2131035330, still follows
     * shape_tier_dialog_unselected_full_color at 2131035329.
     */
    public static int shape_tier_selected_color = 2131035330;
    public static int shape_tier_selected_color_2 = 2131035331;
    public static int shape_tier_selected_color_3 = 2131035332;
    public static int shape_tier_selected_full_color = 2131035333;
    public static int shape_tier_selected_full_color_2 = 2131035334;
    public static int shape_tier_unselected_color = 2131035335;
    public static int shape_tier_unselected_color_2 = 2131035336;
    public static int shape_tier_unselected_dark_color = 2131035337;
    public static int shape_tier_unselected_dark_color_2 = 2131035338;
    public static int shape_tier_unselected_dark_color_3 = 2131035339;
    public static int shape_tier_unselected_dark_full_color = 2131035340;
    public static int shape_tier_unselected_dark_full_color_2 = 2131035341;
    public static int shape_tier_unselected_full_color = 2131035342;
    public static int shape_trans10_white_6_color = 2131035343;
    public static int shape_trans20_black_20_color = 2131035344;
    public static int shape_trans20_white_20_color = 2131035345;
    public static int shape_trans_black_3_color = 2131035346;
    public static int shape_trans_grey_25_color = 2131035347;
    public static int shape_trans_grey_2_color = 2131035348;
    public static int shape_trans_white_3_color = 2131035349;
    public static int shape_trans_white_6_color = 2131035350;
    public static int shape_vip_14_color = 2131035351;
    public static int shape_vip_center_line2_gradient_end = 2131035352;
    public static int shape_vip_center_line2_gradient_start = 2131035353;
    public static int shape_vip_center_line_gradient_end = 2131035354;
    public static int shape_vip_center_line_gradient_start = 2131035355;
    public static int shape_vip_center_pay_color = 2131035356;
    public static int shape_vip_recharge_14_color = 2131035357;
    /**
     * The consecutive shape_ run ends above. shape_vip_recharge_14_color is 2131035357 and
     * tag_default_bg is 2131035366, a gap of 9.
     */
    public static int tag_default_bg = 2131035366;
    public static int teal_200 = 2131035367;
    public static int teal_700 = 2131035368;
    public static int text_accent = 2131035369;
    public static int text_agreement_link = 2131035370;
    public static int text_highlight_gold = 2131035371;
    public static int text_hint = 2131035372;
    public static int text_link_primary = 2131035373;
    public static int text_mine_brown = 2131035374;
    public static int text_on_dark = 2131035375;
    public static int text_on_dark_secondary = 2131035376;
    public static int text_primary = 2131035377;
    public static int text_secondary = 2131035378;
    public static int text_speed_accent = 2131035379;
    public static int text_tertiary = 2131035380;
    public static int text_vip_brown = 2131035381;
    public static int text_vip_dark_brown = 2131035382;
    /**
     * transparent holds 2131035385, three above text_vip_dark_brown at 2131035382. It is a
     * separate field from vevod_transparent at 2131035396, so the two ids never compare equal.
     */
    public static int transparent = 2131035385;
    /**
     * The vevod_ fields run from 2131035386 through 2131035392 in steps of one, then skip to
     * 2131035396 for vevod_transparent.
     */
    public static int vevod_background = 2131035386;
    public static int vevod_color_accent = 2131035387;
    public static int vevod_color_primary = 2131035388;
    public static int vevod_color_primary_dark = 2131035389;
    public static int vevod_mini_drama_main_tab_indicator_dark = 2131035390;
    public static int vevod_mini_drama_main_tab_indicator_light = 2131035391;
    public static int vevod_mini_drama_video_bottom_bar_card_bg_color = 2131035392;
    public static int vevod_transparent = 2131035396;
    /**
     * vip_center_benefit_text at 2131035398 sits two above vevod_transparent. The vip_ fields then
     * climb one at a time to 2131035420.
     */
    public static int vip_center_benefit_text = 2131035398;
    public static int vip_center_benefits_title = 2131035399;
    public static int vip_center_model_desc = 2131035400;
    public static int vip_center_price_old_brown = 2131035401;
    public static int vip_center_price_old_gray = 2131035402;
    public static int vip_center_state = 2131035403;
    public static int vip_center_tier_desc_unselected = 2131035404;
    public static int vip_center_tier_title_selected = 2131035405;
    public static int vip_center_tier_title_unselected = 2131035406;
    public static int vip_center_userid = 2131035407;
    public static int vip_center_username = 2131035408;
    public static int vip_price_old_brown = 2131035409;
    public static int vip_price_old_gray = 2131035410;
    public static int vip_text_state_active = 2131035411;
    public static int vip_text_state_expired = 2131035412;
    public static int vip_text_userid_active = 2131035413;
    public static int vip_text_userid_expired = 2131035414;
    public static int vip_text_username_active = 2131035415;
    public static int vip_text_username_expired = 2131035416;
    public static int vip_tier_desc_selected = 2131035417;
    public static int vip_tier_desc_unselected = 2131035418;
    public static int vip_tier_title_selected = 2131035419;
    public static int vip_tier_title_unselected = 2131035420;
    /**
     * This is the largest value, 2131035427, seven above vip_tier_title_unselected at 2131035420.
     * A new field sorted after white would need a value above this one to keep the rising order
     * that any range test on the first and last fields relies on.
     */
    public static int white = 2131035427;
}
