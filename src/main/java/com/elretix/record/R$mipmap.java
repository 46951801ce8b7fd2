/*
 * Maps each mipmap image resource to a fixed int identifier, grouped by name into the launcher
 * icon and the icon_base_, icon_main_, icon_order_ and icon_user_ sets, with no logic.
 */
package com.elretix.record;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static final int ic_launcher = 2131558400;
    /**
     * The icon_base_ values run consecutively from 2131558401 to 2131558407, one per icon, and
     * each is picked by its name.
     */
    public static final int icon_base_back = 2131558401;
    public static final int icon_base_down = 2131558402;
    public static final int icon_base_no_data = 2131558403;
    public static final int icon_base_search = 2131558404;
    public static final int icon_base_succeed = 2131558405;
    public static final int icon_base_up = 2131558406;
    public static final int icon_base_x = 2131558407;
    public static final int icon_main_splash = 2131558408;
    public static final int icon_main_splash_white = 2131558409;
    public static final int icon_order_add = 2131558410;
    public static final int icon_order_clear_storage = 2131558411;
    public static final int icon_order_copy_sign_del = 2131558412;
    public static final int icon_order_copy_sign_pad_bg = 2131558413;
    public static final int icon_order_delete = 2131558414;
    public static final int icon_order_environment_detection = 2131558415;
    /**
     * The face_identify icons are ordered by the word in their names, not by the number it spells:
     * four is 2131558416 and one is 2131558417, so pick each by name rather than by offset from
     * another.
     */
    public static final int icon_order_face_identify_four = 2131558416;
    public static final int icon_order_face_identify_one = 2131558417;
    public static final int icon_order_face_identify_three = 2131558418;
    public static final int icon_order_face_identify_two = 2131558419;
    public static final int icon_order_horn_little = 2131558420;
    public static final int icon_order_live_recording = 2131558421;
    /**
     * icon_order_mp3_replay and its _black form are two images with separate identifiers.
     */
    public static final int icon_order_mp3_replay = 2131558422;
    public static final int icon_order_mp3_replay_black = 2131558423;
    public static final int icon_order_person_little = 2131558424;
    public static final int icon_order_record_again = 2131558425;
    public static final int icon_order_remote_recording = 2131558426;
    public static final int icon_order_room_bottom_bar = 2131558427;
    public static final int icon_order_room_waiting_to_enter = 2131558428;
    public static final int icon_order_scan_record = 2131558429;
    public static final int icon_order_send_record = 2131558430;
    public static final int icon_order_share_to_customer = 2131558431;
    public static final int icon_order_switch_camera = 2131558432;
    public static final int icon_order_waiting_to_enter = 2131558433;
    /**
     * icon_user_agreement (2131558434) is an image identifier, unrelated by value to
     * R$id.user_agreement and R$string.user_agreement.
     */
    public static final int icon_user_agreement = 2131558434;
    public static final int icon_user_privacy_policy = 2131558435;
}
