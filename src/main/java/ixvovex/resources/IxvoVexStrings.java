/*
 * Maps a fixed set of names to int identifiers through public static fields. There is one field
 * per name, and the class has no methods. The 95 values form one unbroken run from 2131755510 to
 * 2131755604, rising by one per field in declaration order. That order is also the alphabetical
 * order of the names, so every name holds a distinct value. Callers read a field by name to get
 * its number, and there is no reverse lookup from number to name.
 */
package ixvovex.resources;

/**
 * The class is abstract and has only static fields, so it is never instantiated and is reached
 * only through static access. The fields are not final, so they are not compile-time constants:
 * each use reads the field's current value at run time, and any code with access may reassign it.
 */
public abstract class IxvoVexStrings {
    /**
     * This is the first value of the run, and each later field equals it plus that field's
     * position after it. For example, the tenth field after this one, the dialog activate entry,
     * holds 2131755510 + 10 = 2131755520.
     */
    public static int sensors_analytics_ad_channel = 2131755510;
    public static int sensors_analytics_ad_create_link_callback_missing = 2131755511;
    public static int sensors_analytics_ad_create_link_channel_name_missing = 2131755512;
    public static int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131755513;
    public static int sensors_analytics_ad_create_link_custom_url_error = 2131755514;
    public static int sensors_analytics_ad_create_link_no_network = 2131755515;
    public static int sensors_analytics_ad_create_link_response_data_error = 2131755516;
    public static int sensors_analytics_ad_create_link_success = 2131755517;
    public static int sensors_analytics_ad_create_link_template_id_missing = 2131755518;
    public static int sensors_analytics_ad_create_link_token_missing = 2131755519;
    /**
     * Each value is written out literally rather than computed from its position. Inserting a name
     * into this group would therefore leave the existing numbers unchanged, but it would break the
     * one-step ascending pattern unless later values were rewritten by hand.
     */
    public static int sensors_analytics_ad_dialog_activate = 2131755520;
    public static int sensors_analytics_ad_dialog_cancel = 2131755521;
    public static int sensors_analytics_ad_dialog_content = 2131755522;
    public static int sensors_analytics_ad_dialog_ok = 2131755523;
    public static int sensors_analytics_ad_dialog_starting = 2131755524;
    public static int sensors_analytics_ad_dialog_title = 2131755525;
    public static int sensors_analytics_ad_error_debug_fail_content = 2131755526;
    public static int sensors_analytics_ad_error_debug_fail_title = 2131755527;
    public static int sensors_analytics_ad_error_network = 2131755528;
    public static int sensors_analytics_ad_error_project = 2131755529;
    public static int sensors_analytics_ad_error_request = 2131755530;
    public static int sensors_analytics_ad_error_retry = 2131755531;
    public static int sensors_analytics_ad_error_url = 2131755532;
    public static int sensors_analytics_ad_error_whitelist = 2131755533;
    public static int sensors_analytics_ad_listener = 2131755534;
    public static int sensors_analytics_ad_whitelist_platform_error = 2131755535;
    public static int sensors_analytics_ad_whitelist_project_error = 2131755536;
    public static int sensors_analytics_ad_whitelist_request_falied = 2131755537;
    public static int sensors_analytics_ad_whitelist_request_success = 2131755538;
    /**
     * The common group begins at 2131755539, one past the last ad value 2131755538. All groups
     * share the same counter, with no gap between them.
     */
    public static int sensors_analytics_common_cancel = 2131755539;
    public static int sensors_analytics_common_continue = 2131755540;
    public static int sensors_analytics_common_no = 2131755541;
    public static int sensors_analytics_common_ok = 2131755542;
    public static int sensors_analytics_common_title = 2131755543;
    /**
     * The debug group runs from 2131755544 to 2131755552, nine fields in name order.
     */
    public static int sensors_analytics_debug_and_track = 2131755544;
    public static int sensors_analytics_debug_name_default = 2131755545;
    public static int sensors_analytics_debug_name_only = 2131755546;
    public static int sensors_analytics_debug_name_track = 2131755547;
    public static int sensors_analytics_debug_only = 2131755548;
    public static int sensors_analytics_debug_tip_off = 2131755549;
    public static int sensors_analytics_debug_tip_only = 2131755550;
    public static int sensors_analytics_debug_tip_track = 2131755551;
    public static int sensors_analytics_debug_view_title = 2131755552;
    /**
     * The encrypt group runs from 2131755553 to 2131755559, seven fields. These names are still
     * sorted case-sensitively, as in the groups before them.
     */
    public static int sensors_analytics_encrypt_disable = 2131755553;
    public static int sensors_analytics_encrypt_fail = 2131755554;
    public static int sensors_analytics_encrypt_key_null = 2131755555;
    public static int sensors_analytics_encrypt_pass = 2131755556;
    public static int sensors_analytics_encrypt_sdk_fail = 2131755557;
    public static int sensors_analytics_encrypt_verify_fail_type = 2131755558;
    public static int sensors_analytics_encrypt_verify_fail_version = 2131755559;
    /**
     * The heatmap group has six fields, from 2131755560 to 2131755565.
     */
    public static int sensors_analytics_heatmap = 2131755560;
    public static int sensors_analytics_heatmap_dialog_error = 2131755561;
    public static int sensors_analytics_heatmap_mobile_name = 2131755562;
    public static int sensors_analytics_heatmap_network_fail = 2131755563;
    public static int sensors_analytics_heatmap_sdk_fail = 2131755564;
    public static int sensors_analytics_heatmap_wifi_name = 2131755565;
    /**
     * A single popwindow field sits between the heatmap and remote groups, which keeps both the
     * alphabetical order and the one-step numbering intact.
     */
    public static int sensors_analytics_popwindow_fail = 2131755566;
    /**
     * The remote group has thirteen fields, from 2131755567 to 2131755579.
     */
    public static int sensors_analytics_remote_config = 2131755567;
    public static int sensors_analytics_remote_fail = 2131755568;
    public static int sensors_analytics_remote_other_error = 2131755569;
    public static int sensors_analytics_remote_succeed = 2131755570;
    public static int sensors_analytics_remote_tip_error_appid = 2131755571;
    public static int sensors_analytics_remote_tip_error_disable_network = 2131755572;
    public static int sensors_analytics_remote_tip_error_disable_remote = 2131755573;
    public static int sensors_analytics_remote_tip_error_network = 2131755574;
    public static int sensors_analytics_remote_tip_error_os = 2131755575;
    public static int sensors_analytics_remote_tip_error_project = 2131755576;
    public static int sensors_analytics_remote_tip_error_qrcode = 2131755577;
    public static int sensors_analytics_remote_version_error = 2131755578;
    public static int sensors_analytics_remote_version_tip = 2131755579;
    /**
     * The visual group, the largest, has twenty-five fields from 2131755580 to 2131755604.
     * Mixed-case names such as getProperty and parseProperty still fall in sorted position,
     * because "get" precedes "heatmap" and "pa" precedes "pr".
     */
    public static int sensors_analytics_visual = 2131755580;
    public static int sensors_analytics_visual_appid_error = 2131755581;
    public static int sensors_analytics_visual_cache_error = 2131755582;
    public static int sensors_analytics_visual_cache_no_property_error = 2131755583;
    public static int sensors_analytics_visual_code_loading = 2131755584;
    public static int sensors_analytics_visual_code_title = 2131755585;
    public static int sensors_analytics_visual_config_error = 2131755586;
    public static int sensors_analytics_visual_dialog_error = 2131755587;
    public static int sensors_analytics_visual_event_error = 2131755588;
    public static int sensors_analytics_visual_getProperty_error = 2131755589;
    public static int sensors_analytics_visual_heatmap_sdk_fail = 2131755590;
    public static int sensors_analytics_visual_mobile_name = 2131755591;
    public static int sensors_analytics_visual_network_fail = 2131755592;
    public static int sensors_analytics_visual_other_error = 2131755593;
    public static int sensors_analytics_visual_parseProperty_error = 2131755594;
    public static int sensors_analytics_visual_property_error = 2131755595;
    public static int sensors_analytics_visual_property_switch_error = 2131755596;
    public static int sensors_analytics_visual_regex_error = 2131755597;
    public static int sensors_analytics_visual_sa_flutter_error = 2131755598;
    public static int sensors_analytics_visual_sa_h5 = 2131755599;
    public static int sensors_analytics_visual_sa_h5_error = 2131755600;
    public static int sensors_analytics_visual_sa_h5_error_link = 2131755601;
    public static int sensors_analytics_visual_sdk_fail = 2131755602;
    public static int sensors_analytics_visual_switch_error = 2131755603;
    /**
     * This is the last and highest value. Since 2131755604 − 2131755510 = 94 steps, the run covers
     * 95 fields in total.
     */
    public static int sensors_analytics_visual_wifi_name = 2131755604;
}
