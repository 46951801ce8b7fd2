/*
 * Top-level checks of whether the running Android API level is at least KitKat, Lollipop,
 * Marshmallow or Q.
 */
package com.elretix.record.base.utils

import android.os.Build

fun hasKitkat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

fun hasLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun hasMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun hasQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
