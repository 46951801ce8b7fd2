/*
 * When invoked, shows the content container, hides the middle bottom text and shows the record
 * room's next button.
 */
package com.elretix.record.order.ui.activity

import android.view.View

internal class OcrResultCallback(
    private val activity: RecordRoomActivity
) : () -> Unit {
    /**
     * 控制显示录视频布局
     */
    override fun invoke() {
        activity.binding.flContentContainer.visibility = View.VISIBLE
        activity.binding.tvMiddleBottomText.visibility = View.GONE
        activity.showNextButton()
    }
}
