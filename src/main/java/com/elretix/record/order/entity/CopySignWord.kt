/*
 * Pairs a fixed word with a mutable path, bitmap and signed flag, where the flag defaults to
 * false.
 */
package com.elretix.record.order.entity

import android.graphics.Bitmap

data class CopySignWord(val word:String, var signPath:String?, var bigMap:Bitmap?, var ifSigned:Boolean? = false)
