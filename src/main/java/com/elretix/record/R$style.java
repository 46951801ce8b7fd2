/*
 * Gives each style and theme resource a fixed int identifier, with no logic.
 */
package com.elretix.record;

public final class R$style {
    private R$style() {
    }

    public static final int AccountCancelCheckBox = 2131820544;
    public static final int CommonMessageDialog = 2131820824;
    public static final int MNCustomDialog = 2131820826;
    public static final int TabLayoutTextStyle = 2131820927;
    /**
     * Theme_Record, Theme_Record_AppBarOverlay and Theme_Record_PopupOverlay are three separate
     * identifiers; naming the first does not select the other two.
     */
    public static final int Theme_Record = 2131821165;
    public static final int Theme_Record_AppBarOverlay = 2131821166;
    public static final int Theme_Record_PopupOverlay = 2131821167;
    public static final int Theme_splash = 2131821171;
    public static final int TranslucentActivity = 2131821272;
}
