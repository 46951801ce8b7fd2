/*
 * Gives each string resource a fixed int identifier, as constants with no state. Names cluster by
 * prefix, such as pickerview_, string_, session_policy and user_, and several similar names, such
 * as cancel, string_cancel and pickerview_cancel, are separate entries with their own values.
 */
package com.elretix.record;

public final class R$string {
    private R$string() {
    }

    /**
     * These values are inlined into reading code as compile-time constants; app_name, for
     * instance, becomes 2131755036 wherever it is used.
     */
    public static final int app_name = 2131755036;
    public static final int base_load_error = 2131755038;
    public static final int base_loading = 2131755039;
    public static final int base_no_net = 2131755040;
    public static final int base_pic = 2131755041;
    public static final int can_not_get_phone_code = 2131755048;
    /**
     * cancel, string_cancel and pickerview_cancel are three separate identifiers (2131755049,
     * 2131755182 and 2131755158), and R$id.cancel is a fourth, unrelated number.
     */
    public static final int cancel = 2131755049;
    public static final int copy_line = 2131755055;
    public static final int error_phone = 2131755057;
    public static final int get_phone_code = 2131755061;
    public static final int give_up = 2131755062;
    public static final int input_phone = 2131755065;
    public static final int input_phone_code = 2131755066;
    public static final int install_external_permission_purpose = 2131755067;
    public static final int invalid_user = 2131755068;
    public static final int loading = 2131755071;
    public static final int login = 2131755072;
    public static final int login_policy = 2131755073;
    public static final int login_welcome = 2131755074;
    public static final int logining = 2131755075;
    public static final int logout = 2131755076;
    public static final int main_bottom_home = 2131755092;
    public static final int main_bottom_user = 2131755093;
    public static final int main_bottom_work_pool = 2131755094;
    public static final int no_data = 2131755151;
    /**
     * ok, string_sure, string_base_sure and pickerview_submit are likewise four distinct entries.
     */
    public static final int ok = 2131755152;
    /**
     * The eight pickerview_ entries run from 2131755158 to 2131755165 in name order, so their
     * values do not follow year, month and day: year is 2131755165 and day 2131755159.
     */
    public static final int pickerview_cancel = 2131755158;
    public static final int pickerview_day = 2131755159;
    public static final int pickerview_hours = 2131755160;
    public static final int pickerview_minutes = 2131755161;
    public static final int pickerview_month = 2131755162;
    public static final int pickerview_seconds = 2131755163;
    public static final int pickerview_submit = 2131755164;
    public static final int pickerview_year = 2131755165;
    public static final int privacy_agreement = 2131755166;
    public static final int rectification_reason = 2131755167;
    /**
     * session_policy1 to session_policy4 are consecutive values 2131755169 to 2131755172 and stand
     * apart from R$id's privacy1 to privacy4, which are view identifiers.
     */
    public static final int session_policy1 = 2131755169;
    public static final int session_policy2 = 2131755170;
    public static final int session_policy3 = 2131755171;
    public static final int session_policy4 = 2131755172;
    public static final int str_set_power = 2131755174;
    public static final int string_add_new_task = 2131755175;
    public static final int string_add_succeed = 2131755176;
    public static final int string_appointment_succeed = 2131755177;
    public static final int string_base_select_time = 2131755178;
    public static final int string_base_sure = 2131755179;
    public static final int string_begin_identify = 2131755180;
    public static final int string_can_record_time = 2131755181;
    public static final int string_cancel = 2131755182;
    public static final int string_card_identify_succeed = 2131755183;
    public static final int string_cell_phone_signal_strength = 2131755184;
    public static final int string_delete_succeed = 2131755185;
    public static final int string_delete_tag = 2131755186;
    public static final int string_enter_record = 2131755187;
    /**
     * string_environment_detection is followed by seven entries for audio, camera, gps, power,
     * rule, sd and speed, 2131755189 to 2131755195; string_lower_power and string_sdcard_full are
     * separate entries outside that run.
     */
    public static final int string_environment_detection = 2131755188;
    public static final int string_environment_detection_audio = 2131755189;
    public static final int string_environment_detection_camera = 2131755190;
    public static final int string_environment_detection_gps = 2131755191;
    public static final int string_environment_detection_power = 2131755192;
    public static final int string_environment_detection_rule = 2131755193;
    public static final int string_environment_detection_sd = 2131755194;
    public static final int string_environment_detection_speed = 2131755195;
    public static final int string_expand = 2131755196;
    public static final int string_finish = 2131755197;
    public static final int string_identify_again = 2131755198;
    public static final int string_identify_error = 2131755199;
    public static final int string_insufficient_storage_capacity = 2131755200;
    public static final int string_lower_power = 2131755201;
    public static final int string_native_record = 2131755202;
    public static final int string_next_card = 2131755203;
    public static final int string_next_step = 2131755204;
    public static final int string_no_together = 2131755205;
    public static final int string_please_add_task = 2131755206;
    public static final int string_please_input_produce_name = 2131755207;
    public static final int string_please_input_produce_no = 2131755208;
    public static final int string_please_prepare_id_card = 2131755209;
    public static final int string_please_selected_record_type = 2131755210;
    public static final int string_preview = 2131755211;
    public static final int string_previous_page = 2131755212;
    public static final int string_re_play = 2131755213;
    public static final int string_re_recording = 2131755214;
    public static final int string_record_begin_text = 2131755215;
    public static final int string_record_tag = 2131755216;
    public static final int string_recording = 2131755217;
    public static final int string_remote_record = 2131755218;
    public static final int string_sd_free_size = 2131755219;
    public static final int string_sdcard_full = 2131755220;
    public static final int string_search = 2131755221;
    public static final int string_send = 2131755222;
    public static final int string_send_succeed = 2131755223;
    public static final int string_share_to_customer = 2131755224;
    public static final int string_share_to_customer_tag = 2131755225;
    public static final int string_sure = 2131755226;
    public static final int string_sure_and_next = 2131755227;
    public static final int string_tag = 2131755228;
    public static final int string_test_again = 2131755229;
    public static final int string_together = 2131755230;
    public static final int string_user_agreement = 2131755231;
    /**
     * user_about_version here is 2131755232, while R$drawable.user_about_version is 2131165375;
     * the class name decides whether the string or the drawable is meant.
     */
    public static final int user_about_version = 2131755232;
    public static final int user_account_cancellation = 2131755233;
    public static final int user_agreement = 2131755234;
    public static final int user_center = 2131755235;
    public static final int user_common_question = 2131755236;
    /**
     * Question titles and contents pair by their trailing digit, not by value:
     * user_common_question_content1 is 2131755237 and user_common_question_title1 is 2131755241.
     */
    public static final int user_common_question_content1 = 2131755237;
    public static final int user_common_question_content2 = 2131755238;
    public static final int user_common_question_content3 = 2131755239;
    public static final int user_common_question_content4 = 2131755240;
    public static final int user_common_question_title1 = 2131755241;
    public static final int user_common_question_title2 = 2131755242;
    public static final int user_common_question_title3 = 2131755243;
    public static final int user_common_question_title4 = 2131755244;
    public static final int user_confirm_account_cancel = 2131755245;
    public static final int user_privacy_policy = 2131755246;
    public static final int user_remind = 2131755247;
    public static final int user_req_account_cancel = 2131755248;
    public static final int user_req_account_cancel_accord = 2131755249;
    public static final int user_req_account_cancel_accord_detail = 2131755250;
    public static final int user_req_account_cancel_link = 2131755251;
    public static final int user_req_account_cancel_next = 2131755252;
    /**
     * The remind1 and remind2 and tip1 and tip2 entries pair the same way by digit, with
     * remind_title (2131755255) between them in value order.
     */
    public static final int user_req_account_cancel_remind1 = 2131755253;
    public static final int user_req_account_cancel_remind2 = 2131755254;
    public static final int user_req_account_cancel_remind_title = 2131755255;
    public static final int user_req_account_cancel_tip1 = 2131755256;
    public static final int user_req_account_cancel_tip2 = 2131755257;
    /**
     * user_valid_documents has a drawable namesake valued 2131165383 and a layout
     * user_valid_documents_activity valued 2131427510; each class keeps its own number.
     */
    public static final int user_valid_documents = 2131755258;
}
