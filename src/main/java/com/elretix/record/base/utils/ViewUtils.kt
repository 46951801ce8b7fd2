/*
 * Converts between dp, sp and pixels using the display metrics of a context or of the system,
 * reads the status bar height, and adds a click listener that ignores rapid repeat clicks. Each
 * conversion multiplies or divides by density or scaledDensity, adds 0.5 and truncates, which
 * rounds positive results to the nearest whole number. The Float and Int extensions only forward
 * to the two-argument functions.
 */
package com.elretix.record.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素).
 */
fun dip2px(context: Context, dipValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28 px.
    return (dipValue * scale + 0.5f).toInt()
}

fun Float.dip2px(context: Context): Int {
    return dip2px(context, this)
}

fun sp2px(context: Context, spValue: Float): Int {
    val scaledDensity = context.resources.displayMetrics.scaledDensity
    return (spValue * scaledDensity + 0.5f).toInt()
}

fun Float.sp2px(context: Context): Int {
    return sp2px(context, this)
}

fun Int.sp2px(context: Context): Int {
    return sp2px(context, this.toFloat())
}

fun Int.dip2px(context: Context): Int {
    return dip2px(context, toFloat())
}

/**
 * Takes density from Resources.getSystem(), so it can be called where no Context is available.
 */
fun dip2px(dipValue: Float): Int {
    val scale = Resources.getSystem().displayMetrics.density

    return (dipValue * scale + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun px2dip(context: Context, pxValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Example: 28 px at density 2.75 gives about 10.18, plus 0.5 is 10.68, which truncates to 10
    // dp.
    return (pxValue / scale + 0.5f).toInt()
}

fun Float.px2dip(context: Context): Int {
    return px2dip(context, this)
}

fun Int.px2dip(context: Context): Int {
    return px2dip(context, this.toFloat())
}


fun px2sp(context: Context, pxValue: Float): Int {
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (pxValue / fontScale + 0.5f).toInt()
}

fun Float.px2sp(context: Context): Int {
    return px2sp(context, this)
}

fun Int.px2sp(context: Context): Int {
    return px2sp(context, this.toFloat())
}

fun getStatusBarHeight(context: Context):Int {
    var result = 0
    // Looks up the framework dimen by name. A returned id of 0 means it was not found, and the
    // method then returns 0.
    val resourceId = context.resources.getIdentifier("status_bar_height","dimen","android")
    if(resourceId > 0) {
        result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
}

// Ignores clicks that follow the previous accepted one within 300 ms.
fun View.setSingleClickListener(l : View.OnClickListener) {
    // Each call keeps its own lastTime in the closure, so the 300 ms window applies per listener
    // registration. Starting at 0 lets the first click through.
    var lastTime = 0L
    this.setOnClickListener{
        if (System.currentTimeMillis() - lastTime < 300) {
            return@setOnClickListener
        }
        lastTime = System.currentTimeMillis()
        l.onClick(it)
    }
}
