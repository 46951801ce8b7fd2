/*
 * Checks whether a string is a Chinese mobile number, either eleven bare digits or the same digits
 * after an 86 or +86 prefix.
 */
package com.elretix.record.base.utils

import java.util.regex.Pattern

object PhoneUtils {

    /**
     * base phone
     */
    private fun isBasePhone(mobile: CharSequence): Boolean {
        // Matches exactly 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8; for
        // example 16012345678 fails on its 6.
        val pattern = "^1([34578])\\d{9}$"
        return Pattern.compile(pattern).matcher(mobile).matches()
    }


    /**
     * 回去验证手机号码
     */
    fun isPhoneNum(mobiles: String): Boolean {
        var isSuccess = false
        val pattern = Pattern.compile("^(\\+?86)\\d{11}$")
        val matcher = pattern.matcher(mobiles)
        // Bare 11-digit input goes straight to isBasePhone; the prefix pattern only decides for
        // longer input.
        if (mobiles.length == 11) {
            isSuccess = isBasePhone(mobiles)
        } else if (mobiles.length > 11 && matcher.matches()) {
            // Keeps the last eleven digits, e.g. +8613800000000 and 8613800000000 become 13800000000.
            var str = mobiles.substring(mobiles.length - 11)
            isSuccess = isBasePhone(str)
        } else {
            isSuccess = false
        }
        return isSuccess
    }

    /**
     * 回去验证手机号码
     */
    fun isPhonePre(phoneNum: String): Boolean {
        var isSuccess = false
        val pattern = Pattern.compile("^(\\+?86)\\d{11}$")
        val matcher = pattern.matcher(phoneNum)
        // Unlike isPhoneNum, a bare 11-digit number fails here, since the pattern requires the 86
        // or +86 prefix.
        if (matcher.matches()) {
            val str = phoneNum.substring(phoneNum.length - 11)
            isSuccess = isBasePhone(str)
        } else {
            isSuccess = false
        }
        return isSuccess
    }
}
