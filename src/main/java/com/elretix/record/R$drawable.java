/*
 * Assigns each drawable resource a fixed int identifier, with no state or logic. Related entries
 * share a name prefix such as main_bottom_, order_ or user_, but every entry is its own distinct
 * number.
 */
package com.elretix.record;

public final class R$drawable {
    /**
     * The private constructor blocks instantiation, so only the static fields are used.
     */
    private R$drawable() {
    }

    public static final int default_person_avatar = 2131165281;
    public static final int default_user_valid_document_loading = 2131165286;
    public static final int default_wx_share_thumb = 2131165287;
    public static final int login_policy_checked = 2131165304;
    public static final int login_policy_uncheck = 2131165305;
    /**
     * The main_bottom_ entries come in selected, selector and unselect triples for home, user and
     * work_pool, nine distinct values from 2131165314 to 2131165322, so code must name the exact
     * member it needs.
     */
    public static final int main_bottom_home_selected = 2131165314;
    public static final int main_bottom_home_selector = 2131165315;
    public static final int main_bottom_home_unselect = 2131165316;
    public static final int main_bottom_user_selected = 2131165317;
    public static final int main_bottom_user_selector = 2131165318;
    public static final int main_bottom_user_unselect = 2131165319;
    public static final int main_bottom_work_pool_selected = 2131165320;
    public static final int main_bottom_work_pool_selector = 2131165321;
    public static final int main_bottom_work_pool_unselect = 2131165322;
    public static final int mn_dialog_view_bg = 2131165333;
    public static final int mn_white_dialog_bg = 2131165334;
    public static final int order_indicator_layer_list = 2131165358;
    public static final int order_progressbar_layer_list = 2131165359;
    public static final int order_request_permission_denied = 2131165360;
    public static final int order_selector_x4_blue = 2131165361;
    public static final int order_shape_corner_right_bottom_blue = 2131165362;
    public static final int order_shape_corner_right_bottom_orange = 2131165363;
    public static final int order_shape_corner_x4_blue = 2131165364;
    public static final int order_shape_corner_x4_blue_light = 2131165365;
    public static final int order_shape_corner_x4_gray = 2131165366;
    public static final int order_shape_corner_x4_green = 2131165367;
    public static final int order_shape_corner_x4_red = 2131165368;
    public static final int order_shape_field_gray = 2131165369;
    public static final int order_shape_green_dot = 2131165370;
    /**
     * Shares its name with R$string.user_about_version but holds 2131165375 rather than
     * 2131755232, so a reference must name the right enclosing class.
     */
    public static final int user_about_version = 2131165375;
    /**
     * The selected and unselect variants are two separate identifiers, 2131165376 and 2131165377.
     */
    public static final int user_account_cancel_verify_identity_selected = 2131165376;
    public static final int user_account_cancel_verify_identity_unselect = 2131165377;
    public static final int user_account_cancellation = 2131165378;
    public static final int user_common_question = 2131165379;
    public static final int user_common_question_bg = 2131165380;
    public static final int user_header_bg = 2131165381;
    public static final int user_right_arrow = 2131165382;
    public static final int user_valid_documents = 2131165383;
}
