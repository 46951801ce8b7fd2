/*
 * Gives each layout resource a fixed int identifier; names group by prefix such as base_, order_
 * and user_, but the class holds only independent constants.
 */
package com.elretix.record;

public final class R$layout {
    /**
     * Not instantiable; only the static identifiers are used.
     */
    private R$layout() {
    }

    /**
     * As compile-time constants these are copied into reading code, so a reader of
     * activity_user_account_cancel_remind carries 2131427356 itself.
     */
    public static final int activity_user_account_cancel_remind = 2131427356;
    public static final int activity_user_account_cancel_verify_identity = 2131427357;
    public static final int base_activity = 2131427358;
    /**
     * base_dialog_common and base_dialog_common_tag (2131427359 and 2131427360) are distinct
     * layouts, each picked by its own name.
     */
    public static final int base_dialog_common = 2131427359;
    public static final int base_dialog_common_tag = 2131427360;
    public static final int base_dialog_succeed = 2131427361;
    public static final int base_dialog_time_picker = 2131427362;
    public static final int base_fragment = 2131427363;
    /**
     * These four base_layout_ entries match the vs_ view IDs in R$id by name but are different
     * numbers, for example base_layout_loading is 2131427366 against vs_loading 2131231399.
     */
    public static final int base_layout_bad_net = 2131427364;
    public static final int base_layout_load_error = 2131427365;
    public static final int base_layout_loading = 2131427366;
    public static final int base_layout_no_data = 2131427367;
    public static final int base_layout_title = 2131427368;
    public static final int dialog_common_message = 2131427386;
    public static final int dialog_session_policy_layout = 2131427387;
    public static final int item_user_common_question = 2131427388;
    public static final int layout_dialog_update = 2131427389;
    public static final int login_activity = 2131427390;
    public static final int main_activity = 2131427395;
    public static final int order_activity_environment_detection = 2131427455;
    public static final int order_activity_face_identify = 2131427456;
    public static final int order_activity_record_room = 2131427457;
    public static final int order_activity_share_to_customer = 2131427458;
    public static final int order_activity_work_pool_search = 2131427459;
    /**
     * order_dialog_card_identify and its _tag form are two separate identifiers, 2131427460 and
     * 2131427461.
     */
    public static final int order_dialog_card_identify = 2131427460;
    public static final int order_dialog_card_identify_tag = 2131427461;
    public static final int order_dialog_customer_out_room = 2131427462;
    public static final int order_dialog_record_type_selected = 2131427463;
    public static final int order_fragment_main = 2131427464;
    public static final int order_fragment_order_list = 2131427465;
    public static final int order_fragment_work_pool = 2131427466;
    /**
     * Each copy-sign layout has a _result counterpart at the next value: order_item_copy_sign_pad
     * is 2131427467 and its _result form 2131427468, and order_layout_room_copy_sign pairs the
     * same way.
     */
    public static final int order_item_copy_sign_pad = 2131427467;
    public static final int order_item_copy_sign_pad_result = 2131427468;
    public static final int order_item_environment_state = 2131427469;
    public static final int order_item_order_list = 2131427470;
    public static final int order_item_video_view = 2131427471;
    public static final int order_layout_add_new_task_button = 2131427472;
    public static final int order_layout_list_rectification_reason = 2131427473;
    public static final int order_layout_list_right_blue_button = 2131427474;
    public static final int order_layout_record_note_begin_text = 2131427475;
    public static final int order_layout_record_note_text = 2131427476;
    public static final int order_layout_recorded_button = 2131427477;
    public static final int order_layout_room_copy_sign = 2131427478;
    public static final int order_layout_room_copy_sign_result = 2131427479;
    public static final int order_layout_room_pdf_scaner = 2131427480;
    public static final int order_layout_room_sign = 2131427481;
    public static final int order_layout_room_sign_pic = 2131427482;
    public static final int order_layout_to_record_button = 2131427483;
    /**
     * session_policy_activity (2131427487) and dialog_session_policy_layout (2131427387) are
     * distinct layouts despite the shared words.
     */
    public static final int session_policy_activity = 2131427487;
    public static final int user_common_question_activity = 2131427506;
    public static final int user_fragment = 2131427507;
    public static final int user_req_account_cancel_accord_activity = 2131427508;
    public static final int user_req_account_cancel_activity = 2131427509;
    public static final int user_valid_documents_activity = 2131427510;
}
