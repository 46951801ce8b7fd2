/*
 * Callback for a permission request: one call on grant, one with the denied permissions.
 */
package com.elretix.record.base.callback

interface PermissionListener {
    fun onGranted()

    fun onDenied(deniedPermissions: List<String>)
}
