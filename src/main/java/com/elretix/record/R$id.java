/*
 * Gives an int identifier to each view ID name, as plain constants with no behaviour. Many names
 * also appear in other resource classes, such as cancel, copy_line and user_agreement in R$string,
 * yet each class assigns its own number, so the enclosing class decides which resource is meant.
 * Several near-identical names here, differing only in case or underscores, are likewise separate
 * identifiers.
 */
package com.elretix.record;

public final class R$id {
    /**
     * Private constructor; the class is never instantiated and only exposes static fields.
     */
    private R$id() {
    }

    /**
     * Every field is a static final int with a constant initializer, so Java copies its value into
     * any code that reads it; a renumbered value reaches that code only after it is recompiled.
     */
    public static final int address = 2131230796;
    public static final int agree = 2131230797;
    public static final int app_bar = 2131230807;
    public static final int base_content = 2131230816;
    public static final int bg = 2131230821;
    public static final int bottomLine = 2131230824;
    public static final int bottomNavigationView = 2131230825;
    public static final int bottom_bg = 2131230826;
    public static final int bottom_button = 2131230827;
    public static final int btnGetPermission = 2131230832;
    public static final int button = 2131230833;
    /**
     * cancel is 2131230837 here but 2131755049 in R$string; passing the string identifier to a
     * view lookup would look for a different ID.
     */
    public static final int cancel = 2131230837;
    public static final int center = 2131230841;
    public static final int clear = 2131230858;
    public static final int container = 2131230869;
    public static final int content = 2131230870;
    public static final int copy_line = 2131230875;
    public static final int copy_sign_container = 2131230876;
    public static final int day = 2131230885;
    public static final int del = 2131230890;
    public static final int describe = 2131230893;
    public static final int divider = 2131230907;
    public static final int dot = 2131230908;
    public static final int enter_room = 2131230933;
    public static final int environment_container = 2131230934;
    /**
     * etCode and tvCode (2131230935 and 2131231313) are separate IDs, as are etPhone and tvPhone;
     * the prefix is part of each name.
     */
    public static final int etCode = 2131230935;
    public static final int etPhone = 2131230936;
    public static final int et_search_bar = 2131230937;
    public static final int fl_content_container = 2131230952;
    public static final int fl_full_screen_content_container = 2131230953;
    public static final int hour = 2131230977;
    public static final int icon_horn = 2131230980;
    public static final int icon_person = 2131230981;
    public static final int if_together = 2131230983;
    public static final int image = 2131230986;
    /**
     * Each of imageFour, imageThree and imageTwo has a separate Str partner at the next value, for
     * example imageTwo 2131230992 and imageTwoStr 2131230993; imageMain has no such partner.
     */
    public static final int imageFour = 2131230987;
    public static final int imageFourStr = 2131230988;
    public static final int imageMain = 2131230989;
    public static final int imageThree = 2131230990;
    public static final int imageThreeStr = 2131230991;
    public static final int imageTwo = 2131230992;
    public static final int imageTwoStr = 2131230993;
    public static final int image_bg = 2131230994;
    /**
     * ivCheck and ivCheckBox are two IDs, 2131231005 and 2131231006, not one view under two names.
     */
    public static final int ivCheck = 2131231005;
    public static final int ivCheckBox = 2131231006;
    public static final int ivIdCard = 2131231007;
    public static final int ivIdCardBackground = 2131231008;
    public static final int ivOccupationCard = 2131231009;
    public static final int iv_delete = 2131231010;
    public static final int iv_image = 2131231011;
    public static final int iv_switch_camera = 2131231012;
    public static final int left = 2131231017;
    public static final int line = 2131231020;
    public static final int line_1 = 2131231023;
    public static final int logoutLink = 2131231033;
    /**
     * The three main_bottom_ IDs share names with R$string entries that have different values, for
     * example main_bottom_home is 2131231034 here and 2131755092 there.
     */
    public static final int main_bottom_home = 2131231034;
    public static final int main_bottom_user = 2131231035;
    public static final int main_bottom_work_pool = 2131231036;
    public static final int main_video_view = 2131231037;
    public static final int min = 2131231064;
    public static final int month = 2131231066;
    public static final int native_record = 2131231098;
    public static final int negativeButton = 2131231106;
    public static final int next = 2131231110;
    public static final int order_content = 2131231124;
    public static final int order_list_container = 2131231125;
    /**
     * pagerContainer (2131231131) and pager_container (2131231132) differ only in naming style but
     * are separate identifiers and do not alias each other.
     */
    public static final int pagerContainer = 2131231131;
    public static final int pager_container = 2131231132;
    public static final int pdfView = 2131231141;
    public static final int pdf_root = 2131231142;
    public static final int pic_root = 2131231145;
    public static final int positiveButton = 2131231148;
    public static final int privacy1 = 2131231150;
    public static final int privacy2 = 2131231151;
    public static final int privacy3 = 2131231152;
    public static final int privacy4 = 2131231153;
    /**
     * progress, progressbar, progressbar_storage and progress_wheel are four distinct IDs, so
     * choosing the wrong one refers to a different view.
     */
    public static final int progress = 2131231154;
    public static final int progressGroup = 2131231155;
    public static final int progressStr = 2131231156;
    public static final int progress_wheel = 2131231159;
    public static final int progressbar = 2131231160;
    public static final int progressbar_storage = 2131231161;
    /**
     * rectification_reason and rectification_reason_text are separate IDs, and
     * R$string.rectification_reason (2131755167) is a third, unrelated number.
     */
    public static final int rectification_reason = 2131231167;
    public static final int rectification_reason_text = 2131231168;
    public static final int recyclerView = 2131231169;
    public static final int redPoint = 2131231170;
    public static final int refuse = 2131231171;
    public static final int remind = 2131231172;
    public static final int remote_record = 2131231173;
    public static final int right = 2131231175;
    public static final int right_button = 2131231177;
    public static final int right_top_video_view = 2131231180;
    public static final int search_button = 2131231196;
    public static final int share_to_customer = 2131231207;
    public static final int sign_pad = 2131231214;
    public static final int sign_pic = 2131231215;
    public static final int sign_root = 2131231216;
    public static final int strOne = 2131231247;
    public static final int strTwo = 2131231248;
    public static final int sure = 2131231253;
    public static final int sureButton = 2131231254;
    public static final int tabLayout = 2131231256;
    public static final int testTab = 2131231271;
    public static final int text = 2131231276;
    public static final int title = 2131231294;
    public static final int to_record_button = 2131231297;
    public static final int to_send_button = 2131231298;
    public static final int topLine = 2131231301;
    public static final int tvCardNo = 2131231312;
    public static final int tvCode = 2131231313;
    public static final int tvConfirm = 2131231314;
    public static final int tvContactUs = 2131231315;
    public static final int tvGiveUp = 2131231316;
    public static final int tvIdCardEnd = 2131231317;
    public static final int tvLogin = 2131231318;
    public static final int tvLogout = 2131231319;
    public static final int tvName = 2131231320;
    public static final int tvNegative = 2131231321;
    /**
     * tvNext (2131231322) and tv_next (2131231354) are distinct; the camel-case and underscore
     * forms must not be mixed up.
     */
    public static final int tvNext = 2131231322;
    public static final int tvOccupationCard = 2131231323;
    public static final int tvOccupationCardNoEnd = 2131231324;
    public static final int tvPhone = 2131231325;
    public static final int tvPolicy = 2131231326;
    public static final int tvPositive = 2131231327;
    public static final int tvQuestionContent = 2131231328;
    public static final int tvQuestionIndex = 2131231329;
    public static final int tvQuestionTitle = 2131231330;
    public static final int tvStatus = 2131231331;
    public static final int tvUserAboutVersion = 2131231332;
    public static final int tvUserAccountCancellation = 2131231333;
    public static final int tvUserCommonQuestion = 2131231334;
    public static final int tvUserValidDocuments = 2131231335;
    public static final int tvVersion = 2131231336;
    public static final int tv_answer_text = 2131231337;
    public static final int tv_bottom_left_button = 2131231338;
    public static final int tv_bottom_left_middle = 2131231339;
    public static final int tv_bottom_right_button = 2131231340;
    public static final int tv_bottom_right_button_tow = 2131231341;
    public static final int tv_bottom_right_middle = 2131231342;
    public static final int tv_can_record_time = 2131231343;
    public static final int tv_cancel = 2131231344;
    public static final int tv_content = 2131231345;
    public static final int tv_content_text = 2131231346;
    public static final int tv_describe = 2131231347;
    public static final int tv_expand_or_un_expand = 2131231348;
    public static final int tv_file_size = 2131231349;
    public static final int tv_insured_person = 2131231350;
    public static final int tv_left_bottom_text = 2131231351;
    public static final int tv_live_record = 2131231352;
    public static final int tv_middle_bottom_text = 2131231353;
    public static final int tv_next = 2131231354;
    public static final int tv_node_text = 2131231355;
    public static final int tv_order_num = 2131231356;
    public static final int tv_order_time = 2131231357;
    public static final int tv_policy_holder = 2131231358;
    public static final int tv_progress = 2131231359;
    public static final int tv_re_play = 2131231361;
    public static final int tv_re_recording = 2131231362;
    public static final int tv_record_type = 2131231363;
    public static final int tv_rectification_reason = 2131231364;
    public static final int tv_remote_record = 2131231365;
    public static final int tv_role = 2131231366;
    public static final int tv_run_time = 2131231367;
    public static final int tv_scan_video = 2131231368;
    public static final int tv_sdcard_free_size = 2131231369;
    public static final int tv_sdcard_full_tag = 2131231370;
    /**
     * Java names are case-sensitive, so tv_searCh_num must be written with exactly this casing.
     */
    public static final int tv_searCh_num = 2131231371;
    public static final int tv_search = 2131231372;
    public static final int tv_sending = 2131231373;
    public static final int tv_show = 2131231374;
    public static final int tv_text = 2131231375;
    public static final int tv_title = 2131231376;
    public static final int tv_top_tag_left = 2131231377;
    public static final int tv_top_tag_right = 2131231378;
    /**
     * user_agreement and user_privacy_policy hold 2131231384 and 2131231385 here, while R$string
     * uses 2131755234 and 2131755246 for the same names.
     */
    public static final int user_agreement = 2131231384;
    public static final int user_privacy_policy = 2131231385;
    public static final int video_view_container = 2131231388;
    /**
     * The vs_ IDs (2131231397 to 2131231400) identify views; R$layout's base_layout_bad_net,
     * base_layout_load_error, base_layout_loading and base_layout_no_data are separate layout
     * identifiers with other values.
     */
    public static final int vs_bad_net = 2131231397;
    public static final int vs_load_error = 2131231398;
    public static final int vs_loading = 2131231399;
    public static final int vs_no_data = 2131231400;
    /**
     * year, month, day, hour and min are separate view IDs; R$string's pickerview_ entries with
     * similar names are string identifiers, not these.
     */
    public static final int year = 2131231461;
}
