package ru.yandex.wear;

public final class R {

    public static final class string {

        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_capital_off = 2131296264;
        public static final int abc_capital_on = 2131296265;
        public static final int abc_font_family_body_1_material = 2131296298;
        public static final int abc_font_family_body_2_material = 2131296299;
        public static final int abc_font_family_button_material = 2131296300;
        public static final int abc_font_family_caption_material = 2131296301;
        public static final int abc_font_family_display_1_material = 2131296302;
        public static final int abc_font_family_display_2_material = 2131296303;
        public static final int abc_font_family_display_3_material = 2131296304;
        public static final int abc_font_family_display_4_material = 2131296305;
        public static final int abc_font_family_headline_material = 2131296306;
        public static final int abc_font_family_menu_material = 2131296307;
        public static final int abc_font_family_subhead_material = 2131296308;
        public static final int abc_font_family_title_material = 2131296309;
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        public static final int common_google_play_services_enable_button = 2131296275;
        public static final int common_google_play_services_enable_text = 2131296276;
        public static final int common_google_play_services_enable_title = 2131296277;
        public static final int common_google_play_services_install_button = 2131296278;
        public static final int common_google_play_services_install_text_phone = 2131296279;
        public static final int common_google_play_services_install_text_tablet = 2131296280;
        public static final int common_google_play_services_install_title = 2131296281;
        public static final int common_google_play_services_notification_ticker = 2131296282;
        public static final int common_google_play_services_unknown_issue = 2131296283;
        public static final int common_google_play_services_unsupported_text = 2131296284;
        public static final int common_google_play_services_unsupported_title = 2131296285;
        public static final int common_google_play_services_update_button = 2131296286;
        public static final int common_google_play_services_update_text = 2131296287;
        public static final int common_google_play_services_update_title = 2131296288;
        public static final int common_google_play_services_updating_text = 2131296289;
        public static final int common_google_play_services_updating_title = 2131296290;
        public static final int common_google_play_services_wear_update_text = 2131296291;
        public static final int common_open_on_phone = 2131296292;
        public static final int common_signin_button_text = 2131296293;
        public static final int common_signin_button_text_long = 2131296294;
        public static final int dismiss_overlay_button_label = 2131296297;
        public static final int search_menu_title = 2131296295;
        public static final int status_bar_notification_info_overflow = 2131296296;
        public static final int wear_action_host = 2131296317;
        public static final int wear_action_mobile = 2131296318;
        public static final int wear_action_mute = 2131296319;
        public static final int wear_action_ping = 2131296320;
        public static final int wear_action_scheme = 2131296321;
        public static final int wear_action_start = 2131296322;
        public static final int wear_action_station_change = 2131296323;
        public static final int wear_action_station_playable = 2131296324;
        public static final int wear_action_station_playable_action = 2131296325;
        public static final int wear_action_station_playable_cover = 2131296326;
        public static final int wear_action_station_playable_skip = 2131296327;
        public static final int wear_action_stations = 2131296328;
        public static final int wear_action_volume = 2131296329;
        public static final int wear_action_volume_down = 2131296330;
        public static final int wear_action_volume_up = 2131296331;
        public static final int wear_action_warning = 2131296332;
        public static final int wear_action_watch = 2131296333;
    }

}
