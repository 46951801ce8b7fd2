package com.elretix.record.base.ui.dialog

import android.graphics.Color

/**
 * Look of CommonProgressDialog: a dark rounded box with a white spinning bar and white text.
 * Sizes are in dp.
 */
class ProgressDialogConfig {
    var backgroundColor: Int = Color.parseColor("#B3000000")
    var cornerRadius: Float = 6f
    var progressBarColor: Int = Color.WHITE
    var progressBarWidth: Float = 2f
    var textColor: Int = Color.WHITE
}
