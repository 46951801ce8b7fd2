/*
 * Collects every non-null bitmap it receives into the supplied list; null ones are skipped.
 */
package com.elretix.record.order.ui.activity

import android.graphics.Bitmap

internal class FaceDetectBitmapCallback(private val bitMapList: ArrayList<Bitmap>) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap != null) {
            bitMapList.add(bitmap)
        }
    }
}
