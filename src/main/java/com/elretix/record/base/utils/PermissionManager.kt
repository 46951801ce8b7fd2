/*
 * Collects Android permission names as constants, two request codes, and helpers that check or
 * request permissions for an Activity. initAppPermission asks for every entry of permissions in
 * one system request under PERMISSION_REQUEST_CODE, so the answer arrives in that Activity's
 * onRequestPermissionsResult with code 1000. Overlay access goes through a settings screen under
 * WINDOW_PERMISSION_REQUEST_CODE, and its result comes back to onActivityResult with 2000.
 */
package com.elretix.record.base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.RequiresApi

const val INTERNET = Manifest.permission.INTERNET

const val READ_CONTACTS = Manifest.permission.READ_CONTACTS

const val READ_SMS = Manifest.permission.READ_SMS

const val CALL_PHONE = Manifest.permission.CALL_PHONE

const val CAMERA = Manifest.permission.CAMERA

@RequiresApi(Build.VERSION_CODES.KITKAT)
const val INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT"

const val BLUETOOTH = Manifest.permission.BLUETOOTH

const val BLUETOOTH_ADMIN = Manifest.permission.BLUETOOTH_ADMIN

const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION

@RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
const val BODY_SENSORS = Manifest.permission.BODY_SENSORS

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE

const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

@RequiresApi(Build.VERSION_CODES.KITKAT)
const val UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT"

const val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO

const val EXPAND_STATUS_BAR = Manifest.permission.EXPAND_STATUS_BAR

const val SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW

//状态权限
const val PERMISSION_REQUEST_CODE: Int = 1000

//浮窗权限
const val WINDOW_PERMISSION_REQUEST_CODE: Int = 2000

/**
 * Holds 14 entries; BODY_SENSORS, UNINSTALL_SHORTCUT and EXPAND_STATUS_BAR are defined above but
 * not included, so initAppPermission never requests them.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
val permissions = arrayOf(
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    INTERNET,
    READ_CONTACTS,
    READ_SMS,
    CALL_PHONE,
    CAMERA,
    INSTALL_SHORTCUT,
    BLUETOOTH,
    BLUETOOTH_ADMIN,
    ACCESS_FINE_LOCATION,
    ACCESS_COARSE_LOCATION,
    RECORD_AUDIO,
    SYSTEM_ALERT_WINDOW
)


/**
 * 请求悬浮框权限
 */
fun getOverlayPermission(activity: Activity) {
    // Drawing over other apps is granted by the user on this settings screen, not through the
    // runtime permission dialog; the package: URI opens the page for this app.
    val intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
    intent.data = Uri.parse("package:" + activity.packageName)
    activity.startActivityForResult(
        intent,
        WINDOW_PERMISSION_REQUEST_CODE
    )
}

/**
 * Context.checkSelfPermission exists only from API 23, as does Activity.requestPermissions used
 * below.
 */
fun checkPermission(context: Context, permission: String) =
    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * 初始化app 常用权限
 */
fun initAppPermission(activity: Activity) {
    requestPermission(activity, permissions)
}

fun requestPermission(activity: Activity, permissions: Array<String>) {
    activity.apply {
        requestPermissions(permissions, PERMISSION_REQUEST_CODE)
    }
}
