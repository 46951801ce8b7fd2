/*
 * Maps each named color resource to a fixed int identifier; the class holds only constants.
 */
package com.elretix.record;

public final class R$color {
    private R$color() {
    }

    /**
     * These are resource identifiers, not color values; both are plain ints, so the compiler
     * cannot tell them apart if one is passed where the other is wanted.
     */
    public static final int black = 2131034145;
    public static final int black_three = 2131034146;
    public static final int black_two = 2131034147;
    public static final int common_blue = 2131034161;
    public static final int default_background = 2131034162;
    public static final int gray_one = 2131034209;
    public static final int green = 2131034210;
    public static final int main_bottom_navigation_tab_color = 2131034531;
    public static final int purple_200 = 2131034698;
    public static final int purple_500 = 2131034699;
    public static final int purple_700 = 2131034700;
    public static final int red = 2131034702;
    public static final int teal_200 = 2131034715;
    public static final int teal_700 = 2131034716;
    public static final int text_gray = 2131034720;
    public static final int white = 2131034773;
}
