/*
 * Formats epoch milliseconds as text and converts timestamp strings from one pattern to another,
 * creating a new SimpleDateFormat on each call in the device's default time zone and locale.
 */
package com.elretix.record.base.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun getH_M_S(timeLong: Long): String =
    SimpleDateFormat("HH:mm:ss").format(Date(timeLong))

@SuppressLint("SimpleDateFormat")
fun getY_M_D_H_M(timeLong: Long): String =
    SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(timeLong))

@SuppressLint("SimpleDateFormat")
fun getY_M_D_H_M_two(timeLong: Long): String =
    SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Date(timeLong))

/**
 * Turns "yyyy-MM-dd HH:mm:ss" text into "yyyy年MM月dd日 HH:mm", which drops the seconds. Null gives
 * "", and text that fails to parse is returned unchanged.
 */
@SuppressLint("SimpleDateFormat")
fun timeTo_Y_M_D_H_M_Time(timeString: String?): String {

    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    if (timeString == null) {
        return ""
    }

    val date: String = try {
        val date1 = sdf.parse(timeString)
        val l = date1?.time
        val s = SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(l)
        s.toString()
    } catch (e: Exception) {
        timeString
    }

    return date
}

/**
 * Turns "yyyy-MM-dd HH:mm" text into "yyyy-MM-dd HH:mm:ss", so the seconds always come out as 00.
 * Null gives "", and text that fails to parse is returned as given.
 */
@SuppressLint("SimpleDateFormat")
fun timeTo_Y_M_D_H_M_TimeTwo(timeString: String?): String {
    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    if (timeString == null) {
        return ""
    }
    val date: String = try {
        val date1 = sdf.parse(timeString)
        val l = date1?.time
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(l)
        s.toString()
    } catch (e: Exception) {
        timeString
    }

    return date
}
