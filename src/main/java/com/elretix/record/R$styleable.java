/*
 * Groups attribute identifiers from R$attr into one array per custom view and pairs each array
 * with index constants, so that array[index] yields the attribute of the matching name. Each array
 * lists its values in ascending order, and its index constants count from 0 in that order.
 */
package com.elretix.record;

public final class R$styleable {
    private R$styleable() {
    }

    /**
     * MNProgressWheel[MNProgressWheel_mn_barWidth] is MNProgressWheel[2], 2130904001, which equals
     * R$attr.mn_barWidth; adding or reordering elements without updating the indices would make
     * lookups read the wrong attribute.
     */
    public static final int[] MNProgressWheel = {2130903999, 2130904000, 2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006, 2130904007, 2130904008};
    public static final int MNProgressWheel_mn_barColor = 0;
    public static final int MNProgressWheel_mn_barSpinCycleTime = 1;
    public static final int MNProgressWheel_mn_barWidth = 2;
    public static final int MNProgressWheel_mn_circleRadius = 3;
    public static final int MNProgressWheel_mn_fillRadius = 4;
    public static final int MNProgressWheel_mn_linearProgress = 5;
    public static final int MNProgressWheel_mn_progressIndeterminate = 6;
    public static final int MNProgressWheel_mn_rimColor = 7;
    public static final int MNProgressWheel_mn_rimWidth = 8;
    public static final int MNProgressWheel_mn_spinSpeed = 9;
    public static final int[] SignaturePad = {2130903486, 2130904083, 2130904084, 2130904085, 2130904393};
    /**
     * Indices restart at 0 in every array, so SignaturePad_clearOnDoubleClick and
     * MNProgressWheel_mn_barColor are both 0, and each index is only meaningful with its own
     * array.
     */
    public static final int SignaturePad_clearOnDoubleClick = 0;
    public static final int SignaturePad_penColor = 1;
    public static final int SignaturePad_penMaxWidth = 2;
    public static final int SignaturePad_penMinWidth = 3;
    public static final int SignaturePad_velocityFilterWeight = 4;
    /**
     * Unlike the int fields, these arrays are not compile-time constants, so code reads them from
     * this class at run time rather than copying them.
     */
    public static final int[] pickerview = {2130904424, 2130904425, 2130904426, 2130904427, 2130904428, 2130904429, 2130904430, 2130904431};
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_isLoop = 3;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 4;
    public static final int pickerview_wheelview_textColorCenter = 5;
    public static final int pickerview_wheelview_textColorOut = 6;
    public static final int pickerview_wheelview_textSize = 7;
}
