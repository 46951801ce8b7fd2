/*
 * Gives each dimension resource a fixed int identifier; the class holds only constants.
 */
package com.elretix.record;

public final class R$dimen {
    private R$dimen() {
    }

    /**
     * The number is an identifier to be looked up, not a size in any unit.
     */
    public static final int design_bottom_navigation_margin = 2131099763;
    public static final int fab_margin = 2131099932;
    public static final int pickerview_textsize = 2131100356;
    public static final int pickerview_topbar_btn_textsize = 2131100357;
    public static final int pickerview_topbar_height = 2131100358;
    public static final int pickerview_topbar_padding = 2131100359;
    public static final int pickerview_topbar_title_textsize = 2131100360;
}
