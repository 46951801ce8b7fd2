/*
 * Supplies an int identifier for each custom view attribute, as constants with no state or
 * behaviour. The same numbers reappear as the elements of the arrays in R$styleable, whose index
 * constants locate each one, so an attribute here and its styleable index must stay in step.
 */
package com.elretix.record;

public final class R$attr {
    private R$attr() {
    }

    public static final int clearOnDoubleClick = 2130903486;
    /**
     * The ten mn_ values run consecutively from 2130903999 to 2130904008 and equal, in order, the
     * elements of R$styleable.MNProgressWheel; for example mn_rimColor is 2130904006, which is
     * element 7 there.
     */
    public static final int mn_barColor = 2130903999;
    public static final int mn_barSpinCycleTime = 2130904000;
    public static final int mn_barWidth = 2130904001;
    public static final int mn_circleRadius = 2130904002;
    public static final int mn_fillRadius = 2130904003;
    public static final int mn_linearProgress = 2130904004;
    public static final int mn_progressIndeterminate = 2130904005;
    public static final int mn_rimColor = 2130904006;
    public static final int mn_rimWidth = 2130904007;
    public static final int mn_spinSpeed = 2130904008;
    public static final int penColor = 2130904083;
    public static final int penMaxWidth = 2130904084;
    public static final int penMinWidth = 2130904085;
    public static final int velocityFilterWeight = 2130904393;
    /**
     * The eight wheelview_ values are consecutive and form R$styleable.pickerview in this order,
     * so wheelview_isLoop, 2130904427, sits at index 3.
     */
    public static final int wheelview_dividerColor = 2130904424;
    public static final int wheelview_dividerWidth = 2130904425;
    public static final int wheelview_gravity = 2130904426;
    public static final int wheelview_isLoop = 2130904427;
    public static final int wheelview_lineSpacingMultiplier = 2130904428;
    public static final int wheelview_textColorCenter = 2130904429;
    public static final int wheelview_textColorOut = 2130904430;
    public static final int wheelview_textSize = 2130904431;
}
