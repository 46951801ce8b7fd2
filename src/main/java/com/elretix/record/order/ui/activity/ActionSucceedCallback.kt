/*
 * Sets RESULT_OK on the record room activity, then finishes it, when invoked.
 */
package com.elretix.record.order.ui.activity

import android.app.Activity.RESULT_OK

internal class ActionSucceedCallback(private val activity: RecordRoomActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
